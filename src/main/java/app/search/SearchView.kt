package app.search

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.SearchUserResponse
import cn.lannenia.peanut.bean.LantaRenListBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

/**
 * Receives search results, follow-state changes and saved history from SearchPresenter.
 */
interface SearchView : BaseView<h.q.a.d.a> {
    fun showRooms(roomLists: List<LantaRenListBean>)
    fun setFollowState(userId: Long, follow: Boolean)
    fun showUsers(users: List<SearchUserResponse>)
    fun showQChats(dataList: List<QChatStarInfoBean>)
    fun showHistory(history: List<String>)
}
