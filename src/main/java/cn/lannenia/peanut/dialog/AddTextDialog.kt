/*
 * A bottom-anchored dialog where the user types text. A TextWatcher keeps a letter-count label in
 * step with the trimmed input. The save button passes the trimmed text to OnTextConfirmListener
 * and then dismisses. All wiring happens in onCreate, after binding.root becomes the content view.
 * The listener can be set through the public field or the setter. With no listener, saving still
 * closes the dialog.
 */
package cn.lannenia.peanut.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import app.ui.toast.ToastUtils
import app.ui.binding.AddTextDialogBinding
import cn.mgg.planet.R

class AddTextDialog(context: Context) : AbsBaseDialog(context) {
    /**
     * Inflated at construction, so the views exist before onCreate attaches binding.root.
     */
    val binding = AddTextDialogBinding.inflate(layoutInflater)
    var listener: OnTextConfirmListener? = null

    init {
        setSize(-1, -2)
        setGravity(Gravity.BOTTOM)
    }

    private fun initListeners() {
        binding.closeImage.setOnClickListener {
            dismiss()
        }
        // Seeds the label with a count of 0 so it is filled before any typing.
        binding.tvLetterCount.text = context.getString(R.string.common_text_length_200, 0)
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The count uses the trimmed text, so edge spaces are not counted: "  ab " shows
                // 2, and whitespace-only input shows 0.
                val content = binding.etContent.text.toString().trim()
                if (content.isNotEmpty()) {
                    binding.tvLetterCount.text =
                        context.getString(R.string.common_text_length_200, content.length)
                } else {
                    binding.tvLetterCount.text =
                        context.getString(R.string.common_text_length_200, 0)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.saveText.setOnClickListener {
            val content = binding.etContent.text.toString().trim()
            // Blank or whitespace-only input keeps the dialog open with a toast and never reaches
            // the listener.
            if (content.isEmpty()) {
                showToast("请输入内容")
                return@setOnClickListener
            }
            // The listener receives the trimmed text. A null listener skips the callback but the
            // dialog still closes.
            listener?.onConfirm(content)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back and outside taps do not close it, leaving the close image or a successful save as
        // the only exits.
        setCancelable(false)
        initListeners()
    }

    fun setOnTextConfirmListener(addItemClick: OnTextConfirmListener) {
        listener = addItemClick
    }

    fun showToast(message: String) {
        ToastUtils.showToast(context, message)
    }

    /**
     * 文字内容确认回调
     */
    interface OnTextConfirmListener {
        fun onConfirm(text: String)
    }
}
