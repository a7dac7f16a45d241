/*
 * Shows the screen for ending a contract with another user, and lets the user either apply to end
 * it normally or force it at a diamond cost. Both buttons funnel into relieveContract, which calls
 * ContractRepository.operateContract and then, depending on the outcome, runs onSuccess, opens the
 * recharge dialog, or shows the error. The force path first opens a CommonDialog and only sends
 * the request from its onConfirmed. The repository belongs to this fragment and is disposed in
 * onDestroy.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.etouch.retrofit.response.HttpResponse
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.dialog.CommonDialog
import app.image.ImageLoaderHolder
import app.core.common.net.exception.ApiException
import app.prefs.UserManager
import app.ui.binding.DialogContractUpdateBinding
import app.ui.toast.ToastUtils
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback

/**
 * 解除契约/强制解除
 */
class RelieveContractDialog(val contract: ContractInfoWrapper, val diamondCount: Int, val onSuccess: () -> Unit) : BaseDialogFragment() {
    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(ContractInfoWrapper(), 0, {})

    private lateinit var mBinding: DialogContractUpdateBinding
    private val repository = ContractRepository()

    fun relieveContract(id: Long, force: Boolean) {
        // The force flag only chooses the operation code passed to the repository. For example,
        // relieveContract(42, true) sends operateContract(42, 7, …) and relieveContract(42, false)
        // sends operateContract(42, 1, …).
        repository.operateContract(id, if (force) 7 else 1, object : ApiCallback<Any>() {
            override fun onResponse(t: HttpResponse<Any>) {
                super.onResponse(t)
                // onSuccess runs before dismiss(), and only when the request succeeds.
                onSuccess()
                dismiss()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Only an ApiException whose code equals 6600 takes the recharge path. Both sides
                // are compared as strings. Any other failure, including a non-ApiException, falls
                // to the else branch.
                if (e is ApiException && TextUtils.equals(e.code.toString(), 6600.toString())) {
                    ToastUtils.showToast(R.string.diamond_not_enough_tip)
                    // dismiss() is not called on this branch, so this dialog stays open while
                    // RechargeDialog is shown.
                    DialogManager.showDialog(activity, RechargeDialog::class.java, null)
                } else {
                    ToastUtils.showToast(requireContext(), e.message)
                    dismiss()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // With cancelling off, back press and outside taps do nothing. The dialog closes only
        // through closeImg or the outcome of a request.
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each dialog creates its own ContractRepository, and this releases it together with the
        // fragment.
        repository.dispose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogContractUpdateBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // avatarImg1 shows the other party's avatar from contract, and avatarImg2 shows the
        // signed-in user's avatar from UserManager.
        ImageLoaderHolder.getInstance().load(context, mBinding.avatarImg1, contract.avatar)
        ImageLoaderHolder.getInstance().load(context, mBinding.avatarImg2, UserManager.getAvatar())
        mBinding.closeImg.setOnClickListener {
            dismiss()
        }
        mBinding.contractCreateTxt.text = getString(R.string.contract_relieve)
        // The relieve text is filled in with the partner's nickname and the contract level's name.
        mBinding.contractContentTxt.text = getString(R.string.contract_relieve_content, contract.nick_name, contract.level.name)

        // The diamond price line is set up only in this dialog. RemoveContractDialog inflates the
        // same binding but leaves relievePayTv untouched.
        mBinding.relievePayTv.visibility = View.VISIBLE
        mBinding.relievePayTv.text = getString(R.string.text_diamond_count, diamondCount)

        mBinding.confirmTxt.text = getString(R.string.contract_delete_force)
        // The forced request is not sent on this tap. It is sent only if the user confirms the
        // diamond cost in the CommonDialog that opens here.
        mBinding.confirmTxt.setOnClickListener {
            CommonDialog(requireContext()).apply {
                this.setTitleText("是否消息钻石")
                this.setMessageText("强制解除需要消耗${diamondCount}钻石")
                this.setListener(object : EmptyCallback() {
                    override fun onConfirmed() {
                        super.onConfirmed()
                        relieveContract(contract.id, true)
                    }
                })
            }.show()
        }
        mBinding.cancelTxt.text = getString(R.string.contract_delete_apply)
        // Applying to relieve sends the non-forced request straight away, with no second
        // confirmation.
        mBinding.cancelTxt.setOnClickListener {
            relieveContract(contract.id, false)
        }
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
