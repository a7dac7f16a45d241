/*
 * Shows a centered dialog whose title and button text come from its arguments, with a numeric
 * VerificationCodeView for entering a code. The enter button is enabled only after the input view
 * reports the code as finished. A click then asks PageCallback.onCheck whether to close. The close
 * icon calls onReset and always dismisses. The companion's show sets the arguments and the
 * listener and then displays the dialog.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui.binding.PassWordDialogBinding
import cn.mgg.planet.R
import cn.lannenia.peanut.view.verify.VerificationCodeView
import app.base.dialog.BaseDialogFragment

/**
 * 弹出密码框
 * */
class VerifyCodeDialog : BaseDialogFragment() {
    /**
     * The binding is inflated lazily from the fragment's layoutInflater on first access, which
     * happens in onCreateView.
     */
    private val binding: PassWordDialogBinding by lazy {
        PassWordDialogBinding.inflate(layoutInflater)
    }
    /**
     * The listener is held in a field rather than in the arguments. It is set only by show and
     * cleared in onDestroyView.
     */
    private var listener: PageCallback? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_pass_word
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no argument is present, both texts are set to null.
        val title = arguments?.getString("title")
        binding.titleTv.text = title
        val enterTxt = arguments?.getString("button_text")
        binding.enterButton.text = enterTxt

        binding.closeIv.setOnClickListener {
            listener?.onReset()
            dismiss()
        }
        binding.enterButton.setOnClickListener {
            // If onCheck returns false, the dialog stays open. Without a listener, the result
            // defaults to true and the dialog dismisses.
            val b = listener?.onCheck(binding.verificationCodeView.getContent()) ?: true
            if (b) {
                dismiss()
            }
        }

        binding.verificationCodeView.setInputType(InputType.TYPE_CLASS_NUMBER)
        // A finished input enables the button and any later change disables it again. For example,
        // deleting one digit of a complete code greys the button out.
        binding.verificationCodeView.setInputFinishedListener(object : VerificationCodeView.InputFinishedListener {
            override fun onInputFinished(content: String) {
                binding.enterButton.alpha = 1f
                binding.enterButton.isEnabled = true
            }

            override fun onInputChanged(count: Int) {
                binding.enterButton.alpha = 0.5f
                binding.enterButton.isEnabled = false
            }
        })
        // The button starts disabled so nothing can be submitted before the code is complete.
        binding.enterButton.alpha = 0.5f
        binding.enterButton.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    companion object {
        /**
         * Any exception from building or showing the dialog is swallowed. A failed show leaves no
         * dialog and reports nothing to the caller.
         */
        fun show(fm: FragmentManager, title: String, buttonTxt: String, listener: PageCallback) {
            try {
                val dialog = VerifyCodeDialog()
                val args = bundleOf(
                    Pair("title", title),
                    Pair("button_text", buttonTxt)
                )
                dialog.arguments = args
                dialog.listener = listener
                dialog.show(fm, VerifyCodeDialog::class.java.name)
            } catch (e: Exception) {
            }
        }
    }
}
