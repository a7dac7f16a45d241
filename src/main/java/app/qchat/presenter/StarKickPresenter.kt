/*
 * Sends a kick request through QChatStarRepository and reports the outcome to a StarSearchView.
 * Errors arrive as the code plus true, and network failures as an empty code plus false.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarSearchView
import cn.lannenia.peanut.bean.qchat.QChatStarUserKickBody

/**
 * 公会踢人
 */
class StarKickPresenter(private val mView: StarSearchView) : BasePresenter {
    private val mModel: QChatStarRepository = QChatStarRepository()

    override fun clear() {
        mModel.dispose()
    }

    /**
     * accid is not sent with the request. On success the response is ignored and the view gets
     * back the accid passed in here.
     */
    fun postKickStar(mQChatStarUserKickBody: QChatStarUserKickBody, accid: String) {
        mModel.kickStarUser(
            mQChatStarUserKickBody,
            object : ApiCallback<Any>() {
                override fun onError(code: String, msg: String) {
                    mView.updateSearchState(code, true)
                }

                override fun onSuccess(data: Any?) {
                    mView.showSearchResult(accid)
                }

                override fun onNetworkError() {
                    mView.updateSearchState("", false)
                }
            }
        )
    }

}
