/*
 * Shows a centred popup announcing the MVP from a TurtleMVPAttachment passed as the "object"
 * argument: nickname text, avatar, a rotating image and an optional reward line. The view comes
 * from an MvpBinding that is inflated lazily on first access, so getLayoutResId returns 0 and
 * onCreateView returns the binding root. The popup closes on the close button or on its own after
 * a delay.
 */
package turtlegame.dialog

import android.animation.AnimatorInflater
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.common.ui.AvatarOptions as createAvatarOptions
import app.base.dialog.BaseDialogFragment
import app.image.ImageLoaderHolder
import app.ui.binding.MvpBinding
import cn.mgg.planet.R
import cn.lannenia.im.custom.command.TurtleMVPAttachment

class TurtleMvpDialog : BaseDialogFragment() {
    private val bindingDelegate = lazy { MvpBinding.inflate(layoutInflater) }

    fun getBinding(): MvpBinding {
        return bindingDelegate.value
    }

    override fun getLayoutResId() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return getBinding().root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no attachment the dialog dismisses itself and returns before touching any views.
        val data = arguments?.getParcelable<TurtleMVPAttachment>("object") ?: run {
            dismissAllowingStateLoss();return
        }
        getBinding().closeIv.setOnClickListener { dismiss() }
        getBinding().nameTv.text = getString(R.string.mvp_hold,data.nick_name)
        ImageLoaderHolder.getInstance().loadImage(requireContext(), getBinding().avatarIv, data.avatar, createAvatarOptions())

        val animator = AnimatorInflater.loadAnimator(
                requireContext(), R.animator.anim_rotation)
        animator.setTarget(getBinding().gmIv)
        animator.start()

        // The reward line is made visible only for a non-empty reward; otherwise it keeps the
        // visibility set in the layout.
        if (!data.reward.isNullOrEmpty()) {
            getBinding().rewardTv.apply {
                visibility = View.VISIBLE
                text = data.reward
            }
        }
        // Close automatically after five seconds
        getBinding().root.postDelayed({dismissAllowingStateLoss()},5000L)
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
