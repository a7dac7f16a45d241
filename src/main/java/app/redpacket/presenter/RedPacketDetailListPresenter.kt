/*
 * Loads one page of red packet detail for RedPacketDetailView through a private RedPacketModel,
 * relaying the result or the error message. clear() cancels pending loads.
 */
package app.redpacket.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.redpacket.model.RedPacketModel
import app.redpacket.view.RedPacketDetailView
import cn.lannenia.peanut.bean.RedPacketDetailBean

class RedPacketDetailListPresenter(val mView: RedPacketDetailView) : BasePresenter {
    private val mRedPacketModel: RedPacketModel = RedPacketModel()

    override fun clear() {
        mRedPacketModel.dispose()
    }

    /**
     * isRefresh is never sent to the server; it is handed back with the result so the view can
     * tell a refresh from a next-page load.
     */
    fun getRedPacketDetailList(redPacketId: Long, page: Int, time: Long, isRefresh: Boolean) {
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
