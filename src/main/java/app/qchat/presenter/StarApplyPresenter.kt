/*
 * Sends a join request for a star and reports to a StarMemberView; the flow matches
 * ApplyAddStarPresenter except for the view calls.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarMemberView
import cn.lannenia.peanut.bean.qchat.QChatApplyAddStarBody

class StarApplyPresenter(val mView: StarMemberView) : BasePresenter {
    private val mModel = QChatStarRepository()
    fun postApplyAddStar(mQChatApplyAddStarBody: QChatApplyAddStarBody) {
        mModel.applyAddStar(mQChatApplyAddStarBody, object : ApiCallback<Any>() {
            // A server error sends its code with true, and a network error sends an empty code
            // with false.
            override fun onError(code: String?, msg: String?) {
                mView.showMemberState(code, true)
            }

            override fun onNetworkError() {
                mView.showMemberState("", false)
            }

            // Success calls showEmpty and ignores the response.
            override fun onSuccess(data: Any?) {
                mView.showEmpty()
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
