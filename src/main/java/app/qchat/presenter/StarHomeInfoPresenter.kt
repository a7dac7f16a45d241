/*
 * Loads a star's home detail and the info for a single channel for a StarHomeDetailView. The two
 * calls report differently. Home detail splits failures into server and network state updates,
 * while channel info wraps both outcomes in a Result for showDetailTip.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarHomeDetailView
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean

class StarHomeInfoPresenter(private val mView: StarHomeDetailView) : BasePresenter {
    private val mModel = QChatStarRepository()
    fun getStarHomeInfo(starId: Long) {
        mModel.getStarHomeInfo(starId, object : ApiCallback<QChatStarHomeInfoBean>() {
            // A server error passes its code with true, and the network branch passes an empty
            // code with false.
            override fun onError(code: String?, msg: String?) {
                mView.updateDetailState(code, true)
            }

            override fun onNetworkError() {
                mView.updateDetailState("", false)
            }

            override fun onSuccess(bean: QChatStarHomeInfoBean?) {
                mView.showHomeDetail(bean)
            }
        })
    }

    fun getChannelInfo(channelId: Long) {
        mModel.getChannelInfo(channelId, object : ApiCallback<QChatChannelInfoBean>() {
            // The channel bean may be null, giving Result.success(null).
            override fun onSuccess(bean: QChatChannelInfoBean?) {
                super.onSuccess(bean)
                mView.showDetailTip(Result.success(bean))
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mView.showDetailTip(Result.failure(e))
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
