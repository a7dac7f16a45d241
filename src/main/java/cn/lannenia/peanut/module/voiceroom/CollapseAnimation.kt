/*
 * Shrinks a LinearLayout's width linearly from the given width toward zero as the animation runs,
 * then hides the layout at the end.
 */
package cn.lannenia.peanut.module.voiceroom

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout

class CollapseAnimation(
    private val layout: LinearLayout,
    private val width: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            layout.visibility = View.GONE
        } else {
            // For example, width 200 at time 0.25 gives 200 - 50 = 150. At time 1 the view is set
            // to GONE instead, so the width is never set to 0.
            layout.layoutParams.width = width - (width * interpolatedTime).toInt()
            layout.requestLayout()
        }
    }
}
