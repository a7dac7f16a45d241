/*
 * Shows the guard rules in a centered dialog sized to its content; tapping the confirm text
 * dismisses it.
 */
package guard.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.autoclear.AutoClearValues
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogGuardRuleBinding

class GuardRuleDialog: BaseDialogFragment() {
    private val mBinding: DialogGuardRuleBinding by AutoClearValues.create { DialogGuardRuleBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // Returns the inflated binding root as the view; inflater and container are not used.
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            mBinding.ruleConfirmText.setOnClickListener{
                dismiss()
            }
    }


    /**
     * Sizes the window to its content and centers it, after the base class has applied its own
     * settings.
     */
    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
    }
}
