/*
 * Shows a centered dialog that back press and outside taps cannot cancel. One button just
 * dismisses it; the other dismisses it and then navigates to the /message/issue_drifting_bottle
 * route, passing null as the second argument.
 */
package app.smallnote.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.base.dialog.BaseDialogFragment
import app.deeplink.NavigationHelper
import app.ui.binding.DialogSmallNoteRecommendPublishBinding

class SmallNoteRecommendDialog : BaseDialogFragment() {

    private val mBinding: DialogSmallNoteRecommendPublishBinding by AutoClearValues.create {
        DialogSmallNoteRecommendPublishBinding.inflate(layoutInflater)
    }

    override fun getTheme(): Int {
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // With cancellation off, the two buttons wired in bindListeners are the only ways this
        // code closes the dialog.
        setCancelable(false)
        return mBinding.getRoot();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    override fun configureWindow(lp: WindowManager.LayoutParams) {
        super.configureWindow(lp)
        // Integer math: a screen 1440 px wide gives 1440 * 5 / 6 = 1200 px.
        lp.width = resources.displayMetrics.widthPixels * 5 / 6
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun bindListeners() {
        mBinding.recommendIThinkTxt.setOnClickListener {
            dismiss()
        }

        mBinding.recommendGoPublishNoteTxt.setOnClickListener {
            dismiss()
            NavigationHelper.navigateTo("/message/issue_drifting_bottle", null)
        }
    }
}
