/*
 * Declares the callbacks an activity-scoped screen implements to receive nullable identify detail
 * and info beans, plus state-string outcomes for tip and submit actions.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

interface IdentifyDetailView : BaseView<ActivityEvent> {

    fun showIdentifyDetail(result: QChatIdentifyDetailInfoBean?)

    fun showDetailInfo(info: QChatIdentifyInfoBean?)

    fun updateTipState(state: String?, success: Boolean)

    fun updateSubmitState(state: String?, success: Boolean)
}
