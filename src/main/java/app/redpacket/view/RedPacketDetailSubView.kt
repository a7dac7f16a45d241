package app.redpacket.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.RedPacketDetailBean

/**
 * Same callbacks as RedPacketDetailView, but parameterised with com.trello.rxlifecycle2.android.ActivityEvent.
 */
interface RedPacketDetailSubView : BaseView<com.trello.rxlifecycle2.android.ActivityEvent> {
    fun showRedPacketDetail(detail: RedPacketDetailBean?, onFirst: Boolean)
    fun showError(msg: String?)
}
