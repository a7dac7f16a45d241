/*
 * Serves a star's visit page by loading brief home info and sending join requests, each reporting
 * to a StarHomeView. The two requests use separate failure methods, updateHomeState and
 * showHomeState, so load errors and join errors stay apart. A successful join asks the view to
 * refresh.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarHomeView
import cn.lannenia.peanut.bean.qchat.QChatApplyAddStarBody
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean

class StarVisitPresenter(val mView: StarHomeView) : BasePresenter {
    private val mModel = QChatStarRepository()

    fun getStarVisitInfo(starId: Long) {
        // Uses the brief endpoint, but the result has the same QChatStarHomeInfoBean type as the
        // full home info.
        mModel.getStarHomeBrief(starId, object : ApiCallback<QChatStarHomeInfoBean>() {
            override fun onError(code: String?, msg: String?) {
                mView.updateHomeState(code, true)
            }

            override fun onNetworkError() {
                mView.updateHomeState("", false)
            }

            override fun onSuccess(bean: QChatStarHomeInfoBean?) {
                mView.showHomeInfo(bean)
            }
        })
    }

    fun postApplyAddStar(mQChatApplyAddStarBody: QChatApplyAddStarBody) {
        mModel.applyAddStar(mQChatApplyAddStarBody, object : ApiCallback<Any>() {
            // A server error passes its code with true, and the network branch passes an empty
            // code with false.
            override fun onError(code: String?, msg: String?) {
                mView.showHomeState(code, true)
            }

            override fun onNetworkError() {
                mView.showHomeState("", false)
            }

            // The response is ignored, and the view is only told to refresh.
            override fun onSuccess(data: Any?) {
                mView.refreshHome()
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
