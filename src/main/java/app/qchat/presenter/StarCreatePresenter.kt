/*
 * Creates a star from a request body and shows the created star in a StarDetailView; clear
 * releases the repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarDetailView
import cn.lannenia.peanut.bean.qchat.QChatStarCreateBody
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

class StarCreatePresenter(val mView: StarDetailView) : BasePresenter {
    private val mModel = QChatStarRepository()
    fun postCreateStar(mQChatStarCreateBody: QChatStarCreateBody) {
        mModel.createStar(mQChatStarCreateBody, object : ApiCallback<QChatStarInfoBean>() {
            // A server error passes its code with true, and a network error passes an empty code
            // with false.
            override fun onError(code: String?, msg: String?) {
                mView.updateStarState(code, true)
            }

            override fun onNetworkError() {
                mView.updateStarState("", false)
            }

            // The returned star info may be null and goes to showStarInfo unchecked.
            override fun onSuccess(bean: QChatStarInfoBean?) {
                mView.showStarInfo(bean)
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
