/*
 * Callbacks, tied to activity lifecycle events, through which a search presenter shows room, user
 * and qchat results, per-user follow state and saved history, and switches between loading and
 * content.
 */
package app.search

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import cn.lannenia.peanut.bean.SearchUserResponse
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

interface SearchView : BaseView<ActivityEvent> {
    fun showRooms(roomLists: List<VoiceRoomListBean>?)
    fun setFollowState(userId: Long, follow: Boolean)
    fun showUsers(users: List<SearchUserResponse>?)
    fun showQChats(dataList: List<QChatStarInfoBean>?)
    fun showHistory(history: List<String>)
    fun hideSearchResults()
    fun showLoading()
    fun hideLoading()
    fun showContent()
}
