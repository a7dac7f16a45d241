/*
 * Connects the password screen to ModifyPasswordModel. Each request passes its own
 * ResponseCallback, and that callback reports the result back through the nullable AccountView.
 * Both requests hide the loading state in onFinish, but only a failed password change also
 * notifies the view. clear hands disposal of pending work to the model.
 */
package account.presenter

import app.base.mvp.presenter.BasePresenter
import user.password.modify.net.ModifyPasswordModel
import account.view.AccountView
import app.net.callback.ResponseCallback
import app.common.ui.showToast as showMessageToast
/**
 * 修改密码
 */
class PasswordPresenter(val mView: AccountView?) : BasePresenter {

    val mModel = ModifyPasswordModel()

    override fun clear() {
        mModel.dispose()
    }

    fun modifyAccountPassword(password: String, ticket: String) {
        mModel.modifyPassword(password, ticket, object : ResponseCallback<Any>() {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                mView?.onPasswordModifySucceeded()
            }

            // The toast shows the exception string, not errors. It does not go through mView, so
            // it still appears when the view is null.
            override fun onError(exception: String?, errors: String?) {
                super.onError(exception, errors)
                mView?.onModifyFailed()
                showMessageToast(exception)
            }

            override fun onFinish() {
                super.onFinish()
                mView?.dismissLoading()
            }
        })
    }

    /**
     * 发送短信验证码
     */
    fun sendSMSVerifyCode(scene: String) {

        mModel.sendSmsCode(scene, object : ResponseCallback<Any>() {

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                mView?.onSmsCodeSent()
            }

            // Unlike a failed password change, a failed SMS send does not notify the view, so the
            // toast is the only feedback.
            override fun onError(exception: String?, errors: String?) {
                super.onError(exception, errors)
                showMessageToast(exception)
            }

            override fun onFinish() {
                super.onFinish()
                mView?.dismissLoading()
            }
        })
    }

}
