package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import h.q.a.d.a

/**
 * Star identify contract: star info, identify detail, and vote and join outcomes.
 */
interface IdentifyStarView : BaseView<a> {

    fun showStarInfo(info: QChatStarInfoBean?)

    fun showStarIdentifyDetail(result: QChatIdentifyDetailInfoBean?)

    fun updateVoteState(state: String, success: Boolean)

    fun updateJoinState(state: String, success: Boolean)
}
