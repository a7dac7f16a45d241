package cn.lannenia.peanut.view.layoutmanager

import android.content.Context
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

open class FixMaxLineFlexBoxLayoutManager constructor(context: Context, flexDirection: Int = FlexDirection.ROW) :
    FlexboxLayoutManager(context, flexDirection) {

    /**
     * Must stay above init: initializers run in order, and a later one would reset what init
     * stores.
     */
    private var fixedMaxLine = -1

    init {
        // Keep the max line here and let the base class lay out without a limit
        setMaxLine(super.getMaxLine())
        // The super call is needed; a plain setMaxLine reaches the override below and would only store -1.
        super.setMaxLine(-1)
    }

    override fun getMaxLine(): Int {
        return -1
    }

    override fun setMaxLine(maxLine: Int) {
        fixedMaxLine = maxLine
    }

    // Drops the lines beyond the max line instead of letting the base class cut them
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLines = super.getFlexLinesInternal()
        val lineCount = flexLines.size
        val maxLine = fixedMaxLine
        // Zero or negative means no limit.
        if (maxLine > 0 && lineCount > maxLine) {
            flexLines.subList(maxLine, lineCount).clear()
        }
        return flexLines
    }
}
