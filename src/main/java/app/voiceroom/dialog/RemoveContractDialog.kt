/*
 * Shows an incoming request from the partner to break up a contract and lets the user agree or
 * refuse. The request data is read from a ContractRemoveApplyAttachment in the "object" argument.
 * Either choice calls removeContract, which sends updateContractStatus with the attachment's rid
 * and a boolean, then closes the dialog. The close icon is hidden and cancelling is disabled, so
 * the user must answer or wait for the request to end.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.etouch.retrofit.response.HttpResponse
import cn.mgg.planet.R
import cn.lannenia.im.custom.command.ContractRemoveApplyAttachment
import app.image.ImageLoaderHolder
import app.ui.binding.DialogContractUpdateBinding
import app.ui.toast.ToastUtils
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback

/**
 * RemoveContractDialog
 * 处理 拆散契约请求
 */
class RemoveContractDialog : BaseDialogFragment() {

    private lateinit var mBinding: DialogContractUpdateBinding
    private val repository = ContractRepository()

    fun removeContract(id: Long, use: Boolean) {
        // The use flag is forwarded unchanged: true means the user agreed and false means they
        // refused (see the listeners below).
        repository.updateContractStatus(id, use, object : ApiCallback<Any>() {
            override fun onResponse(t: HttpResponse<Any>) {
                super.onResponse(t)
                // Success and failure both end in dismiss(); on failure the error message is shown
                // first.
                dismiss()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.showToast(requireContext(), e.message)
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps are ignored, so one of the two buttons has to be chosen.
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        repository.dispose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogContractUpdateBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the "object" attachment, dismiss() is returned and no view or listener is set up.
        val attachment = arguments?.getParcelable<ContractRemoveApplyAttachment>("object") ?: return dismiss()
        // The avatars list is indexed at 0 and 1. If it has fewer than two entries, the exception
        // skips the remaining load, and setup goes on below without that image.
        try {
            ImageLoaderHolder.getInstance().loadSimple(context, mBinding.avatarImg1, attachment.avatars[0])
            ImageLoaderHolder.getInstance().loadSimple(context, mBinding.avatarImg2, attachment.avatars[1])
        } catch (e: Exception) {
            // missing avatars are ignored
        }
        // Hiding the close icon while cancelling is disabled leaves only the two answer buttons.
        mBinding.closeImg.visibility = View.GONE
        mBinding.contractCreateTxt.text = getString(R.string.contract_remove_apply)
        mBinding.contractContentTxt.text = attachment.getDesc(false)
        mBinding.confirmTxt.text = getString(R.string.dont_agree)
        // The labels are swapped relative to the view names: confirmTxt reads "don't agree" and
        // sends false.
        mBinding.confirmTxt.setOnClickListener {
            removeContract(attachment.rid, false)
        }
        mBinding.cancelTxt.text = getString(R.string.agree_remove)
        mBinding.cancelTxt.setOnClickListener {
            // cancelTxt carries the "agree to remove" label and sends true.
            removeContract(attachment.rid, true)
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
