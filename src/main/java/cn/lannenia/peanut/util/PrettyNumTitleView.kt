/*
 * Stacks a background ImageView under a centred title, both filling a FrameLayout that wraps its
 * width and fills the tab's height. Only the image's selected state follows the navigator's
 * selection. The image gets no drawable here, so selection shows only once a drawable with a
 * selected state is set on it.
 */
package cn.lannenia.peanut.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.mgg.planet.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * A tab title over a background image (R.id.prettyIndicatorBgIv); the image shows the selection.
 */
@SuppressLint("ViewConstructor")
class PrettyNumTitleView(context: Context, title: String) : CommonPagerTitleView(context) {
    /**
     * The id lets code holding this tab find the image through findViewById.
     */
    private val background = ImageView(context).apply { id = R.id.prettyIndicatorBgIv }

    init {
        val content = FrameLayout(context)
        content.addView(background, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        content.addView(TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        setContentView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Only the image changes state; the title keeps its colour and typeface.
        background.isSelected = true
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        background.isSelected = false
    }
}
