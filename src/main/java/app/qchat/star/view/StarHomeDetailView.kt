package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Home detail contract: detail info, a channel lookup result, and state outcomes.
 */
interface StarHomeDetailView : BaseView<FragmentEvent> {

    fun showHomeDetail(info: QChatStarHomeInfoBean?)

    fun showDetailTip(result: Result<QChatChannelInfoBean?>)

    fun updateDetailState(state: String?, success: Boolean)
}
