/*
 * Turns off FlexboxLayout's own line limit and instead trims the computed flex lines to maxLines.
 * The value set through setMaxLine or the maxLine XML attribute is stored in maxLines, and
 * setMaxLine also requests a new layout.
 */
package cn.lannenia.common.view.flex

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.R

class MaxLinesFlexBoxLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Any value below 1, including the default -1, applies no limit.
     */
    var maxLines = -1

    override fun setMaxLine(maxLine: Int) {
        maxLines = maxLine
        requestLayout()
    }

    /**
     * Always returns -1, whatever maxLines holds.
     */
    override fun getMaxLine(): Int {
        return -1
    }

    init {
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.FlexboxLayout, defStyleAttr, 0)
        this.maxLines = a.getInt(R.styleable.FlexboxLayout_maxLine, -1)
        a.recycle()
        // 父类不限制行数，由 getFlexLinesInternal 裁剪多余的行
        super.setMaxLine(-1)
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLines = super.getFlexLinesInternal()
        val count = flexLines.size
        // For example, with 5 lines and maxLines 3, the lines at indices 3 and 4 are dropped. If
        // maxLines is at least the line count, or below 1, the list is left as is.
        if (maxLines in 1..(count - 1)) {
            // Clearing the subList view removes those lines in place from the list the parent
            // returned.
            flexLines.subList(maxLines, count).clear()
        }
        return flexLines
    }
}
