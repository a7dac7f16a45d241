/*
 * Builds a pager tab that is a single icon, swapping between a selected and an unselected drawable
 * resource. The constructor sizes and fills the icon through updateIcon, using isFirst as the
 * starting selection, and onSelected/onDeselected call the same method, so the icon's size follows
 * whichever drawable is current. isVideo only sets the icon's activated state, which a state-aware
 * drawable can react to.
 */
package cn.lannenia.peanut.view.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.common.ui.appDimension
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

@SuppressLint("ViewConstructor")
class CommonLinearIndicator(
    context: Context, isFirst: Boolean,
    var selectedIconRes: Int,
    private val unselectedIconRes: Int,
    isVideo: Boolean
) : CommonPagerTitleView(context) {

    /**
     * FIT_XY stretches the drawable to exactly the width and height that updateIcon writes into
     * the layout params.
     */
    private val iconView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        isActivated = isVideo
    }


    init {
        // updateIcon runs first, so the icon already has its drawable and params when handed to setContentView.
        setContentView(iconView, updateIcon(iconView, isFirst))
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        updateIcon(iconView, false)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        updateIcon(iconView, true)

    }

    /**
     * Picks the resource by selection, then sizes the icon to the drawable's intrinsic size, or to
     * a square of 5.appDimension() when the drawable is null or reports no size. A ColorDrawable,
     * for example, reports -1. Returns the params so the constructor can pass them to
     * setContentView.
     */
    private fun updateIcon(iconView: ImageView, isSelected: Boolean): FrameLayout.LayoutParams {
        val iconRes = if (isSelected) {
            selectedIconRes
        } else {
            unselectedIconRes
        }
        val indicatorDrawable = ContextCompat.getDrawable(context, iconRes)
        val indicatorWidth: Int
        val indicatorHeight: Int
        if (indicatorDrawable == null || indicatorDrawable.intrinsicWidth <= 0 || indicatorDrawable.intrinsicHeight <= 0) {
            val indicatorSize = 5.appDimension()
            indicatorWidth = indicatorSize
            indicatorHeight = indicatorSize
        } else {
            indicatorWidth = indicatorDrawable.intrinsicWidth
            indicatorHeight = indicatorDrawable.intrinsicHeight
        }
        // On the first call the icon has no params, so new ones are created and attached. Later
        // calls change that same object in place.
        val layoutParams = iconView.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(indicatorWidth, indicatorHeight).also {
                iconView.layoutParams = it
            }
        layoutParams.apply {
            width = indicatorWidth
            height = indicatorHeight
            leftMargin = 2.appDimension()
            rightMargin = 2.appDimension()
        }
        iconView.setImageDrawable(indicatorDrawable)
        return layoutParams

    }
}
