/*
 * Shows a centered confirmation dialog for privacy photos in one of two modes. In send mode,
 * confirming saves the "don't show again" choice and reports zero diamonds to the listener at
 * once. In view mode, confirming asks the presenter to unlock the photo on the server. The
 * presenter then answers through the PrivacyPhotosListener callbacks: a null result shows an
 * error, a normal result stores the new free count and passes the diamond value on, and the
 * not-enough-diamonds path opens a recharge dialog. The companion show() dismisses any dialog
 * already under the same tag before adding a new one.
 */
package app.privacy.photos.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseMvpPageFragment
import app.core.common.DensityUtil
import app.core.common.SpUtils
import app.ui.toast.ToastUtils
import app.prefs.UserManager
import app.privacy.photos.presenter.PrivacyPhotosUnlockPresenter
import pretty.buy.listener.PrivacyPhotosListener
import app.ui.binding.UnlockDialogBinding
import app.common.ui.showFragmentToast
import app.voiceroom.dialog.RechargeDialog
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.PrivacyPhotosInfoBean
import cn.lannenia.peanut.bean.PrivacyPhotosUnlockBody

/**
 * commandId and photoId are used only by the view-mode unlock request, and unlockListener is
 * called only on a successful confirm.
 */
class PrivacyPhotosDialog(private val commandId: Long,
                          private val isSendMode: Boolean,
                          private val photoId: Int,
                          private val unlockListener: UnlockListener)
    : BaseMvpPageFragment<PrivacyPhotosUnlockPresenter, PrivacyPhotosListener>(), PrivacyPhotosListener, View.OnClickListener {
    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(0, false, 0, object : UnlockListener { override fun onUnlocked(diamond: Int) {} })

    /**
     * onCreateView returns this root, so the first access inflates the layout, and every later
     * view lookup reuses that same instance.
     */
    private val binding by lazy { UnlockDialogBinding.inflate(layoutInflater) }
    /**
     * Both buttons live inside the bottomButton include, so they are looked up lazily through the
     * binding.
     */
    private val tv_cancel by lazy { binding.bottomButton.findViewById<TextView>(cn.mgg.planet.R.id.tv_cancel) }
    private val tv_confirm by lazy { binding.bottomButton.findViewById<TextView>(cn.mgg.planet.R.id.tv_confirm) }
    /**
     * Starts false on every new dialog and is saved only when a send-mode confirm is pressed.
     */
    private var noShowAgain: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getLayoutResId(): Int {
        // onCreateView below returns the view from the binding.
        return 0
    }

    override fun getPresenterClass(): Class<PrivacyPhotosUnlockPresenter> {
        return PrivacyPhotosUnlockPresenter::class.java
    }

    override fun getViewClass(): Class<PrivacyPhotosListener> {
        return PrivacyPhotosListener::class.java
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back key and outside touches cannot close the dialog, so it ends only through a
        // button or a presenter callback.
        isCancelable = false
        // The texts are set before the listeners are attached, so the dialog never shows the wrong
        // mode's labels.
        updateContent()
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        binding.noShowAgainTv.setOnClickListener(this)
        binding.noShowAgainIv.setOnClickListener(this)
    }

    private fun updateContent() {
        if (isSendMode) {
            binding.tvMessage.text = getString(cn.mgg.planet.R.string.send_privacy_photos_text, *arrayOf<Any>())
            tv_cancel.text = getString(cn.mgg.planet.R.string.cancel)
            tv_confirm.text = getString(cn.mgg.planet.R.string.confirm)
            binding.noShowAgainIv.visibility = View.VISIBLE
            binding.noShowAgainTv.visibility = View.VISIBLE
            // The "don't show again" row is visible here, so the buttons get 16dp of bottom
            // padding instead of view mode's 25dp.
            binding.bottomButton.setPadding(
                0,
                0,
                0,
                DensityUtil.dp2px(requireContext(), 16f)
            )
        } else {
            binding.tvMessage.text = getString(cn.mgg.planet.R.string.check_privacy_photos_text, *arrayOf<Any>())
            tv_cancel.text = getString(cn.mgg.planet.R.string.next_time_look)
            // This label reads the free count stored by an earlier successful unlock, so a count
            // of 1 shows the free-chance text and 0 shows the plain unlock text.
            tv_confirm.text =
                if (UserManager.getFreeCount() > 0) getString(cn.mgg.planet.R.string.opportunities_for_free, *arrayOf<Any>()) else
                    getString(cn.mgg.planet.R.string.immediately_unlock)
            binding.noShowAgainIv.visibility = View.GONE
            binding.noShowAgainTv.visibility = View.GONE
            binding.bottomButton.setPadding(
                0,
                0,
                0,
                DensityUtil.dp2px(requireContext(), 25f)
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Cancel closes the dialog without calling the listener in either mode.
            cn.mgg.planet.R.id.tv_cancel -> dismiss()
            cn.mgg.planet.R.id.tv_confirm -> {
                if (isSendMode) {
                    // This is written on every send-mode confirm, so leaving the box unchecked
                    // stores false.
                    SpUtils.putBoolean("no_show_unlock_dialog_again", noShowAgain)
                    unlockListener.onUnlocked(0)
                    dismiss()
                } else {
                    // The dialog stays open here: showPrivacyPhotos or clearPrivacyPhotos decides
                    // what happens next, and on any other error it stays open behind the
                    // presenter's toast.
                    presenter.postUnlockPrivacyPhotos(
                            PrivacyPhotosUnlockBody(commandId, photoId)
                    )
                }
            }
            // The text and the icon both toggle the same flag, so tapping either one flips the
            // checkbox.
            cn.mgg.planet.R.id.no_show_again_tv, cn.mgg.planet.R.id.no_show_again_iv -> {
                toggleNoShowAgain()
            }
        }
    }

    private fun toggleNoShowAgain() {
        noShowAgain = !noShowAgain
        binding.noShowAgainIv.setImageResource(if (noShowAgain) cn.mgg.planet.R.drawable.icon_checked else cn.mgg.planet.R.drawable.icon_uncheck)
    }

    override fun clearPrivacyPhotos() {
        // The dialog is not dismissed, so the recharge dialog opens on top of it.
        ToastUtils.showToast(cn.mgg.planet.R.string.diamond_not_enough_tip)
        DialogManager.showDialog(requireActivity(), RechargeDialog::class.java, null)
    }

    override fun showPrivacyPhotos(bean: PrivacyPhotosInfoBean?) {
        // A successful response with no body is treated as a server error, and the listener is not
        // called.
        if (bean == null) {
            showFragmentToast(this, cn.mgg.planet.R.string.server_error)
            dismiss()
            return
        }
        // Saving free_count first means the next dialog's confirm label matches what the server
        // reports.
        UserManager.setFreeCount(bean.free_count)
        unlockListener.onUnlocked(bean.diamond)
        dismiss()
    }

    /**
     * Receives the diamond value from the unlock response, or 0 in send mode.
     */
    interface UnlockListener {
        fun onUnlocked(diamond: Int)
    }

    companion object {
        fun show(commandId: Long,
                 isSendMode: Boolean,
                 photoId: Int,
                 mFragmentManager: FragmentManager,
                 unlockListener: UnlockListener) {
            // The class name is the tag, so at most one dialog shown through this method is active
            // at a time.
            var mPrivacyPhotosDialog: PrivacyPhotosDialog? = mFragmentManager.findFragmentByTag(PrivacyPhotosDialog::class.java.name) as? PrivacyPhotosDialog
            mPrivacyPhotosDialog?.apply {
                dismiss()
            }
            mPrivacyPhotosDialog = PrivacyPhotosDialog(commandId, isSendMode, photoId, unlockListener)
            // Any exception from show is printed, and the dialog is simply not shown.
            try {
                mPrivacyPhotosDialog.show(mFragmentManager, PrivacyPhotosDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
