/*
 * Opens a red packet through its own RedPacketModel and passes the outcome to the view: the
 * possibly null bean on success, or the error message otherwise. clear() cancels any request still
 * in flight.
 */
package app.redpacket.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.redpacket.model.RedPacketModel
import app.redpacket.view.OpenRedPacketView
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean

class OpenRedPacketPresenter(val mView: OpenRedPacketView) : BasePresenter {
    private val mRedPacketModel: RedPacketModel = RedPacketModel()

    override fun clear() {
        mRedPacketModel.dispose()
    }

    fun openRedPacket(redPacketId: Long) {
        mRedPacketModel.openRedPacket(redPacketId, object : ApiCallback<OpenRedPacketInfoBean>() {
            override fun onSuccess(bean: OpenRedPacketInfoBean?) {
                mView.showOpenRedPacket(bean)
            }

            // The error code is dropped, and only the message reaches the view.
            override fun onError(message: String?, code: String?) {
                mView.showError(message)
            }
        })
    }
}
