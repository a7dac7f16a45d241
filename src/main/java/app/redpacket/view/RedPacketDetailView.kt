package app.redpacket.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.RedPacketDetailBean

/**
 * Same callbacks as RedPacketDetailSubView, but parameterised with h.q.a.d.b.
 */
interface RedPacketDetailView : BaseView<h.q.a.d.b> {
    fun showRedPacketDetail(detail: RedPacketDetailBean, onFirst: Boolean)
    fun showError(msg: String)
}
