/*
 * Shows a centered dialog that the user cannot cancel, asking them to accept or reject an updated
 * contract described by the attachment. The view shows two avatars and highlighted description
 * text, and both buttons call submitContract with the choice and the attachment id. The dialog
 * closes when the call succeeds and also when it fails, showing the failure text first. The
 * repository is disposed together with the view.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.binding.DialogContractUpdateBinding
import app.image.ImageLoaderHolder
import app.net.callback.ResponseCallback
import cn.mgg.planet.R
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment
import app.base.dialog.BaseDialogFragment
import app.ui.toast.ToastUtils

class ContractUpdateDialog(
    private val attachmentBean: ContractSenderUpdateAttachment
) : BaseDialogFragment() {
    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(ContractSenderUpdateAttachment())

    private val presenter = ContractRepository()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A non-null bundle means the dialog is being restored without its attachment, so it
        // closes itself; isCancelable blocks closing by back press or outside touch.
        if (bundle != null) dismissAllowingStateLoss()
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.dispose()
    }

    private fun submitContract(isConfirm: Boolean) {
        // Only onSuccess and onFailure do anything, and both dismiss, so a tap on either button
        // closes the dialog once the call returns.
        presenter.setContractEnabled(attachmentBean.id, isConfirm, object : ResponseCallback<Any?>() {
            override fun onStart() {

            }

            override fun onSuccess(value: Any?) {
                dismiss()
            }

            override fun onComplete() {

            }

            override fun onFailure(des: String, code: String) {
                ToastUtils.showToast(des)
                dismiss()
            }

            override fun onCancel() {

            }

            override fun onRetry() {

            }
        })
    }

    /**
     * Set in onCreateView, so it can be read only from onViewCreated onward.
     */
    private lateinit var mBinding: DialogContractUpdateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        mBinding = DialogContractUpdateBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Avatars load only when at least two are present; a list with one entry leaves both
        // images untouched.
        if (attachmentBean.avatars.isNotEmpty() && attachmentBean.avatars.size >= 2) {
            ImageLoaderHolder.getInstance()
                .loadSimple(context, mBinding.avatarImg1, attachmentBean.avatars[0])
            ImageLoaderHolder.getInstance()
                .loadSimple(context, mBinding.avatarImg2, attachmentBean.avatars[1])
        }
        mBinding.contractCreateTxt.text = getString(R.string.contract_update_sender)
        mBinding.contractContentTxt.text = attachmentBean.getDescWithHighLight(requireContext())
        mBinding.cancelTxt.text = getString(R.string.cancel)
        // The close icon is hidden, so the user has to confirm or cancel.
        mBinding.closeImg.visibility = View.GONE
        mBinding.confirmTxt.setOnClickListener {
            submitContract(true)
        }
        mBinding.cancelTxt.setOnClickListener {
            submitContract(false)
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
