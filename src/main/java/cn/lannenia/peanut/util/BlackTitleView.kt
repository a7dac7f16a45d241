/*
 * Builds a centred, padded text title for a MagicIndicator navigator and flips its selected state
 * as the navigator reports selection, which picks the colour from the state list. Scroll progress
 * in onLeave and onEnter changes nothing, so the colour switches at once instead of blending
 * between tabs.
 */
package cn.lannenia.peanut.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A tab title whose colour follows its selected state (a colour state list), bold while selected
 * when useBold is set.
 */
@SuppressLint("ViewConstructor")
class BlackTitleView(
    context: Context,
    title: String,
    uppercase: Boolean,
    private val useBold: Boolean,
    @ColorRes textColorRes: Int
) : AppCompatTextView(context), IPagerTitleView {

    init {
        text = if (uppercase) title.uppercase() else title
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColorStateList(context, textColorRes))
        // 10dp of horizontal padding turned into pixels, e.g. 30px at density 3.
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        isSelected = true
        // The typeface is only touched when useBold is set; otherwise it keeps whatever the text
        // view started with.
        if (useBold) typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        isSelected = false
        if (useBold) typeface = Typeface.DEFAULT
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
