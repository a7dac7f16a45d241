/*
 * Fetches red packet detail pages for a RedPacketDetailSubView, using the same model call as the
 * list presenter, and forwards the bean or the error message. clear() cancels pending requests.
 */
package app.redpacket.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.redpacket.model.RedPacketModel
import app.redpacket.view.RedPacketDetailSubView
import cn.lannenia.peanut.bean.RedPacketDetailBean

class RedPacketDetailPresenter(val mView: RedPacketDetailSubView) : BasePresenter {
    private val mRedPacketModel: RedPacketModel = RedPacketModel()

    override fun clear() {
        mRedPacketModel.dispose()
    }

    /**
     * The page and time arguments go straight to the model, so a time of 0 leaves it out of the
     * query; isRefresh is only echoed back to the view.
     */
    fun getRedPacketDetail(redPacketId: Long, page: Int, time: Long, isRefresh: Boolean) {
        mRedPacketModel.getRedPacketDetailList(redPacketId, page, time, object : ApiCallback<RedPacketDetailBean>() {
            override fun onSuccess(bean: RedPacketDetailBean?) {
                mView.showRedPacketDetail(bean , isRefresh)
            }

            override fun onError(message: String?, code: String?) {
                mView.showError(message)
            }
        })
    }
}
