/*
 * Lays out child views left to right, wrapping to a new row when the next child would pass the
 * right padding. onMeasure measures each child and groups them into FlowLayoutLine rows kept in
 * lines. onLayout then places those same rows top to bottom. Because onLayout only reads what the
 * latest onMeasure built, a measure pass must run before layout. Each row may also stretch its
 * views to fill its width.
 */
package cn.lannenia.peanut.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 流式布局
 */

class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    companion object FlowLayoutCompanion

    /**
     * 行与行之间的间距
     */
    var verticalSpace: Int = 0
        get() {
            // A stored 0 reads back as 30, so a gap of exactly 0 cannot be set.
            return if (field == 0) 30 else field
        }

    /**
     *
     * 每个子View之间的间隔
     */
    var horizontalSpace: Int = 0
        get() {
            return if (field == 0) 30 else field
        }

    /**
     * 每行的宽度是否填充满（最后一行除外）
     */
    var fillLine = false

    /**
     * The row that onMeasure is currently filling. reset() sets it at the start of each measure
     * pass, and addLine() moves it on.
     */
    lateinit var currentLine: FlowLayoutLine
    val lines = ArrayList<FlowLayoutLine>()

    inner class FlowLayoutLine {
        private var maxHeight = 0 //这一行中所有View中高度最大的一个View的高度
        private var width = 0 //这一行所有View占的宽度
        val views = ArrayList<View>()

        fun getMaxHeight(): Int {
            return maxHeight
        }

        fun getWidth(): Int {
            return width
        }

        // The row width is the sum of the measured widths plus one horizontalSpace between each
        // pair of neighbours. For example, widths of 100 and 80 with a space of 30 give 210.
        fun addView(v: View) {
            width += v.measuredWidth
            if (v.measuredHeight > maxHeight) {
                maxHeight = v.measuredHeight
            }
            views.add(v)
            if (views.size > 1) {
                width += horizontalSpace
            }
        }

        /**
         * 布局每一行中的View
         * @param top 这一行的顶部位置
         * @param fill 是否把剩余宽度平分给这一行的每个View，填充满整行
         */
        fun layoutViews(top: Int, fill: Boolean) {
            // An empty row has nothing to place, and returning here also avoids dividing by
            // views.size when it is 0.
            if (views.size == 0) return
            // Space left over in the row, inside the padding, is split evenly. For a content width
            // of 600, a row width of 450 and 3 views, each view gets 50 more.
            val spare = (measuredWidth - paddingLeft - paddingRight - width) / views.size
            var left1 = paddingLeft
            for (child in views) {
                var left = left1
                left1 = if (fill) {
                    child.measuredWidth + left + spare
                } else {
                    child.measuredWidth + left
                }
                val right = left1
                child.layout(left, top, right, top + child.measuredHeight)
                // The child is measured again at the exact width it was given, so a stretched view
                // fills its wider slot. Its height stays unconstrained.
                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY)
                val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                child.measure(widthMeasureSpec, heightMeasureSpec)
                left1 += horizontalSpace
            }
        }
    }

    /**
     * Each call rebuilds lines from scratch through reset(), so rows never pile up across repeated
     * measure passes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        reset()
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val count = childCount
        var height = 0 //流式布局的高度
        for (i in 0 until count) {
            val child = getChildAt(i)
            //测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            //得到child的宽
            val childWidth = child.measuredWidth
            //判断是否需要换行
            if (currentLine.views.size > 0 && currentLine.getWidth() + horizontalSpace + childWidth > widthSize - paddingLeft - paddingRight) {
                // A new row starts when the current row is not empty and adding the gap plus this
                // child would pass the content width. For example, with a content width of 600, a
                // row width of 500, a gap of 30 and a child of 100: 500 + 30 + 100 = 630 > 600.
                // The finished row's height plus verticalSpace is then added to the total.
                height += currentLine.getMaxHeight() + verticalSpace
                //重新创建一行
                addLine()
            }
            currentLine.addView(child)
            // Only the last row's height is added without a trailing gap. With no children the
            // loop never runs, so the height stays 0.
            if (i == count - 1) {
                //如果所有的View已经测量完毕，则把最后一行的View高度也加上
                height += currentLine.getMaxHeight()
            }
        }
        val realWidth = if (widthMode == MeasureSpec.EXACTLY) widthSize else widthSize + paddingLeft + paddingRight
        val realHeight = if (heightMode == MeasureSpec.EXACTLY) heightSize else height + paddingTop + paddingBottom
        setMeasuredDimension(realWidth, realHeight) //保存
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var curTop = paddingTop
        for (i in 0 until lines.size) {
            val line = lines[i]
            // The last row is never stretched, whatever fillLine says.
            if (i == lines.size - 1) {
                //最后一行
                line.layoutViews(curTop, false)
            } else {
                line.layoutViews(curTop, fillLine)
            }
            // This mirrors the height sum in onMeasure, so the rows land where that height was
            // counted.
            curTop += line.getMaxHeight() + verticalSpace
        }

    }

    private fun reset() {
        lines.clear()
        addLine()
    }

    private fun addLine() {
        val line = FlowLayoutLine()
        currentLine = line
        lines.add(line)
    }

}
