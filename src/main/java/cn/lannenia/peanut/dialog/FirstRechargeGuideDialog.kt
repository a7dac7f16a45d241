/*
 * A centered, non-cancelable first-recharge offer dialog. showFirstChargeInfo shows it only for
 * non-null info with positive left_seconds. It then starts a one-second DialogCountDown that
 * writes the time left into tvDate and dismisses at zero, and loads the background image. Once the
 * image is ready, the date, recharge and close views become visible and the recharge tap is
 * rebound to open RechargeDialog. The dismiss listener from onCreate cancels the timer, and the
 * overridden dismiss does nothing while StatusBarUtils rejects the context.
 */
package cn.lannenia.peanut.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.image.ImageLoaderHolder
import app.image.callback.DrawableCallback
import app.core.common.StatusBarUtils
import app.util.format.TimeUtils
import app.voiceroom.dialog.RechargeDialog
import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.core.main.util.trackDialogClick
import app.core.main.util.trackDialogViewEvent
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.FloatDialogBean

class FirstRechargeGuideDialog(context: Context) : AbsBaseDialog(context) {
    private val noOpShowListener = DialogInterface.OnShowListener { }
    /**
     * Kept so that a repeat call or a dismiss can cancel the running countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        setSize(-1, -2)
        setGravity(Gravity.CENTER)
    }

    /**
     * When isContextValid rejects context, dismissing is a no-op. The window stays and the
     * dismiss listener does not run.
     */
    override fun dismiss() {
        //判断持有的弹窗上下文是否有效
        if (!StatusBarUtils.isContextValid(context)) {
            return
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.mgg.planet.R.layout.dialog_fisrt_recharge_guide)
        setCancelable(false)
        // Until the background loads, tapping recharge only dismisses. The handler is replaced
        // once the image is ready.
        findViewById<ImageView>(R.id.ivRecharge).setOnClickListener {
            dismiss()
        }
        setOnShowListener(noOpShowListener)
        // Stops the timer so it does not keep updating tvDate after the dialog closes.
        setOnDismissListener {
            countDownTimer?.cancel()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    fun showFirstChargeInfo(info: FloatDialogBean.FirstChargeDialog?) {
        if (info == null) {
            return
        }
        // An offer with zero or negative seconds left is not shown at all.
        if (info.left_seconds <= 0) {
            return
        }
        // Shown before the timer starts, so onCreate has set the layout that onTick and the image
        // callback look views up in.
        show()
        // Cancels any earlier timer, so calling this twice does not leave two countdowns writing
        // to tvDate.
        countDownTimer?.cancel()
        // Seconds become milliseconds: 90 gives 90000 ms, ticking every 1000 ms.
        countDownTimer = DialogCountDown(info, info.left_seconds * 1000L, 1000, this)
        countDownTimer?.start()
        ImageLoaderHolder.getInstance()
            .load(context, info.dialog_bg, createEmptyImageOptions(),
                object : DrawableCallback() {
                    // The date, recharge and close views are made visible only here, after the
                    // background arrives, and the view event is logged at this point.
                    override fun onDrawableReady(drawable: Drawable?) {
                        findViewById<NetImageView>(R.id.ivBg).setImageDrawable(drawable)
                        findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivRecharge).visibility = View.VISIBLE
                        trackDialogViewEvent(this@FirstRechargeGuideDialog, -281, 10)
                        findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivRecharge).setOnClickListener {
                            // The dialog's context must be an AppCompatActivity to reach
                            // supportFragmentManager for RechargeDialog.
                            val activity = context
                            if (activity is AppCompatActivity) {
                                trackDialogClick(
                                    this@FirstRechargeGuideDialog,
                                    -281,
                                    10
                                )
                                dismiss()
                                // Dismisses before opening the recharge dialog. This only happens
                                // when context is an AppCompatActivity; otherwise the tap does
                                // nothing.
                                RechargeDialog.show(activity.supportFragmentManager)
                            }
                        }
                    }
                })
    }

    /**
     * A nested, non-inner class, so it reaches the dialog only through the explicit dialog
     * reference.
     */
    class DialogCountDown(
        info: FloatDialogBean.FirstChargeDialog,
        leftSeconds: Long,
        second: Long,
        private val dialog: FirstRechargeGuideDialog
    ) :
        CountDownTimer(leftSeconds, second) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Division truncates: 89400 ms left shows 89 seconds, formatted as a clock.
            dialog.findViewById<TextView>(R.id.tvDate).text = "限时福利" +
                    TimeUtils.formatSecondsAsClock((millisUntilFinished / 1000).toInt()) + "后结束"
        }

        override fun onFinish() {
            // Goes through the overridden dismiss, so the context check applies, and on success
            // the dismiss listener cancels this finished timer.
            dialog.dismiss()
        }

    }
}
