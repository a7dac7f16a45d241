package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatStarGuideBean
import h.q.a.d.b

/**
 * Guide screen contract: show guide info, report a state change's outcome.
 */
interface StarGuideView : BaseView<b> {

    fun showGuide(info: QChatStarGuideBean?)

    fun updateGuideState(state: String, success: Boolean)
}
