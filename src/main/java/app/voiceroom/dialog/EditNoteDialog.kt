/*
 * Shows a bottom-docked dialog for editing a longer text, pre-filled from the "content" argument,
 * with a live "typed/limit字" counter, and sends the text as a TYPE_NOTE ChangedInfo through the
 * activity-scoped ChangedInfoViewModel. The limit defaults to 100 and can be replaced by a
 * "max_length" argument, which is read before any view setup uses it. A TextWatcher trims anything
 * past the limit and keeps the counter in step. Subclasses may override onConfirmClicked to handle
 * confirm differently.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.base.dialog.BaseDialogFragment
import app.mine.tab.ChangedInfoViewModel
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.ChangedInfo

/**
 * 修改备注
 */
open class EditNoteDialog : BaseDialogFragment() {
    /**
     * Default limit; onViewCreated overwrites it from the arguments before the watcher or the
     * counter reads it.
     */
    private var maxLength = 100
    private val et_content get() = requireView().findViewById<EditText>(R.id.et_content)
    private val cs_container get() = requireView().findViewById<View>(R.id.cs_container)
    private val tv_letter_count get() = requireView().findViewById<TextView>(R.id.tv_letter_count)

    override fun getLayoutResId(): Int = R.layout.dialog_edit_note

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.no_background_dialog)
        this.isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = arguments?.getString("content")
        // An absent key keeps the current value, and so do absent arguments.
        maxLength = arguments?.getInt("max_length", maxLength) ?: maxLength
        view.findViewById<ImageView>(cn.lannenia.peanut.R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(cn.lannenia.peanut.R.id.tv_confirm).setOnClickListener {
            onConfirmClicked(it)
        }
        val params = cs_container.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = 1f
        et_content.maxEms = maxLength
        // The text is set before the watcher is attached, so the watcher does not run for the
        // pre-filled content, and the counter is set separately at the end.
        et_content.setText(content)
        // Moves the cursor to the end; with null content the field is empty and the selection is
        // 0.
        et_content.setSelection(et_content.text.length)
        et_content.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                //限制输入字符唯一的是长度，而不是字节长度
                val charSequence = s.toString()
                val selectionStart: Int = charSequence.length
                // Example with limit 100: pasting makes 105 characters, and delete(100, 105) drops
                // the last 5. That edit fires this watcher again, which now takes the else branch
                // and shows 100/100字.
                if (selectionStart > maxLength) {
                    s.delete(maxLength, selectionStart)
                } else {
                   tv_letter_count.text = "${s.length}/${maxLength}字"
                }
            }
        })
        // The first counter value comes from the argument's length, or 0 when it is null.
        tv_letter_count.text = "${content?.length?:0}/${maxLength}字"
    }

    /**
     * Called from the confirm button; the default sends whatever text is in the field, empty text
     * included, then closes.
     */
    open fun onConfirmClicked(confirmView: View) {
        ViewModelProvider(activity!!).get(ChangedInfoViewModel::class.java)
            .updateChangedInfo(ChangedInfo(ChangedInfo.TYPE_NOTE, et_content.text.toString()))
        dismiss()
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.BOTTOM
    }
}
