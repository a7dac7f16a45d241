package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import h.q.a.d.a

/**
 * Channel screen contract: channel info, state change results, and errors of any type.
 */
interface ChannelInfoView : BaseView<a> {

    fun showChannelInfo(channelInfo: QChatChannelInfoBean?)

    fun updateChannelState(state: String, success: Boolean)

    fun showError(state: Any?)
}
