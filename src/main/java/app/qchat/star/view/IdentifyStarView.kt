/*
 * Declares activity-scoped callbacks that deliver nullable star info and identify-detail beans,
 * and report vote and join outcomes as a nullable state string with a success flag.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

interface IdentifyStarView : BaseView<ActivityEvent> {

    fun showStarInfo(info: QChatStarInfoBean?)

    fun showStarIdentifyDetail(result: QChatIdentifyDetailInfoBean?)

    fun updateVoteState(state: String?, success: Boolean)

    fun updateJoinState(state: String?, success: Boolean)
}
