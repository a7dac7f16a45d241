/*
 * Shows a bottom dialog that edits one text value, with the `type` string choosing its layout. The
 * four name types show the single-line field with a counter out of 5, while "DESC" shows the
 * description field with a counter out of 200. Two watchers keep the counter and the complete
 * button in step as the user types. Complete passes the visible field's text to the listener, then
 * hides the keyboard and closes the dialog. `show` replaces any instance of this dialog still
 * open.
 */
package app.planet.channel.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.util.KeyboardUtils
import app.base.dialog.BaseDialogFragment
import g.d.e.n.watcher.EditableTextWatcher
import app.ui.binding.EditStarInfoBinding
import cn.mgg.planet.R

class EditTextDialog(
        id: Long = 0,
        private val oldContent: String? = null,
        private val type: String = "",
        private val listener: EditResultListener? = null
) : BaseDialogFragment(), View.OnClickListener {

    interface EditResultListener {
        /**
         * Only called from the complete button, which is disabled while the field is empty, so
         * `content` holds at least one character. A value of only spaces still counts.
         */
        fun onResult(content: String)
    }

    private val binding by lazy { EditStarInfoBinding.inflate(layoutInflater) }

    override fun getGravity(): Int {
        return 0
    }

    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.windowAnimations = R.style.windowNoAnimationStyle
    }

    /** Restored (after a rotation) without its text and listener, which are not saved: it closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back or an outside tap closes the dialog without calling `onResult`.
        isCancelable = true
        setupTitleAndInput()
    }

    private fun setupTitleAndInput() {
        // An unknown type sets no title and changes no visibility, so the layout defaults stay as
        // they are.
        when (type) {
            "CHANNEL_NAME" -> {
                binding.tvHintTitle.text = "修改频道名称"
                binding.etNameContent.hint = "请输入频道昵称"
                showNameInput()
            }

            "NAME" -> {
                binding.tvHintTitle.text = "星球昵称"
                binding.etNameContent.hint = "请输入星球昵称"
                showNameInput()
            }

            "IDENTITY_GROUPS_NAME" -> {
                binding.tvHintTitle.text = "身份组名称"
                binding.etNameContent.hint = "请输入身份组名称"
                showNameInput()
            }
            "EDIT_IDENTITY_GROUPS_NAME" -> {
                binding.tvHintTitle.text = "修改身份组名称"
                binding.etNameContent.hint = "请输入身份组名称"
                showNameInput()
            }
            "DESC" -> {
                binding.tvHintTitle.text = "星球介绍"
                binding.etDescContent.visibility = View.VISIBLE
                binding.etNameContent.visibility = View.GONE
                binding.descCountTv.visibility = View.VISIBLE
                binding.etDescContent.setText(oldContent)
                // For example, an old description of 37 characters passes 37 and 200 to the
                // `position_holder` string.
                binding.descCountTv.text = getString(R.string.position_holder, binding.etDescContent.length(), 200)
                KeyboardUtils.showSoftInput(binding.etDescContent)
            }
        }

        // Both watchers are added only after `setText`, so filling in the old text fires neither
        // one. That is why the button state is set directly on the next line.
        binding.etNameContent.addTextChangedListener(nameWatcher)
        binding.etDescContent.addTextChangedListener(descWatcher)
        updateCompleteState(type)

        binding.cancelTv.setOnClickListener(this)
        binding.completeTv.setOnClickListener(this)
    }

    private fun showNameInput() {
        binding.etNameContent.visibility = View.VISIBLE
        binding.nameCountTv.visibility = View.VISIBLE
        binding.etDescContent.visibility = View.GONE
        binding.etNameContent.setText(oldContent)
        // 5 is used only as the counter's number. No length filter is applied to the field here.
        binding.nameCountTv.text = getString(R.string.position_holder, binding.etNameContent.length(), 5)
        KeyboardUtils.showSoftInput(binding.etNameContent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_tv -> closeInput()
            R.id.complete_tv -> {
                // Unknown types deliver nothing but still close the dialog
                val result = when (type) {
                    "CHANNEL_NAME",
                    "NAME",
                    "IDENTITY_GROUPS_NAME",
                    "EDIT_IDENTITY_GROUPS_NAME" -> binding.etNameContent.text.toString()

                    "DESC" -> binding.etDescContent.text.toString()
                    else -> null
                }
                if (result != null) {
                    listener?.onResult(result)
                }
                closeInput()
            }
        }
    }

    private fun closeInput() {
        // The keyboard is hidden from the field that this type made visible.
        when (type) {
            "CHANNEL_NAME" -> KeyboardUtils.hideSoftInput(binding.etNameContent)
            "NAME" -> KeyboardUtils.hideSoftInput(binding.etNameContent)
            "IDENTITY_GROUPS_NAME" -> KeyboardUtils.hideSoftInput(binding.etNameContent)
            "EDIT_IDENTITY_GROUPS_NAME" -> KeyboardUtils.hideSoftInput(binding.etNameContent)
            "DESC" -> KeyboardUtils.hideSoftInput(binding.etDescContent)
        }
        dismiss()
    }

    private val nameWatcher = object : EditableTextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Passing "NAME" instead of `type` gives the same result, because all four name types
            // share one branch in `updateCompleteState`.
            updateCompleteState("NAME")
            binding.nameCountTv.text = getString(R.string.position_holder, binding.etNameContent.length(), 5)
        }
    }

    private val descWatcher = object : EditableTextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            updateCompleteState("DESC")
            binding.descCountTv.text = getString(R.string.position_holder, binding.etDescContent.length(), 200)
        }
    }

    /**
     * The parameter hides the `type` field. An empty field clears both selected and enabled, so
     * taps on complete are ignored. An unknown type changes nothing.
     */
    private fun updateCompleteState(type: String) {
        when (type) {
            "CHANNEL_NAME",
            "NAME",
            "IDENTITY_GROUPS_NAME",
            "EDIT_IDENTITY_GROUPS_NAME" -> {
                val isEnabled = !TextUtils.isEmpty(binding.etNameContent.text.toString())
                binding.completeTv.isSelected = isEnabled
                binding.completeTv.isEnabled = isEnabled
            }

            "DESC" -> {
                val isEnabled = !TextUtils.isEmpty(binding.etDescContent.text.toString())
                binding.completeTv.isSelected = isEnabled
                binding.completeTv.isEnabled = isEnabled
            }
        }
    }

    private var viewCache: HashMap<*, *>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        fun show(
                id: Long,
                oldContent: String?,
                type: String,
                mFragmentManager: FragmentManager,
                listener: EditResultListener?
        ) {
            // Replace a dialog of this kind that is still showing
            val oldPop = mFragmentManager.findFragmentByTag(EditTextDialog::class.java.name) as? EditTextDialog
            // Allowing state loss here keeps the call from throwing when the manager has already
            // saved its state.
            oldPop?.dismissAllowingStateLoss()

            val pop = EditTextDialog(id, oldContent, type, listener)
            // `show` throws if the manager has already saved its state. The error is printed and
            // no dialog appears.
            try {
                pop.show(mFragmentManager, EditTextDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
