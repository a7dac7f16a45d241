/*
 * Shows a small dialog for editing a short text value, pre-filled from the "content" argument, and
 * sends the result through the activity-scoped ChangedInfoViewModel. The "position" argument is
 * read in onCreate and used twice: as the first field of the ChangedInfo sent on confirm, and to
 * choose the window placement in configureWindow. The companion show method packs both values into
 * the bundle, so dialogs opened through it always carry them.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.base.dialog.BaseDialogFragment
import app.common.ui.NoSpaceInputFilter
import app.mine.tab.ChangedInfoViewModel
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.ChangedInfo

/**
 *修改昵称
 */
class EditNickDialog : BaseDialogFragment() {
    /**
     * Hard cap used by the LengthFilter at the end of onViewCreated; nothing here changes it.
     */
    private var maxLength = 8
    private var position = 0
    /**
     * Looked up on each access through requireView, so it can only be read while the view exists.
     */
    private val et_content get() = requireView().findViewById<EditText>(R.id.et_content)
    private val cs_container get() = requireView().findViewById<View>(R.id.cs_container)

    override fun getLayoutResId(): Int = R.layout.dialog_edit_nick

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.no_background_dialog)
        // Missing arguments fall back to 0, which means a centered window and a ChangedInfo with
        // position 0.
        position = arguments?.getInt("position") ?: 0
        this.isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = arguments?.getString("content")
        view.findViewById<TextView>(cn.lannenia.peanut.R.id.tv_confirm).setOnClickListener {
            // Empty or whitespace-only input leaves the dialog open and sends nothing.
            if (et_content.text.toString().isNotEmpty() && !et_content.text.toString().isNullOrBlank()) {
                // The ViewModel is scoped to the hosting activity, so its observers there still
                // receive the edit after this dialog is gone.
                ViewModelProvider(activity!!).get(ChangedInfoViewModel::class.java)
                    .updateChangedInfo(
                        ChangedInfo(
                            position,
                            et_content.text.toString()
                        )
                    )
                dismiss()
            }
        }
        view.findViewById<TextView>(cn.lannenia.peanut.R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        val params = cs_container.layoutParams as ConstraintLayout.LayoutParams
        // The container width becomes 73% of its constraint width.
        params.matchConstraintPercentWidth = 0.73f

        et_content.setText(content)
        if (!content.isNullOrEmpty()) {
            // Puts the cursor after the pre-filled text; this is skipped when there is none, since
            // setText(null) leaves the field empty.
            et_content.setSelection(content.length)
        }
        // The filters are applied after setText, so they act on what the user types: at most 8
        // characters, and whatever NoSpaceInputFilter rejects.
        et_content.filters = arrayOf(InputFilter.LengthFilter(maxLength), NoSpaceInputFilter())
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Example: position 0 centers the window, while 1 or any other value docks it at the
        // bottom.
        attributes.gravity = if (position == 0) { Gravity.CENTER } else { Gravity.BOTTOM }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, position: Int, content: String?) {
            val dialog = EditNickDialog()
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putInt("position", position)
            dialog.arguments = bundle
            // The class name is used as the fragment tag.
            dialog.show(fragmentManager, EditNickDialog::class.java.getName())
        }
    }
}
