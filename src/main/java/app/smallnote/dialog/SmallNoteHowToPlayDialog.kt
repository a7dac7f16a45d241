/*
 * Shows a centered dialog whose content comes from its view binding. Tapping either the close
 * image or the iknow text only dismisses it, and configureWindow sets the width to five sixths of
 * the screen with the height wrapping the content.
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
import app.ui.binding.DialogSmallNoteHowToPlayBinding

class SmallNoteHowToPlayDialog : BaseDialogFragment() {
    private val mBinding: DialogSmallNoteHowToPlayBinding by AutoClearValues.create {
        DialogSmallNoteHowToPlayBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.closeImage.setOnClickListener {
            dismiss()
        }
        mBinding.iknowText.setOnClickListener {
            dismiss()
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.run{
            // Multiplying before dividing keeps the integer math useful: a 1080 px wide screen
            // gives 1080 * 5 / 6 = 900 px, whereas 5 / 6 alone would be 0.
            width = resources.displayMetrics.widthPixels * 5 / 6
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
    }

    override fun getLayoutResId() = 0
}
