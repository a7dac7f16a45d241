/*
 * A centred dialog whose button records a click, posts a ListBean2 event, opens the path passed to
 * show and then closes; the close icon only dismisses. The path travels in the arguments under the
 * "object" key, so it survives fragment recreation, and it reads as empty when absent. Showing the
 * dialog records an exposure with the same two tracking numbers that the click uses.
 */
package app.gift.manager.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.bean.ListBean2
import app.base.dialog.BaseDialogFragment
import app.core.common.stat.EventTracker
import app.deeplink.NavigationHelper
import app.ui.binding.NotEnoughBeanDialogBinding
import org.greenrobot.eventbus.EventBus

class GiftWebDialog : BaseDialogFragment() {
    private val binding: NotEnoughBeanDialogBinding by lazy {
        NotEnoughBeanDialogBinding.inflate(layoutInflater)
    }

    private fun getUrl(): String {
        return arguments?.getString("object").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        params.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeImage.setOnClickListener { dismiss() }
        EventTracker.trackExposure(requireContext(), -611, 21)
        binding.getButton
            .setOnClickListener {
                EventTracker.trackClick(requireContext(), -611, 21)
                // The event is posted before navigation, so subscribers receive it before the path
                // opens.
                EventBus.getDefault().post(ListBean2())
                var path: String = getUrl()
                NavigationHelper.openPath(path)
                this.dismiss()
            }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, url: String) {
            // Any exception while building or showing the dialog is caught, so the caller gets
            // neither an error nor a dialog.
            try {
                GiftWebDialog().apply {
                    arguments = bundleOf("object" to url)
                    show(fragmentManager, GiftWebDialog::class.java.name)
                }
            } catch (e: Exception) {

            }
        }
    }
}
