/*
 * Fragment-scoped callbacks: a nullable friend page with a fromPublish flag, an untyped friend
 * result, and state-string outcomes for friend state and tip.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarFriendView : BaseView<FragmentEvent> {

    fun showFriendPage(page: BasePageBean<FriendBean>?, fromPublish: Boolean)

    fun showFriend(result: Any?)

    fun updateFriendState(state: String?, success: Boolean)

    fun updateFriendTip(state: String?, success: Boolean)
}
