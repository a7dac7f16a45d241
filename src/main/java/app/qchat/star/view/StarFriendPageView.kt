/*
 * Fragment-scoped callbacks delivering friend pages, star pages and a friend Result, each with a
 * fromPublish flag, plus two state-string outcomes; implementations must handle null pages and
 * failed Results.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarFriendPageView : BaseView<FragmentEvent> {

    fun showFriendResult(result: Result<List<Any>?>, fromPublish: Boolean)

    fun showFriendList(page: BasePageBean<FriendBean>?, fromPublish: Boolean)

    fun updateFriendPage(state: String?, success: Boolean)

    fun showStarPage(page: BasePageBean<QChatStarInfoBean>?, fromPublish: Boolean)

    fun updatePageState(state: String?, success: Boolean)
}
