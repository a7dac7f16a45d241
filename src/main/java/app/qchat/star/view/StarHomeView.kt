/*
 * Activity-scoped callbacks: a nullable home info bean, two separate state-string outcomes with
 * success flags, and a parameterless refresh request.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 星球信息->View
 *
 */
interface StarHomeView : BaseView<ActivityEvent> {

    fun showHomeInfo(response: QChatStarHomeInfoBean?)

    fun updateHomeState(state: String?, success: Boolean)

    fun refreshHome()

    fun showHomeState(state: String?, success: Boolean)
}
