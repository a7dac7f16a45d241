/*
 * Shows a centered reward card built from a WelfareInfoResponse passed under the welfareInfo
 * argument, with a spinning glow image, and opens PayOptionDialog when the price is tapped. The
 * spin starts in onViewCreated and is cleared in onStop. After a successful payment,
 * PayOptionDialog looks this dialog up by its class name as tag and closes it.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.ui.binding.DialogWelfarePayBinding
import app.base.dialog.BaseDialogFragment
import app.core.common.stat.EventTracker
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.WelfareInfoResponse
import app.image.ImageLoaderHolder

/**
 * 礼物包支付弹窗
 */
class WelfarePayDialog : BaseDialogFragment() {
    private lateinit var binding: DialogWelfarePayBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogWelfarePayBinding.inflate(inflater)
        return binding.root
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun getLayoutResId() = R.layout.dialog_welfare_pay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.track(context, -14, 30)
        // Without the argument, no animation runs and the reward views keep the layout's defaults,
        // though the price and close buttons still work.
        arguments?.getParcelable<WelfareInfoResponse>("welfareInfo")?.let { welfareInfo ->
            val anim = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            // Makes one full turn about the image center every 5000 ms; repeatCount -1 is
            // Animation.INFINITE, and the linear interpolator keeps the speed even.
            anim.duration = 5000
            anim.repeatCount = -1
            anim.interpolator = LinearInterpolator()
            binding.guangImg.startAnimation(anim)
            ImageLoaderHolder.getInstance().loadSimple(activity, binding.rewardIconImg, welfareInfo.reward_icon)
            binding.rewardNameTxt.text = welfareInfo.reward_name
            binding.rewardPriceTxt.text = welfareInfo.reward_price_android
        }
        binding.rewardPriceTxt.setOnClickListener {
            activity?.let {
                val dialog = PayOptionDialog()
                // dialog.tag is still null before show, so the dialog is added without a tag.
                dialog.show(it.supportFragmentManager, dialog.tag)
            }
        }
        binding.closeImg.setOnClickListener {
            dismiss()
        }
    }

    override fun onStop() {
        // Stops the endless rotation once the dialog is no longer visible.
        binding.guangImg.clearAnimation()
        super.onStop()
    }
}
