/*
 * A centered dialog that shows the rule text passed under the "rule" argument key and closes when
 * its acknowledge text is tapped. onCreateView returns the lazily inflated binding root.
 * onViewCreated then fills the text and sets the single click listener.
 */
package pretty.buy.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogPrettyNumRuleBinding

class PrettyRuleFragment:BaseDialogFragment(){
    private val binding:DialogPrettyNumRuleBinding by lazy {DialogPrettyNumRuleBinding.inflate(layoutInflater)}
    override fun onViewCreated(
        view:View,
        savedInstanceState:Bundle?,
    ){
        super.onViewCreated(view,savedInstanceState)
        showRule()
        bindClickListeners()
    }
    private fun bindClickListeners(){
        binding.prettyIKnowTxt.setOnClickListener{dismiss()}
    }
    private fun showRule(){
        // Absent arguments or a missing key give null, which leaves the text view empty.
        binding.prettyRuleTxt.text=arguments?.getString("rule")
    }
    override fun onCreateView(
        inflater:LayoutInflater,
        container:ViewGroup?,
        savedInstanceState:Bundle?,
    ):View{
        return binding.root
    }
    // Centered dialog that wraps its content
    override fun configureWindow(attributes: WindowManager.LayoutParams){
        super.configureWindow(attributes)
        attributes.gravity=Gravity.CENTER
        attributes.height=WindowManager.LayoutParams.WRAP_CONTENT
        attributes.width=WindowManager.LayoutParams.WRAP_CONTENT
    }
}
