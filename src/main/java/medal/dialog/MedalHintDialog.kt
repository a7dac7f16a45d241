/*
 * Shows a centered medal hint dialog whose only control is a close button. show builds a fresh
 * instance on every call and tags it with the class's simple name. configureWindow then fixes the
 * window's position and width.
 */
package medal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogMedalHintBinding
import app.autoclear.AutoClearValues

/**
 * Desc: 勋章提示框
 */
class MedalHintDialog : BaseDialogFragment() {

    companion object {

        fun show(manager: FragmentManager) {
            MedalHintDialog().show(manager, MedalHintDialog::class.java.simpleName)
        }
    }

    /**
     * The binding is inflated from the fragment's own layoutInflater, and onCreateView returns its
     * root instead of using the inflater passed in.
     */
    private val mBinding by AutoClearValues.create { DialogMedalHintBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.medalCancelIv.setOnClickListener { dismiss() }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
        // Multiplying before dividing keeps integer precision. A 1080-pixel-wide screen gives 1080
        // * 4 / 6 = 720, whereas computing 4 / 6 first would give 0.
        attributes.width = resources.displayMetrics.widthPixels * 4 / 6
    }

}
