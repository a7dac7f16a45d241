/*
 * Builds a pager tab from an inflated layout that holds an animation view and a text label. While
 * pages scroll, onEnter/onLeave blend the label size between 14sp and 18sp.
 * onSelected/onDeselected set the view's selected flag, then play or hide the animation. setDark
 * and setDark2 choose the animation resource and the label's color pair. onAttachedToWindow
 * reloads the animation for the stored dark flag and, if the tab is already selected, posts the
 * same visibility update.
 */
package cn.lannenia.peanut.view.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.LottieStatusBinding
import cn.mgg.planet.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

@SuppressLint("ViewConstructor")
class CommonTitleIndicator(
    context: Context
) : CommonPagerTitleView(context) {

    val title: String? = null
    /**
     * Holds color resource IDs, not color values. applyTextColors resolves them with
     * ContextCompat.getColor, so setDark or setDark2 must assign them before it runs.
     */
    var selectedColor = 0
    var unSelectedColor = 0
    /**
     * These three are assigned in init, before any member that reads them runs.
     */
    private lateinit var onSelectedAction: () -> Unit
    /**
     * Built with lazyOf, so the value already exists and mIndicatorBinding simply returns it.
     */
    private lateinit var bindingLazy: Lazy<LottieStatusBinding>
    private lateinit var selectRunnable: Runnable

    private var selectedTextSize = 18f
    private var unSelectedTextSize = 14f

    init {
        // Inflated with attachToRoot false so that setContentView is the one call that attaches
        // it.
        val root = LayoutInflater.from(context).inflate(R.layout.lottie_status, this, false) as ConstraintLayout
        bindingLazy = lazyOf(LottieStatusBinding().apply {
            this.root = root
            indicatorAnim = root.findViewById(R.id.indicator_anim)
            statusText = root.findViewById(R.id.status_text)
        })
        setContentView(root, null)
        onSelectedAction = {
            mIndicatorBinding.indicatorAnim.visibility = View.VISIBLE
            mIndicatorBinding.indicatorAnim.playAnimation()
        }
        // Posted from onAttachedToWindow so the animation starts only after attaching has
        // finished.
        selectRunnable = Runnable { updateIndicatorVisibility() }
    }

    /**
     * Order matters in the ColorStateList: the first matching state set wins, and the empty set
     * matches every state, so it must come last.
     */
    companion object {
        // 选中
        private val SELECTED_STATE_SET = intArrayOf(android.R.attr.state_selected)

        // 默认
        private val EMPTY_STATE_SET = IntArray(0)
    }

    private val mIndicatorBinding get() = bindingLazy.value

    /**
     * 配置文本选择颜色
     */
    private fun applyTextColors() {
        // The label takes selectedColor while it is selected and unSelectedColor otherwise. The
        // selected flag reaches it because setting isSelected on this view group passes the flag
        // down to its children.
        mIndicatorBinding.statusText.setTextColor(
            ColorStateList(
                arrayOf(
                    SELECTED_STATE_SET,
                    EMPTY_STATE_SET
                ), intArrayOf(
                    ContextCompat.getColor(context, selectedColor),
                    ContextCompat.getColor(context, unSelectedColor)
                )
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIndicatorBinding.indicatorAnim.setAnimation(
            if (dark) R.raw.indicator_black else R.raw.indicator_white
        )
        if (isSelected) {
            post(selectRunnable)
        }
    }

    /**
     * Defaults to false, so the white animation is used until setDark or setDark2 is called.
     */
    private var dark: Boolean = false

    fun setDark(dark: Boolean) {
        this.dark = dark
        mIndicatorBinding.indicatorAnim.setAnimation(
            if (this.dark) R.raw.indicator_black else R.raw.indicator_white
        )
        // Both colors get the same value here, so selection does not change the label color. Only
        // size and animation mark the selected tab.
        selectedColor = if (this.dark) R.color.color_333333 else R.color.white
        unSelectedColor = if (this.dark) R.color.color_333333 else R.color.white
        applyTextColors()
    }

    fun setDark2(dark: Boolean) {
        this.dark = dark
        // Always loads the white animation. Here dark only dims the label to white_30.
        mIndicatorBinding.indicatorAnim.setAnimation(R.raw.indicator_white)
        selectedColor = if (this.dark) R.color.white_30 else R.color.white
        unSelectedColor = if (this.dark) R.color.white_30 else R.color.white
        applyTextColors()
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // Shrinks from 18sp toward 14sp. For example, leavePercent 0.5 gives 18 - 0.5*4 = 16sp.
        val textSize = selectedTextSize - leavePercent * (selectedTextSize - unSelectedTextSize)
        mIndicatorBinding.statusText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP, textSize
        )
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // Grows from 14sp toward 18sp. For example, enterPercent 0.25 gives 14 + 0.25*4 = 15sp.
        val textSize = unSelectedTextSize + enterPercent * (selectedTextSize - unSelectedTextSize)
        mIndicatorBinding.statusText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP, textSize
        )
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        // The flag is stored on the view so the label color state and the check in
        // onAttachedToWindow both see it.
        isSelected = false
        updateIndicatorVisibility()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        isSelected = true
        updateIndicatorVisibility()
    }

    private fun updateIndicatorVisibility() {
        if (isSelected) {
            onSelectedAction()
        } else {
            mIndicatorBinding.indicatorAnim.visibility = View.GONE
        }
    }
}
