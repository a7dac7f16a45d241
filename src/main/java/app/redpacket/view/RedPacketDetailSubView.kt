package app.redpacket.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.RedPacketDetailBean

/**
 * Same callbacks as RedPacketDetailView, but parameterised with h.q.a.d.a.
 */
interface RedPacketDetailSubView : BaseView<h.q.a.d.a> {
    fun showRedPacketDetail(detail: RedPacketDetailBean, onFirst: Boolean)
    fun showError(msg: String)
}
