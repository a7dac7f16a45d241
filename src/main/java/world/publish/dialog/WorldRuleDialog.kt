package world.publish.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.core.common.dialog.BaseDialogFragment
import app.ui.binding.DialogWorldRuleBinding
import app.autoclear.AutoClearValues

/**
 * Read-only rules dialog opened from the rule icon; the confirm button only closes it.
 */
class WorldRuleDialog : BaseDialogFragment() {
    private val binding by AutoClearValues { DialogWorldRuleBinding.inflate(layoutInflater) }

    override fun getStyle(): Int  = 0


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

    /**
     * Sized to its content and centred rather than filling the window.
     */
    override fun applyWindowParams(params: WindowManager.LayoutParams) {
        super.applyWindowParams(params)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
    }
}
