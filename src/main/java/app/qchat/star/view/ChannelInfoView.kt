package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Channel screen contract: channel info, state change results, and the delete result.
 */
interface ChannelInfoView : BaseView<ActivityEvent> {

    fun showChannelInfo(channelInfo: QChatChannelInfoBean?)

    fun updateChannelState(state: String?, success: Boolean)

    fun showError(state: Result<Boolean?>)
}
