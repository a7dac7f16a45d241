package app.lib.main.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment
import cn.lannenia.im.bean.AtBean
import cn.mgg.planet.R

/**
 * The room's text input at the bottom of the screen: opens with the text and the @ mention it is
 * given, and hands what is typed on to its listener.
 */
class ChatInputDialog : BaseDialogFragment() {

    interface OnSendListener {
        fun onSend(content: String, bean: AtBean?)
    }

    private var listener: OnSendListener? = null

    override fun getLayoutResId(): Int = R.layout.dialog_chat_input

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.et_content)
        input.setText(arguments?.getString("text"))
        input.setSelection(input.text.length)
        view.findViewById<View>(R.id.tv_send).setOnClickListener {
            listener?.onSend(input.text.toString(), arguments?.getSerializable("at") as AtBean?)
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, text: String, at: AtBean?, listener: OnSendListener) {
            val dialog = ChatInputDialog()
            dialog.arguments = bundleOf("text" to text, "at" to at)
            dialog.listener = listener
            dialog.show(fragmentManager, ChatInputDialog::class.java.name)
        }
    }
}
