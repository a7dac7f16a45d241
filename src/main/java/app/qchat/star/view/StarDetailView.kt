/*
 * Activity-scoped callbacks: one receives a nullable star info bean, the other a state string with
 * a success flag.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 星球信息->View
 *
 */
interface StarDetailView : BaseView<ActivityEvent> {

    fun showStarInfo(starInfo: QChatStarInfoBean?)

    fun updateStarState(state: String?, success: Boolean)
}
