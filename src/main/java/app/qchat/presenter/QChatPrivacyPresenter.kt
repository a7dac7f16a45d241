package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.IdentifyStarView
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarUpdateBody

/**
 * 公会隐私设置
 */
class QChatPrivacyPresenter(private val mView: IdentifyStarView) : BasePresenter {
    /**
     * clear() disposes this repository and nothing recreates it, so any call made on this
     * presenter after clear() goes to a disposed model.
     */
    private val mModel: QChatStarRepository = QChatStarRepository()

    override fun clear() {
        mModel.dispose()
    }

    /**
     * Loads the identify detail for serverId. A failure reaches updateVoteState with the error
     * code and true. A network failure sends an empty code with false. Success data, possibly null, goes
     * to showStarIdentifyDetail.
     */
    fun getPrivacyList(serverId: Long) {
        mModel.getIdentifyDetail(
            serverId,
            object : ApiCallback<QChatIdentifyDetailInfoBean>() {
                override fun onError(code: String, msg: String) {
                    mView.updateVoteState(code, true)
                }

                override fun onSuccess(data: QChatIdentifyDetailInfoBean?) {
                    mView.showStarIdentifyDetail(data)
                }

                override fun onNetworkError() {
                    mView.updateVoteState("", false)
                }
            }
        )
    }

    /**
     * The body is passed through unchanged. The updated QChatStarInfoBean, possibly null, goes to
     * showStarInfo. Errors go to updateJoinState(code, true) and network failures to updateJoinState("",
     * false).
     */
    fun putUpdateStar(mQChatStarUpdateBody: QChatStarUpdateBody) {
        mModel.updateStar(
            mQChatStarUpdateBody,
            object : ApiCallback<QChatStarInfoBean>() {
                override fun onError(code: String, msg: String) {
                    mView.updateJoinState(code, true)
                }

                override fun onSuccess(data: QChatStarInfoBean?) {
                    mView.showStarInfo(data)
                }

                override fun onNetworkError() {
                    mView.updateJoinState("", false)
                }
            }
        )
    }
}
