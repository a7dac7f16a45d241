/*
 * Opens a LinearLayout by rewriting its layout width on every animation frame.
 */
package cn.lannenia.peanut.module.voiceroom

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout

/**
 * Grows the layout's width linearly from 0 toward width.
 */
class ExpandAnimation(
    private val layout: LinearLayout,
    private val width: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Width 200 at time 0.25 gives 50; the last frame sets WRAP_CONTENT instead, so the layout
        // ends at its content size.
        layout.layoutParams.width =
            if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (width * interpolatedTime).toInt()
        layout.requestLayout()
    }
}
