/*
 * Sends voice-room searches and follow and unfollow requests through a VoiceRoomSearchModel, then
 * pushes results, loading state and follow state to a SearchView. Search terms live in an
 * in-memory list with the most recent first. After every search the whole list is saved as one
 * comma-joined string under the preference key "history". getHistory must run before postSearch,
 * because each search rewrites the stored string from the in-memory list alone. clear releases the
 * model.
 */
package app.search

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback as SimpleResponseCallback
import g.d.e.tracking.SearchTracker
import app.common.ui.showToast as showMessageToast
import app.core.common.SpUtils
import cn.lannenia.peanut.bean.RelationBean
import cn.lannenia.peanut.bean.VoiceRoomSearchResponse
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.bean.SearchUserResponse

class SearchPresenter(val mView: SearchView) : BasePresenter {

    private val mModel: VoiceRoomSearchModel = VoiceRoomSearchModel()
    /**
     * Most recent term first; clearHistory replaces this list rather than emptying it.
     */
    private var history = ArrayList<String>()

    // Moves the entry to the front and keeps at most ten entries
    private fun addHistory(his: String) {
        if (history.contains(his)) {
            history.remove(his)
        }
        // Example: with ten entries, index 9 is dropped before the insert, so the size stays ten;
        // a re-added term was already removed above, so nothing else is dropped.
        if (history.size > 9) {
            history.removeAt(9)
        }
        history.add(0, his)
        SpUtils.putString("history", listToString(history))
    }

    private fun listToString(list: List<String>): String {
        val sb = StringBuilder()
        list.forEach {
            sb.append(it)
            sb.append(",")
        }
        // For ["a","b"] the builder holds "a,b," and the trailing comma is cut to give "a,b"; an
        // empty list skips the trim, where the end index would be -1.
        return if (list.isEmpty()) "" else sb.substring(0, sb.toString().length - 1)
    }

    override fun clear() {
        mModel.release()
    }

    fun clearHistory() {
        // The view is not told, so it keeps showing whatever history it was last given.
        history = ArrayList()
        SpUtils.remove("history")
    }

    fun follow(userId: Long) {
        mModel.followUser(userId, object : SimpleResponseCallback<RelationBean>() {
            override fun onSuccess(data: RelationBean?) {
                super.onSuccess(data)
                mView.setFollowState(userId, true)
            }

            override fun onError(error: String, code: String) {
                super.onError(error, code)
                showMessageToast(error)
            }
        })
    }

    fun getHistory() {
        val his = SpUtils.getString("history") ?: ""
        if (his.isNotBlank()) {
            // Appends to the current list rather than replacing it.
            history.addAll(his.split(","))
            mView.showHistory(history)
        }
    }

    fun postSearch(id: String) {
        // Recorded before the request is made, so failed searches stay in history too.
        addHistory(id)
        mModel.searchVoiceRoom(id, object : SimpleResponseCallback<VoiceRoomSearchResponse>() {
            override fun onSuccess(data: VoiceRoomSearchResponse?) {
                super.onSuccess(data)
                data?.let {
                    mView.showRooms(it.rooms as List<VoiceRoomListBean>?)
                    mView.showUsers(it.users as List<SearchUserResponse>?)
                    mView.showQChats(it.qchats)
                    // Null and empty lists both count as no result; only when all three are
                    // missing is the no-results toast shown.
                    if (it.rooms.isNullOrEmpty()
                        && it.users.isNullOrEmpty()
                        && it.qchats.isNullOrEmpty()
                    ) {
                        mView.hideLoading()
                        showMessageToast("未搜索到相关内容，请重试")
                    }
                }
            }

            override fun onEnd() {
                super.onEnd()
                mView.hideLoading()
            }

            override fun onBegin() {
                super.onBegin()
                mView.showLoading()
            }

            override fun onStart() {
                super.onStart()
                mView.showContent()
            }

            override fun onError(error: String, code: String) {
                super.onError(error, code)
                showMessageToast(error)
                mView.hideLoading()

                // Logs the search term with the error text and code, e.g. "d:timeout c:500".
                SearchTracker.logSearchError(id, "d:$error c:$code")
            }
        })
    }

    fun unFollow(userId: Long) {
        mModel.unfollowUser(userId, object : SimpleResponseCallback<RelationBean>() {
            override fun onSuccess(data: RelationBean?) {
                super.onSuccess(data)
                mView.setFollowState(userId, false)
            }

            // Shows the unfollowed state before the request finishes; onError sets it back to
            // followed.
            override fun onBegin() {
                super.onBegin()
                mView.setFollowState(userId, false)
            }

            override fun onError(error: String, code: String) {
                super.onError(error, code)
                showMessageToast(error)
                mView.setFollowState(userId, true)
            }
        })
    }

}
