/*
 * Finds the seat held by the given user and floats a tip view over it, which bobs vertically and
 * then removes itself. run first drops the follow extra from the activity's intent and then scans
 * the seats. For each match it reads the seat view's screen position and adds the tip at index 0
 * of the root layout. It then starts a translationY animator, and TipRemoveAnimatorListener
 * removes the tip from the root when that animator ends.
 */
package cn.lannenia.peanut.module.voiceroom

import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.ui.binding.LayoutLocationTipBinding
import app.common.ui.getAppDimension
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

/**
 * Shows a bouncing tip above the seat of the followed user.
 */
class HighlightFollowUserRunnable(
    val activity: VoiceRoomActivity,
    private val seats: List<VoiceRoomSeat>?,
    private val user: BaseUser
) : Runnable {
    override fun run() {
        // The extra is removed before the scan, so it is gone even when no seat matches or the
        // seat list is null.
        activity.intent!!.removeExtra("room_follow_user")
        // A null list does nothing and null seats are skipped; the list index doubles as the index
        // passed to getSeatView.
        seats?.forEachIndexed { seatIndex, seat ->
            seat?.let {
                val seatUser = it.user
                // Matching is by uid, so every seat holding this user gets its own tip, and a seat
                // whose view lookup returns null is skipped.
                if (seatUser != null && seatUser.uid == user.uid) {
                    activity.seatLayout.getSeatView(seatIndex)?.let { view ->
                        val pos = IntArray(2)
                        view.getLocationOnScreen(pos)
                        val binding = LayoutLocationTipBinding.inflate(activity.layoutInflater)
                        binding.tipTxt.setText(R.string.she_is_here)
                        // The same dimension values size the layout params and drive the centring
                        // below.
                        val width = getAppDimension(48)
                        val height = getAppDimension(20)
                        val params = ViewGroup.LayoutParams(width, height)
                        activity.mBinding.root.addView(binding.root, 0, params)
                        // Centres the tip over the seat view: a seat at x 100 with width 60 and a
                        // 48 px tip gives 100 + (60 - 48) / 2 = 106.
                        val initX = pos[0] + (view.measuredWidth - width) / 2
                        binding.root.translationX = initX.toFloat()
                        val initY =
                            pos[1] - getAppDimension(15)
                        binding.root.translationY = initY.toFloat()
                        // The keyframes run from the base down by getAppDimension(3), back to the
                        // base, up by the same amount and back again, so each pass ends where it
                        // started.
                        ObjectAnimator.ofFloat(
                            binding.root, "translationY",
                            initY.toFloat(),
                            initY + getAppDimension(3).toFloat(),
                            initY.toFloat(),
                            initY - getAppDimension(3).toFloat(),
                            initY.toFloat()
                        ).also { objectAnimator ->
                            objectAnimator.addListener(
                                TipRemoveAnimatorListener(
                                    binding,
                                    this
                                )
                            )
                            // One repeat in RESTART mode plays the bounce twice at 2 seconds each,
                            // so the end listener removes the tip after about 4 seconds.
                            objectAnimator.repeatCount = 1
                            objectAnimator.repeatMode = ObjectAnimator.RESTART
                            objectAnimator.duration = 2_000
                            objectAnimator.interpolator = AccelerateDecelerateInterpolator()
                            objectAnimator.start()
                        }
                    }
                }
            }
        }
    }
}
