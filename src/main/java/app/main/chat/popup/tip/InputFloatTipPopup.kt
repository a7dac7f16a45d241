/*
 * Shows a focusable popup with wrap-content size that holds one line of tip text above an anchor
 * view. The layout is inflated once, when the popup is built. showTip sets the text, measures the
 * content on its first call and caches that size, then places the popup so its bottom is 10dp
 * above the anchor's top-left corner on screen. The popup is touchable outside, and it has a
 * background set.
 */
package app.main.chat.popup.tip

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.main.chat.databinding.FloatTipBinding
import app.core.common.DensityUtil
import cn.lannenia.im.bean.keep.FloatTipBean

class InputFloatTipPopup(private val context: Context) : PopupWindow(context) {
    private var rootView: View? = null
    private var popupWidth = 0
    private var popupHeight = 0
    private val binding: FloatTipBinding = FloatTipBinding.inflate(LayoutInflater.from(context))

    init {
        rootView = binding.root
        // A background drawable is set, even though it is empty, so that outside touches can take
        // effect.
        setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = rootView
    }

    fun showTip(anchorView: View?, floatTipBean: FloatTipBean?) {
        if (anchorView != null) {
            binding.tvTip.text = floatTipBean?.remind_tip
            // The size is cached after the first measure, so later calls reuse it even when the
            // new tip text is longer or shorter.
            if (popupWidth == 0 || popupHeight == 0) {
                rootView!!.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                popupWidth = rootView!!.measuredWidth
                popupHeight = rootView!!.measuredHeight
            }
            // Show the tip 10dp above the anchor
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            var x = location[0]
            // Example: the anchor top is at 800px, the popup is 120px tall, and 10dp is 30px at 3x
            // density, so y = 800 - 120 - 30 = 650.
            var y = location[1] - popupHeight - DensityUtil.dp2px(context, 10f)
            try {
                // showAtLocation can throw if the anchor has no valid window token, and the
                // exception is only logged.
                showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
