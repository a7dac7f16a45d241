/*
 * Collects a name and an ID number, asks the presenter for face-verification parameters, and hands
 * them to FaceVerifier to run the check. The presenter answers through showVerifyInfo or
 * showError. In either verifier callback the order number is posted back through the presenter,
 * and the result screen opens with a verify_result flag. The submit button only dims while a field
 * is blank, and submitVerify does the real checks.
 */
package cn.lannenia.peanut.module.user.faceverify.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import cn.lannenia.peanut.bean.UserInfo
import cn.lannenia.peanut.bean.UserVerifyInfoBody
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.CommonDialog

import com.alibaba.android.arouter.facade.annotation.Route

import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import app.deeplink.NavigationHelper
import app.prefs.UserManager
import app.ui.binding.ActivityNameVerifyBinding
import face.verify.presenter.FaceVerifyPresenter
import face.verify.view.FaceVerifyView
import g.d.e.n.watcher.EditableTextWatcher
import app.suite.main.user.mine.verify.FaceVerifier

@Route(path = "/me/name_verify")
class NameVerifyActivity : MVPBaseActivity<FaceVerifyPresenter, FaceVerifyView>(), FaceVerifyView, View.OnClickListener {

    private lateinit var mBinding: ActivityNameVerifyBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mBinding = ActivityNameVerifyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    private fun initView() {
        mBinding.includeTitleBar.tvTitle.text = getString(R.string.certification_text)
        mBinding.includeTitleBar.btnBack.setOnClickListener(this)
        mBinding.playVerifyTv.setOnClickListener(this)

        // This is called once up front so the button starts dimmed for empty fields, then again
        // after every edit of either field.
        updateSubmitButton()
        mBinding.verifyNameEt.addTextChangedListener(object : EditableTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                updateSubmitButton()
            }
        })
        mBinding.verifyIdNumberEt.addTextChangedListener(object : EditableTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                updateSubmitButton()
            }
        })
    }

    private fun updateSubmitButton() {
        val name = mBinding.verifyNameEt.text.toString().trim()
        val idNumber = mBinding.verifyIdNumberEt.text.toString().trim()
        // Only opacity changes and the button stays clickable, so submitVerify repeats the blank
        // checks with toasts.
        if (name.isNotEmpty() && idNumber.isNotEmpty()) {
            mBinding.playVerifyTv.alpha = 1f
        } else {
            mBinding.playVerifyTv.alpha = 0.5f
        }
    }

    override fun getPresenterClass(): Class<FaceVerifyPresenter> {
        return FaceVerifyPresenter::class.java
    }

    override fun getViewClass(): Class<FaceVerifyView> {
        return FaceVerifyView::class.java
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.play_verify_tv -> submitVerify()
        }
    }

    private fun submitVerify() {
        val name = mBinding.verifyNameEt.text.toString().trim()
        val idNumber = mBinding.verifyIdNumberEt.text.toString().trim()
        if (name.isEmpty()) {
            showMessageToast(getString(R.string.input_name_hint))
            return
        }
        if (idNumber.isEmpty()) {
            showMessageToast(getString(R.string.input_sfz_hint))
            return
        }
        // The trimmed values are sent, and the reply arrives later in showVerifyInfo or showError.
        presenter.getSollatixStrategyList(UserVerifyInfoBody().apply {
            this.setName(name)
            this.setId_no(idNumber)
        })
    }

    override fun showVerifyInfo(faceVerifyInfoBean: FaceVerifyInfoBean?) {
        // A null reply is treated as a server error and no verification starts.
        if (faceVerifyInfoBean == null) {
            showMessageToast(getString(R.string.server_error))
            return
        }
        // Whichever callback fires fills this same bundle with verify_result for the result
        // screen's route.
        val bundle = Bundle()
        bundle.clear()
        FaceVerifier.getInstance().startVerify(
            this,
            UserManager.getUserId(),
            faceVerifyInfoBean.nonce,
            faceVerifyInfoBean.order_no,
            faceVerifyInfoBean.sign,
            faceVerifyInfoBean.face_id,
            object : FaceVerifier.FaceVerifyCallback {
                override fun onSuccess(msg: String?) {
                    // Everything in this branch depends on order_no, so if it is null nothing is
                    // posted, saved or opened.
                    faceVerifyInfoBean.order_no?.let {
                        presenter.postVerifyResult(it)
                        val user: UserInfo = UserManager.getUserInfo()
                        // Sets create_live_entrance to 3 on the cached user and saves it, so later
                        // reads from UserManager see the new value.
                        user.create_live_entrance = 3
                        UserManager.saveUserInfo(user)
                        bundle.putBoolean("verify_result", true)
                        NavigationHelper.navigateTo("/me/real_auth_result", bundle)
                        // On success this screen closes behind the result screen, while the fail
                        // branch leaves it open, so leaving the result screen returns to this
                        // form.
                        this@NameVerifyActivity.finish()
                    }
                }

                override fun onFail(msg: String?) {
                    faceVerifyInfoBean.order_no?.let {
                        presenter.postVerifyResult(it)
                        bundle.putBoolean("verify_result", false)
                        NavigationHelper.navigateTo("/me/real_auth_result", bundle)
                    }
                }
            })
    }

    override fun showError(msg: String?, code: String?) {
        // Code 1007 gets a dialog, and any other code, null included, shows msg as a toast.
        if (TextUtils.equals("1007", code)) {
            showCertFailDialog(msg)
            return
        }
        showMessageToast(msg)
    }

    private fun showCertFailDialog(msg: String?) {
        // Without a message no dialog is shown at all.
        if (msg == null) return
        val faceVerifyDialog: BaseDialog = CommonDialog(activity)
        faceVerifyDialog.setTitleText(getAppString(R.string.txt_cert_fail))
        faceVerifyDialog.setMessageText(msg)
        faceVerifyDialog.setMessageColor(R.color.color_333333)
        faceVerifyDialog.setMessageSize(15)
        // The dialog has no cancel button, only a confirm button labelled with i_know.
        faceVerifyDialog.setShowCancel(false)
        faceVerifyDialog.setConfirmText(getString(R.string.i_know))
        faceVerifyDialog.display()
    }
}
