/*
 * Sends a new red packet through a private RedPacketModel. On success the created packet's info is
 * shown in the view; on failure a toast is shown instead and the view is not told. clear() cancels
 * the request if it is still pending.
 */
package app.redpacket.presenter

import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import app.redpacket.model.RedPacketModel
import app.redpacket.view.RedPacketInfoView
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.SendRedPacketBody

class SendRedPacketPresenter(val mView: RedPacketInfoView) : BasePresenter {
    private val mRedPacketModel: RedPacketModel = RedPacketModel()

    override fun clear() {
        mRedPacketModel.dispose()
    }

    fun postSendRedPacket(mSendRedPacketBody: SendRedPacketBody) {
        mRedPacketModel.sendRedPacket(mSendRedPacketBody, object : ApiCallback<RedPacketInfoBean>() {
            override fun onSuccess(bean: RedPacketInfoBean?) {
                mView.showRedPacketInfo(bean)
            }

            override fun onError(message: String?, code: String?) {
                // The server message is used when present, and a fixed fallback text is shown when
                // the message is null.
                showMessageToast(message ?: "服务器开小差啦，请稍后重试")
            }

        })
    }
}
