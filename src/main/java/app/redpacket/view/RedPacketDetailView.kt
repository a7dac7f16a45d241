package app.redpacket.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.RedPacketDetailBean

/**
 * Same callbacks as RedPacketDetailSubView, but parameterised with com.trello.rxlifecycle2.android.FragmentEvent.
 */
interface RedPacketDetailView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun showRedPacketDetail(detail: RedPacketDetailBean?, onFirst: Boolean)
    fun showError(msg: String?)
}
