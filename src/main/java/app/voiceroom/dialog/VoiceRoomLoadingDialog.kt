/*
 * Shows a full-screen loading screen that cannot be cancelled while a room's settings are sent to
 * the server. With the "load" argument it instead shows a timed progress bar and sends no request.
 * A TURTLE game type, or load-only mode, inflates the game-mode stub, whose progress bar is driven
 * by ProgressAnimator; any other type inflates the normal stub with a spinner. On success the
 * returned settings go to VoiceRoomManager and the dialog closes, first pushing the bar to 100 if
 * there is one; on failure it shows a toast and closes. Any call to renderProgress with 100
 * dismisses the dialog.
 */
package app.voiceroom.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.autoclear.Clearable
import app.common.ui.showErrorToast
import app.ui.binding.DescProgressBinding
import app.ui.binding.DialogCreateRoomBinding
import app.ui.binding.SwitchRoomBinding
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.VoiceRoomInfoSetting
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import com.gyf.immersionbar.ImmersionBar

class VoiceRoomLoadingDialog : BaseDialogFragment() {
    /**
     * Inflated lazily from layoutInflater, so onCreateView only has to return its root.
     */
    private val mBinding: SwitchRoomBinding by lazy {
        SwitchRoomBinding.inflate(layoutInflater)
    }
    /**
     * Set only by the game-mode stub's inflate listener. Whether it is null later decides how a
     * successful request finishes.
     */
    private var progressBinding: DescProgressBinding? = null
    private var normalBinding: DialogCreateRoomBinding? = null

    /**
     * ProgressAnimator reads this when it is built, so it must be set before progressAnimator is
     * first used.
     */
    private var isLoadOnly = false

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isCancelable = false
        // The status bar setup runs before any argument checks, so it applies in both modes.
        ImmersionBar.with(this).init()
        val info = arguments?.getParcelable<VRInfoUpdate>("object")
        // getBoolean returns false when the key is missing, so type is null only when there are no
        // arguments at all.
        val type = arguments?.getBoolean("type")
        // Load-only mode shows the bar and returns here, so no request is sent; the dialog closes
        // when the animator reaches 100.
        if (arguments?.getBoolean("load", false) == true) {
            isLoadOnly = true
            showGameModeLoading()
            return
        }

        if (info == null || type == null) {
            dismissAllowingStateLoss()
            return
        }

        if (!TextUtils.equals(info.game_type, "TURTLE")) {
            // Making the stub visible inflates it, which runs this listener at once and starts the
            // spinner.
            mBinding.normalMode.setOnInflateListener { _, inflated ->
                normalBinding = DialogCreateRoomBinding.bind(inflated)
                normalBinding?.loadView?.startLoading()
            }
            mBinding.normalMode.visibility = View.VISIBLE
        } else {
            showGameModeLoading()
        }

        VoiceRoomApi().updateRoomInfo(info, object : ApiCallback<VRBaseInfo?>() {
            override fun onSuccess(roomInfo: VRBaseInfo?) {
                super.onSuccess(roomInfo)
                if (roomInfo != null) {
                    val setting = VoiceRoomInfoSetting(
                        roomInfo.voice_room_id,
                        roomInfo.room_name,
                        roomInfo.room_announcement,
                        roomInfo.welcome_msg,
                        roomInfo.room_bg_img,
                        roomInfo.dynamic_bg_img,
                        roomInfo.serving_type,
                        roomInfo.authority_type,
                        roomInfo.password,
                        roomInfo.topic,
                        roomInfo.game_type
                    )
                    VoiceRoomManager.instance.updateRoomInfo(setting)
                }

                // Without a progress bar there is nothing to finish, so the dialog closes straight
                // away.
                if (progressBinding != null) {
                    if (progressAnimator.isRunning) {
                        // While the bar is still climbing to 99, wait for the run to end and then
                        // jump to 100. For example, a reply that arrives 500 ms into the 1500 ms
                        // run closes the dialog at 1500 ms.
                        progressAnimator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                renderProgress(100)
                            }
                        })
                    } else {
                        renderProgress(100)
                    }
                } else {
                    dismissAllowingStateLoss()
                }
            }

            override fun onFailure(e: ApiException?) {
                super.onFailure(e)
                e.showErrorToast()
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Held through AutoClearValues, which calls clear() to drop the listeners and cancel the run.
     */
    private val progressAnimator: ProgressAnimator by AutoClearValues.create { ProgressAnimator() }

    override fun getLayoutResId(): Int = 0

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return mBinding.root
    }

    private fun showGameModeLoading() {
        mBinding.gameMode.setOnInflateListener { _, inflated ->
            progressBinding = DescProgressBinding.bind(inflated)
        }
        // Setting the visibility inflates the stub first, so the listener above has already set
        // progressBinding by the time the check below decides whether to start the animator.
        mBinding.gameMode.visibility = View.VISIBLE
        if (progressBinding != null) {
            progressAnimator.start()
        }
    }

    private fun renderProgress(progress: Int) {
        progressBinding?.also {
            it.progressbar.progress = progress
            it.descTv.text = getString(R.string.progress_holder, progress)
        }
        // Any call with 100 closes the dialog, whether it comes from the animator or from the
        // request callback.
        if (progress == 100) {
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("Recycle")
    private inner class ProgressAnimator : ValueAnimator(), Clearable {
        init {
            // 非纯加载时动画停在99，请求完成后再补到100
            setIntValues(0, 100 - if (isLoadOnly) 0 else 1)
            duration = 1500L
            addUpdateListener {
                renderProgress(it.animatedValue as Int)
            }
        }

        override fun clear() {
            // The listeners are removed before cancel(), so cancelling cannot fire onAnimationEnd
            // and call renderProgress(100).
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
    }

    companion object
}
