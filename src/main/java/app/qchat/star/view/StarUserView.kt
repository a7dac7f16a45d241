/*
 * Fragment-scoped callbacks: nullable star info beans, two untyped results, and several outcomes
 * pairing a string with a success flag; showUserStar alone takes a non-null state.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarUserView : BaseView<FragmentEvent> {

    fun showUserInfo(info: QChatStarInfoBean?)

    fun showUserResult(result: Any?)

    fun showUserTip(result: Any?)

    fun updateUserState(state: String?, success: Boolean)

    fun updateUserMark(key: String?, success: Boolean)

    fun updateUserRole(state: String?, success: Boolean)

    fun updateUserWarning(state: String?, success: Boolean)

    fun showUserStar(info: QChatStarInfoBean?, state: String)
}
