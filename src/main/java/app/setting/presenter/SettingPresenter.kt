/*
 * Posts user setting changes through SettingModel. A success goes to the view's showSettingResult,
 * and a failure shows its message as a toast. clear() disposes the model's subscriptions,
 * cancelling a pending post.
 */
package app.setting.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.setting.model.SettingModel
import app.setting.view.SettingView
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.UserPropertySafeBody

class SettingPresenter(private val mView: SettingView?) :
    BasePresenter {
    private val mModel: SettingModel?

    override fun clear() {
        mModel?.dispose()
    }

    init {
        // The model is assigned here once and never reassigned, so the null-safe calls on it
        // always go through.
        mModel = SettingModel()
    }

    fun postUserSettingPropertySafe(userPropertySafeBody: UserPropertySafeBody) {
        mModel?.postSafeProperty(
            userPropertySafeBody,
            object : ApiCallback<Any?>() {
                override fun onSuccess(result: Any?) {
                    // With a null view, the success result is dropped without notice.
                    mView?.showSettingResult(result)
                }

                override fun onFailure(msg: String?, detail: String?) {
                    ToastUtils.showToast(msg)
                }
            }
        )
    }
}
