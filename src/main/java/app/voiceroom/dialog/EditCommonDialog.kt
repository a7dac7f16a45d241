/*
 * Shows a centered, frameless text-entry dialog with a title, a hint, and cancel and confirm
 * buttons. Before showing it, the caller sets title, hint and maxLength and registers both
 * callbacks through doOnCancel and doOnConfirm. onViewCreated then copies those values into the
 * views and wires the buttons to the callbacks.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ui.ByteLengthFilter
import app.ui.binding.DialogEditCommonBinding
import app.base.dialog.BaseDialogFragment
import cn.mgg.planet.R

class EditCommonDialog : BaseDialogFragment() {
    lateinit var mBinding: DialogEditCommonBinding
    var title: String = ""
    var hint: String = ""
    /**
     * The limit passed to ByteLengthFilter is three times this value, so the default 8 gives 24.
     */
    var maxLength: Int = 8
    /**
     * Both callbacks must be set before the matching button is tapped; tapping while one is unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cancelCallback: () -> Unit
    lateinit var confirmCallback: () -> Unit

    fun doOnCancel(callback: () -> Unit) {
        cancelCallback = callback
    }

    fun doOnConfirm(callback: () -> Unit) {
        confirmCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogEditCommonBinding.inflate(inflater)
        return mBinding.root
    }

    override fun getLayoutResId() = R.layout.dialog_edit_common

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    /** Restored (after a rotation) without its texts and callbacks, which are not saved: it closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_FRAME, R.style.no_background_dialog)
        isCancelable = true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvTitle.text = title
        mBinding.etContent.hint = hint
        mBinding.etContent.filters = arrayOf(ByteLengthFilter(3 * maxLength))
        mBinding.cancelTv.setOnClickListener {
            cancelCallback.invoke()
        }
        mBinding.confirmTv.setOnClickListener {
            confirmCallback.invoke()
        }
        (mBinding.clContainer.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.73f
    }
}
