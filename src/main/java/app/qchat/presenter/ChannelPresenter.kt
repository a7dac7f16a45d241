/*
 * Deletes or updates a channel through the repository and reports each outcome to a
 * ChannelInfoView. Deletion reports both outcomes through one Result-based method. Update splits
 * failures into server and network cases and passes success data to a separate method.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.ChannelInfoView
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import cn.lannenia.peanut.bean.qchat.QChatChannelUpdateBody

class ChannelPresenter(val mView: ChannelInfoView) : BasePresenter {
    private val mModel = QChatStarRepository()
    fun deleteChannel(channelId: Long) {
        mModel.deleteChannel(
            channelId,
            object : ApiCallback<Boolean>() {
                // Success of the delete also goes to showError, wrapped in Result.success, and the
                // Boolean may be null.
                override fun onSuccess(result: Boolean?) {
                    mView.showError(Result.success(result))
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    mView.showError(Result.failure(e))
                }
            })
    }

    fun putUpdateChannel(mQChatChannelUpdateBody: QChatChannelUpdateBody) {
        mModel.updateChannel(
            mQChatChannelUpdateBody,
            object : ApiCallback<QChatChannelInfoBean>() {
                // A server error sends its code with true, and a network error sends an empty code
                // with false.
                override fun onError(code: String?, msg: String?) {
                    mView.updateChannelState(code, true)
                }

                override fun onNetworkError() {
                    mView.updateChannelState("", false)
                }

                // The updated channel, possibly null, goes to showChannelInfo.
                override fun onSuccess(bean: QChatChannelInfoBean?) {
                    mView.showChannelInfo(bean)
                }
            })
    }

    override fun clear() {
        mModel.dispose()
    }
}
