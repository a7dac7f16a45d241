/*
 * Schedules and shows a welfare dialog. startCountdown replaces any running timer with a 3000 ms
 * countdown whose finish calls showWelfareDialog. That call fetches welfare info for the current
 * uid and hands the result to WelfareInfoCallback. The callback shows WelfarePayDialog directly
 * when isTurntableShown() is true; otherwise it first decodes the SVGA at button_image and shows
 * WelfareInfoDialog only after that decode succeeds. startCountdown, cancelCountdown and
 * Countdown.onFinish share the single timer field, so at most one countdown is pending.
 */
package app.voiceroom.dialog

import android.os.CountDownTimer
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.common.ui.getDays as getDaysSinceFirstLaunch
import app.common.ui.getEnterTime
import app.common.ui.isGiftSendDialogShown
import app.common.ui.isTurntableShown
import app.prefs.UserManager
import app.net.callback.ResponseCallback
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.WelfareInfoResponse
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.ui.toast.ToastUtils
import java.net.URL

object WelfareDialogTimer {
    /**
     * Kept so that a new countdown or cancelCountdown can stop the previous one. It is cleared
     * once a countdown finishes.
     */
    private var timer: CountDownTimer? = null

    fun startCountdown(activity: FragmentActivity?) {
        // A null activity returns early and leaves any running timer untouched.
        if (activity == null) return
        timer?.cancel()
        timer = Countdown(3000, 1000, activity).start()
    }

    fun cancelCountdown() {
        timer?.cancel()
        timer = null
    }

    /**
     * On day 1, a call from the gift dialog returns true only if isGiftSendDialogShown() is false;
     * other calls return true when getEnterTime() is 2 or 3. On days 2 and 3 the result is true
     * only when getEnterTime() is 1, whatever isFromGiftDialog is. Any other day, such as 0 or 4,
     * returns false.
     */
    fun shouldShow(isFromGiftDialog: Boolean = false): Boolean {
        val daysSinceFirstLogin = getDaysSinceFirstLaunch()
        
        val isEnterRoomCondition = if (daysSinceFirstLogin == 1L) {
            if (isFromGiftDialog) {
                !isGiftSendDialogShown()
            } else {
                when (getEnterTime()) {
                    2L, 3L -> true
                    else -> false
                }
            }
        } else {
            when (daysSinceFirstLogin) {
                in 2..3 -> getEnterTime() == 1L
                else -> false
            }
        }
        
        return isEnterRoomCondition
    }

    fun showWelfareDialog(activity: FragmentActivity?) {
        if (activity == null) return
        // Both Countdown.onFinish and outside callers start the request here; a null activity
        // sends no request.
        WelfareRepository().fetchWelfareInfo(UserManager.getUid(), WelfareInfoCallback(activity))
    }

    private class Countdown(
        millisInFuture: Long,
        tick: Long,
        private val activity: FragmentActivity
    ) : CountDownTimer(millisInFuture, tick) {
        /**
         * Ticks arrive every 1000 ms and are ignored; only onFinish has an effect.
         */
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            showWelfareDialog(activity)
            // Clears the shared field so that a later cancelCountdown finds nothing to cancel.
            timer?.cancel()
            timer = null
        }
    }

    private class WelfareInfoCallback(
        private val activity: FragmentActivity
    ) : ResponseCallback<WelfareInfoResponse>() {
        override fun onStart() {}

        override fun onSuccess(data: WelfareInfoResponse?) {
            // A null body is dropped silently, unlike onFailure, which shows the server's message
            // as a toast.
            val welfareInfo = data ?: return
            
            if (isTurntableShown()) {
                DialogManager.showDialog(
                    activity,
                    WelfarePayDialog::class.java,
                    bundleOf("welfareInfo" to welfareInfo)
                )
                return
            }

            // The decoded entity is not used here. A successful decode is what triggers
            // WelfareInfoDialog, and onError shows nothing.
            SVGAParser.shareParser().decodeFromURL(
                URL(welfareInfo.button_image),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        DialogManager.showDialog(
                            activity,
                            WelfareInfoDialog::class.java,
                            bundleOf("welfareInfo" to welfareInfo)
                        )
                    }

                    override fun onError() {}
                }
            )
        }

        override fun onFailure(des: String, code: String) {
            ToastUtils.showToast(des)
        }

        override fun onFinish() {}

        override fun onCancel() {}

        override fun onComplete() {}
    }
}
