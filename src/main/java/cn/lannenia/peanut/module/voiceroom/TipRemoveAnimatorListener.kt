/*
 * Removes the tip view from the activity's root layout when its animator ends, reaching the
 * activity through the HighlightFollowUserRunnable that created the tip.
 */
package cn.lannenia.peanut.module.voiceroom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ui.binding.LayoutLocationTipBinding

class TipRemoveAnimatorListener(
    private val tipBinding: LayoutLocationTipBinding,
    private val highlight: HighlightFollowUserRunnable
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Android also calls onAnimationEnd after a cancel, so the tip is removed in that case as
        // well.
        highlight.activity.mBinding.root.removeView(tipBinding.root)
    }
}
