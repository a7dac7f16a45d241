/*
 * Shows VIP privileges as banner pages in the pager and keeps the indicator on the current page's
 * title. The constructor installs the adapter, registers the title listener, then jumps to the
 * starting page. release detaches that listener.
 */
package app.vip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.image.ImageLoaderHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.VipInfoFunc

/**
 * The VIP privileges as pages (banner image); the indicator shows the current page's title. It
 * opens on the privilege whose type equals position, else on the first.
 */
class GoodsTabController(
    private val context: Context, private val pager: ViewPager, private val indicator: TextView,
    items: List<VipInfoFunc>?, position: String
) {
    private val funcs = items ?: emptyList()
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(index: Int) {
            indicator.text = funcs[index].title
        }
    }

    init {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = funcs.size

            // Each page's key is its own image view, so an identity check is the match.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, index: Int): Any {
                val image = NetImageView(context)
                ImageLoaderHolder.getInstance().loadImage(context, image, funcs[index].banner)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, index: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(pageListener)
        // With types [a, b] and position b, start is 1. No match gives -1, which is raised to 0.
        val start = funcs.indexOfFirst { it.type == position }.coerceAtLeast(0)
        // Skipped on an empty list, where funcs[0] would throw.
        if (funcs.isNotEmpty()) {
            pager.currentItem = start
            // Set directly as well, so the title shows even if the start page reports no page
            // change.
            indicator.text = funcs[start].title
        }
    }

    fun release() {
        pager.removeOnPageChangeListener(pageListener)
    }
}
