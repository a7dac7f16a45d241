/*
 * Shows a full-screen dialog with a remote image. Tapping the image records a click event, enters
 * the room identified by packageId with a bundle built from "newuser", and closes the dialog.
 * Tapping rootCs or the close icon only closes it. onCreateView must create the binding before
 * onViewCreated attaches the listeners, and a show event is tracked each time the view is created.
 */
package app.popup.emoticon

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.voiceroom.ui.RoomEntryManager
import app.ui.binding.PopupWindowNewComerPackageBinding
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import app.base.dialog.BaseDialogFragment
import app.core.common.stat.EventTracker
import com.gyf.immersionbar.ImmersionBar

class NewcomerPackagePopup(
    private val img: String,
    val packageId: Long,
) : BaseDialogFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    private lateinit var binding: PopupWindowNewComerPackageBinding

    /**
     * Both dimensions fill the parent, so the dialog covers the whole screen instead of wrapping
     * its content.
     */
    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_window_new_comer_package
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the dark status-bar font is applied again each time the
        // dialog becomes visible.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackShow(
            requireContext(),
            -7,
            30
        )
        binding.rootCs.setOnClickListener {
            dismiss()
        }
        binding.closeIv.setOnClickListener {
            dismiss()
        }

        ImageLoaderHolder.getInstance().loadSimple(requireContext(), binding.newIv, img)
        // enterRoom gets an empty completion lambda, so the dialog closes right after the call
        // without waiting for any result.
        binding.newIv.setOnClickListener {
            EventTracker.trackClick(
                requireContext(),
                -7,
                30
            )
            val roomBundle = RoomEntryManager.buildRoomBundleWithUser("newuser")
            RoomEntryManager.enterRoom(
                requireContext(),
                packageId,
                roomBundle
            ) {

            }
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PopupWindowNewComerPackageBinding.inflate(inflater)
        return binding.root
    }
}
