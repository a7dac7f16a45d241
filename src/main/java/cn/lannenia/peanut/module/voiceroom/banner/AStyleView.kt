/*
 * Base for a voice-room banner page: a FrameLayout whose subclasses supply the title, background,
 * detail and fold views, while the shared code here fills them. The companion picks the subclass
 * from a style string. bindBanner loads images from a BannerBean and text or progress from a
 * DynamicBannerBean. update, reached through java.util.Observer, shows or hides the fold view when
 * a Boolean fold state is broadcast.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.common.ui.parseColor
import app.image.ImageLoaderHolder
import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.peanut.bean.BannerBean
import java.util.Observable
import java.util.Observer

abstract class AStyleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Observer {

    companion object BannerViewFactory {

        /**
         * Only "STYLE2" and "STYLE3" get their own views; null or any other string falls back to
         * BannerStyle1View.
         */
        fun create(context: Context, mode: String?): AStyleView {
            return when (mode) {
                "STYLE2" -> BannerStyle2View(context)
                "STYLE3" -> BannerStyle3View(context)
                else -> BannerStyle1View(context)
            }
        }
    }

    /**
     * Returns the slot for a detail entry's index, or null when this style has no such slot, in
     * which case bindBanner skips the entry.
     */
    abstract fun getDetailView(index: Int): View?

    abstract fun getTitleView(): TextView

    abstract fun getTitleBgIv(): ImageView

    abstract fun getContentBgIv(): ImageView

    abstract fun getFoldView(): View

    fun bindBanner(banner: BannerBean?, dynamic: DynamicBannerBean?) {
        banner?.let {
            ImageLoaderHolder.getInstance().load(context, getTitleBgIv(), it.fold_image, createEmptyImageOptions())
            ImageLoaderHolder.getInstance().load(context, getContentBgIv(), it.urlPath, createEmptyImageOptions())
        }

        dynamic?.title?.run { setTitleText(title, color, getTitleView()) }

        dynamic?.detail?.run {
            this@run.forEach {
                // A detail entry with no index fills slot 0.
                val titles = it.index ?: 0
                val view = getDetailView(titles)
                if (view is TextView) {
                    setTitleText(it.content, it.color, view)
                } else if (view is ProgressBar) {
                    setProgressBar(it.cv, it.tv, view)
                }
            }
        }
    }

    private fun setTitleText(text: String?, color: String?, tv: TextView?) {
        tv?.let {
            it.text = text
            if (!color.isNullOrEmpty()) {
                it.setTextColor(color.parseColor())
            }
        }
    }

    /**
     * Progress defaults to 0, and a null total leaves the bar untouched; for cv 3 and tv 10 the
     * bar gets max 10 and progress 3.
     */
    private fun setProgressBar(curr: Int?, total: Int?, bar: ProgressBar) {
        val progress = curr ?: 0
        total?.let {
            bar.apply {
                max = total
                this.progress = progress
            }
        }
    }

    /**
     * A true argument means folded and hides the fold view; any non-Boolean argument is ignored.
     */
    override fun update(o: Observable?, isFold: Any?) {
        if (isFold is Boolean) {
            getFoldView()?.visibility = if (isFold) View.GONE else View.VISIBLE
        }
    }
}
