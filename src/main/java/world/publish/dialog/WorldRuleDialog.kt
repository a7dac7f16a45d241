/*
 * Shows the world rules as a centered, content-sized dialog whose confirm button dismisses it,
 * opened from the rule icon of WorldMessageDialog.
 */
package world.publish.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogWorldRuleBinding
import app.autoclear.AutoClearValues

class WorldRuleDialog : BaseDialogFragment() {
    /**
     * Inflated from the fragment's layoutInflater; onCreateView returns its root and ignores the
     * supplied inflater and container.
     */
    private val binding by AutoClearValues.create { DialogWorldRuleBinding.inflate(layoutInflater) }


    private fun bindListeners(){
        binding.confirmTxt.setOnClickListener{
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
    }
}
