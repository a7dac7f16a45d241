/*
 * Sends a request to join a star through the repository and reports the outcome to a
 * StarSettingView; clear releases the repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarSettingView
import cn.lannenia.peanut.bean.qchat.QChatApplyAddStarBody

class ApplyAddStarPresenter(val mView: StarSettingView) : BasePresenter {
    private val mModel = QChatStarRepository()
    fun postApplyAddStar(mQChatApplyAddStarBody: QChatApplyAddStarBody) {
        mModel.applyAddStar(mQChatApplyAddStarBody, object : ApiCallback<Any>() {
            // A server error passes its code with true, and a network error below passes an empty
            // code with false, so the view can tell the two apart.
            override fun onError(code: String?, msg: String?) {
                mView.showSetting(code, true)
            }

            override fun onNetworkError() {
                mView.showSetting("", false)
            }

            // On success the view only refreshes, and the response content is ignored.
            override fun onSuccess(data: Any?) {
                mView.refresh()
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
