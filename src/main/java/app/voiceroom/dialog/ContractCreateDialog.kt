package app.voiceroom.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.net.ApiCallback
import app.common.ui.showFragmentMessage
import app.image.ImageLoaderHolder
import app.ui.binding.DialogContractCreateBinding
import app.base.dialog.BaseDialogFragment
import app.ui.toast.ToastUtils
import g.d.e.tracking.ContractTracker
import cn.mgg.planet.R
import cn.lannenia.im.custom.command.ContractCreateAttachment

/**
 * This dialog cannot be cancelled, so the user must answer with confirm or cancel. Both buttons
 * stay disabled until the 3-second countdown ends.
 */
class ContractCreateDialog(private val attachment: ContractCreateAttachment) : BaseDialogFragment() {
    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(ContractCreateAttachment())

    private val binding: DialogContractCreateBinding
        get() {
            return viewBinding!!
        }
    private var viewBinding: DialogContractCreateBinding? = null
    private var countDownTimer: CountDownTimer? = null
    private val contractRequester = ContractRepository()
    /**
     * The current value is shown and then decremented on each tick, giving 3, 2, 1.
     */
    private var countdownSeconds = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        isCancelable = false
    }

    override fun onDestroyView() {
        // Stops the timer and pending requests so their callbacks don't touch the binding after
        // the view is torn down.
        countDownTimer?.cancel()
        contractRequester.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = DialogContractCreateBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Avatars load only when there are at least two entries. A single avatar loads nothing.
        if (attachment.avatars.isNotEmpty()) {
            if (attachment.avatars.size >= 2) {
                ImageLoaderHolder.getInstance().loadSimple(
                    context,
                    binding.avatarImage1,
                    attachment.avatars[0]
                )
                ImageLoaderHolder.getInstance().loadSimple(
                    context,
                    binding.avatarImage2,
                    attachment.avatars[1]
                )
            }
        }
        binding.giftIcon.visibility = View.VISIBLE
        ImageLoaderHolder.getInstance().loadSimple(context, binding.giftIcon, attachment.gift_icon)
        binding.contractCreateTxt.text = getString(R.string.contract_create)
        binding.contractContentTxt.text = attachment.getDescWithHighLight(requireContext())
        binding.contractContentBtn.setOnClickListener {
            submitContract(true)
        }
        binding.cancelTxt.setOnClickListener {
            submitContract(false)
        }
        setConfirmEnabled(false)
        // Cancels any earlier timer before a new one starts.
        countDownTimer?.cancel()
        binding.countTimerTv.isVisible = true
        // Ticks about once a second for 3 s. On finish it hides the countdown and enables both
        // buttons.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.countTimerTv.text = getString(R.string.accept_holder, countdownSeconds--)
            }

            override fun onFinish() {
                binding.countTimerTv.isGone = true
                setConfirmEnabled(true)
            }
        }.apply { start() }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    /**
     * isCreate is true for confirm and false for cancel. The success message appears only for
     * confirm. onFail and onComplete both dismiss.
     */
    private fun submitContract(isCreate: Boolean) {
        contractRequester.setContractEnabled(attachment.id, isCreate, object : ApiCallback<Any?>() {
            override fun onSuccess(t: Any?) {
                if (isCreate) {
                    showFragmentMessage(this@ContractCreateDialog, "契约关系建立成功")
                }
            }

            override fun onFail(des: String, code: String) {
                ToastUtils.showToast(des)
                ContractTracker.logCreateError(code, des)
                dismiss()
            }

            override fun onStart() {
                // Do nothing
            }

            override fun onCancel() {
                // Do nothing
            }

            override fun onComplete() {
                dismiss()
            }

            override fun onTerminate() {
                // Do nothing
            }

        })
    }

    private fun setConfirmEnabled(isEnable: Boolean) {
        // Disabled buttons are dimmed to 0.6 alpha.
        binding.contractContentBtn.alpha = if (isEnable) 1f else 0.6f
        binding.contractContentBtn.isEnabled = isEnable
        binding.cancelTxt.alpha = if (!isEnable) 0.6f else 1f
        binding.cancelTxt.isEnabled = isEnable
    }

    companion object {
        // show 先关闭已显示的同名弹窗，再展示新的弹窗。
        fun show(manager: FragmentManager, attachmentBean: ContractCreateAttachment) {
            // Any exception while dismissing or showing is swallowed, and the dialog is then
            // simply not shown.
            try {
                val name = ContractCreateDialog::class.java.name
                val fragment = manager.findFragmentByTag(name)
                // An already shown instance, found by the full class name tag, is closed first, so
                // only one is visible.
                if (fragment is DialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
                ContractCreateDialog(attachmentBean).show(manager, name)
            } catch (e: Exception) {
            }
        }
    }
}
