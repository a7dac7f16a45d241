package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean
import h.q.a.d.b

/**
 * Home detail contract: detail info, an untyped tip result, and state outcomes.
 */
interface StarHomeDetailView : BaseView<b> {

    fun showHomeDetail(info: QChatStarHomeInfoBean?)

    fun showDetailTip(result: Any?)

    fun updateDetailState(state: String, success: Boolean)
}
