/*
 * Shows a centered dialog built from a generated view binding, which closes when its confirm text
 * is tapped.
 */
package app.redpacket.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogAnswerTextBinding

class AnswerTextDialog : BaseDialogFragment() {

    private val mBinding by AutoClearValues.create { DialogAnswerTextBinding.inflate(layoutInflater) }

    /**
     * Returns 0 because onCreateView returns the binding's root instead of inflating a layout by
     * resource id.
     */
    override fun getLayoutResId() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Gravity is set after the base configuration, so centering replaces whatever gravity the
        // base call set.
        attributes.gravity = Gravity.CENTER
    }

    private fun bindListeners() {
        mBinding.confirmTxt.setOnClickListener { dismiss() }
    }
}
