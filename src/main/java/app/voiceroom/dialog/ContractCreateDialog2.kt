/*
 * Shows a centered confirmation dialog for a contract change described by a
 * ContractReceiverUpdateAttachment, with avatars, a gift icon and a highlighted description. Both
 * buttons start disabled while a three-second CountDownTimer updates a label, and its onFinish
 * enables them. Accept and cancel each call submitContractChange, which sends the choice through
 * ContractRepository.setContractEnabled and dismisses the dialog when the request completes. The
 * timer is cancelled in onDestroyView so its callbacks never touch a destroyed binding.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.common.ui.showFragmentMessage
import app.image.ImageLoaderHolder
import g.d.e.tracking.ContractTracker
import app.ui.binding.DialogContractCreateBinding
import app.ui.toast.ToastUtils
import app.net.callback.ResponseCallback
import cn.mgg.planet.R
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment
import app.base.dialog.BaseDialogFragment

/**
 * 契约变更确认弹窗
 * */
class ContractCreateDialog2(val attachment: ContractReceiverUpdateAttachment) : BaseDialogFragment() {
    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(ContractReceiverUpdateAttachment())

    private lateinit var binding: DialogContractCreateBinding
    /**
     * Each dialog owns its own repository instance, and submitContractChange sends its request
     * through it.
     */
    private val repository = ContractRepository()

    private var countDownTimer: CountDownTimer? = null
    /**
     * Used and then decremented on each tick, so the label reads 3, then 2, and so on. It is never
     * reset.
     */
    private var remainingSeconds = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelableOutside false, a touch outside the window does not close the dialog, so
        // the user has to answer with a button.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        cancelableOutside = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogContractCreateBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Avatars load only when there are at least two. With exactly one, neither image is loaded
        // and both views keep their layout defaults.
        if (attachment.avatars.isNotEmpty()) {
            if (attachment.avatars.size >= 2) {
                ImageLoaderHolder.getInstance().loadSimple(context, binding.avatarImage1, attachment.avatars[0])
                ImageLoaderHolder.getInstance().loadSimple(context, binding.avatarImage2, attachment.avatars[1])
            }
        }
        binding.giftIcon.visibility = View.VISIBLE
        ImageLoaderHolder.getInstance().loadSimple(context, binding.giftIcon, attachment.gift_icon)
        binding.contractCreateTxt.text = getString(R.string.contract_update_receiver)
        binding.contractContentTxt.text = attachment.getDescWithHighLight(requireContext())

        // Accept sends enabled = true and cancel sends false. Both close the dialog once the
        // request completes, whatever the result.
        binding.contractContentBtn.setOnClickListener {
            submitContractChange(true)
        }
        binding.cancelTxt.setOnClickListener {
            submitContractChange(false)
        }
        // Buttons stay disabled until the countdown's onFinish, so no answer can be sent during
        // the first three seconds.
        setButtonsEnabled(false)

        // CountDown 3s
        binding.countTimerTv.visibility = View.VISIBLE
        // Cancelling any earlier timer before replacing it keeps a recreated view from having two
        // timers write to the label.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.countTimerTv.text = getString(R.string.accept_holder, remainingSeconds--)
            }

            override fun onFinish() {
                binding.countTimerTv.visibility = View.GONE
                setButtonsEnabled(true)
            }
        }
        countDownTimer?.start()
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    private fun setButtonsEnabled(enable: Boolean) {
        // Disabled buttons are drawn at 60% opacity and enabled ones at full opacity.
        binding.contractContentBtn.alpha = if (enable) 1f else 0.6f
        binding.contractContentBtn.isEnabled = enable
        binding.cancelTxt.alpha = if (!enable) 0.6f else 1f
        binding.cancelTxt.isEnabled = enable
    }

    override fun onDestroyView() {
        // The timer is stopped before the view goes away, because onTick and onFinish both write
        // to the binding.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * The enable flag becomes status 1 or 0 in the request body. Only an accepted change shows a
     * success message. A failure shows the server description and logs its code.
     * ContractTracker.logAcceptState runs right after the request is sent, before any result
     * arrives.
     */
    private fun submitContractChange(enable: Boolean) {
        repository.setContractEnabled(attachment.id, enable, object : ResponseCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                if (enable) showFragmentMessage("变更契约成功")
            }

            override fun onFailure(des: String, code: String) {
                ToastUtils.showToast(des)
                ContractTracker.logAcceptError(code, des)
            }

            override fun onStart() {
            }

            override fun onRetry() {
            }

            override fun onCancel() {
            }

            override fun onComplete() {
                // The isAdded check skips dismiss when the fragment has already been removed by
                // the time the response arrives.
                if (isAdded) dismiss()
            }
        })
        // tracking
        ContractTracker.logAcceptState(enable)
    }
}
