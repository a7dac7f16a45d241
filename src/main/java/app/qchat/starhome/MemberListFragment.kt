/*
 * Lists the members of a star, either all server members or only the members of one role, and lets
 * the user kick a member, drop them from the role, open their profile or manage their role groups.
 * Arguments are read once in onCreate, before the adapter and empty view are built, because both
 * depend on isUserList and memberAdmin. requestPage chooses the SDK query from roleType and passes
 * the result to onDataLoaded. The presenter reports kick results back through showSearchResult and
 * updateSearchState. onPause marks the list stale, onResume schedules a delayed refresh, and
 * onDestroyView cancels any refresh still pending.
 */
package app.qchat.starhome

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.QChatStarUserKickBody
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.module.qchat.adapter.StarUserListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.qchat.QChatRoleService
import com.netease.nimlib.sdk.qchat.QChatServerService
import com.netease.nimlib.sdk.qchat.model.QChatServerMember
import com.netease.nimlib.sdk.qchat.model.QChatServerRoleMember
import com.netease.nimlib.sdk.qchat.param.QChatGetMembersFromServerRoleParam
import com.netease.nimlib.sdk.qchat.param.QChatGetServerMembersByPageParam
import com.netease.nimlib.sdk.qchat.param.QChatRemoveMembersFromServerRoleParam
import com.netease.nimlib.sdk.qchat.result.QChatGetMembersFromServerRoleResult
import com.netease.nimlib.sdk.qchat.result.QChatGetServerMembersByPageResult
import com.netease.nimlib.sdk.qchat.result.QChatRemoveMembersFromServerRoleResult
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.common.ui.showFragmentMessage
import app.widget.EmptyErrorView
import app.deeplink.NavigationHelper
import app.prefs.UserManager
import app.qchat.presenter.StarKickPresenter
import app.qchat.star.view.StarSearchView

class MemberListFragment : BaseMvpListFragment<StarKickPresenter, StarSearchView, Any, DefaultViewHolder>(), StarSearchView {

    companion object {
        const val ARG_STAR_ID = "star_id"
    }

    /**
     * Set on every pause and cleared on resume, so onResume schedules a refresh only after the
     * fragment has been paused at least once, never on the first start.
     */
    private var pendingRefresh = false

    private val refreshAction: () -> Unit = { refresh() }

    // Single instance so that removeCallbacks cancels the runnable posted in onResume
    private val refreshRunnable = FunctionRunnable(refreshAction)

    /**
     * Filled by readArguments; each keeps its default (0, 0L, false or "") when no activity is
     * attached during onCreate or when its key is missing.
     */
    private var memberAdmin = 0
    private var starId = 0L
    private var roleId = 0L
    private var isUserList = false
    private var roleType = ""

    /**
     * Opens a bottom sheet with two options. The first kicks accid from the star through the
     * presenter; the second opens the role-group screen with the star id and accid.
     */
    fun showMemberActions(accid: String) {
        val dialog = BottomDialog(context)
        dialog.addOption("移除星球", View.OnClickListener {

            // accid.toLong() throws NumberFormatException for an empty or non-numeric accid, for
            // example the "" that more_iv passes for unknown items; the catch swallows it and no
            // kick is sent.
            try {
                val body = QChatStarUserKickBody()
                body.kicked_uid = (accid.toLong())
                body.server_id = starId
                body.uid = (UserManager.getUid())
                // accid is passed along so that showSearchResult can find and remove the matching
                // row after a successful kick.
                presenter3.postKickStar(body,accid)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

        dialog.addOption("管理身份组", View.OnClickListener {
            val bundle = Bundle()
            bundle.putLong(ARG_STAR_ID, starId)
            bundle.putString("ACCID", accid)
            NavigationHelper.navigateTo("/main/Q_CHAT_STAR_USER_IDENTITY_GROUPS", bundle)
        })
        dialog.show()
    }

    /**
     * Reads isUserList and memberAdmin, so it depends on readArguments having already run in
     * onCreate.
     */
    override fun createAdapter(): BaseQuickAdapter<Any, DefaultViewHolder> {
        return StarUserListAdapter(
            ArrayList(),
            isUserList,
            memberAdmin
        )
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(
            context,
            if (isUserList) "暂无星球成员" else "暂无身份组成员",
            R.drawable.default_img_no_people
        )
    }

    override fun getPresenterClass(): Class<StarKickPresenter> {
        return StarKickPresenter::class.java
    }

    override fun getViewClass(): Class<StarSearchView> {
        return StarSearchView::class.java
    }

    /**
     * The fields are assigned only when an activity is attached. requireArguments throws if the
     * fragment was created without an arguments bundle.
     */
    private fun readArguments() {
        activity?.let {
            starId = requireArguments().getLong(ARG_STAR_ID, 0L)
            roleId = requireArguments().getLong("ROLE_ID", 0L)
            roleType = requireArguments().getString("ROLE_TYPE") ?: ""
            memberAdmin = requireArguments().getInt("member_admin", 0)
            isUserList = requireArguments().getBoolean("IS_USER_LIST")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        readArguments()
    }

    override fun onDestroyView() {
        // Cancelling here stops a delayed refresh posted in onResume from running after the view
        // has been torn down.
        view?.removeCallbacks(refreshRunnable)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        pendingRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // If view is null, nothing is posted, but pendingRefresh is still cleared below.
            view?.postDelayed(refreshRunnable, 500L)
            pendingRefresh = false
        }
    }

    /**
     * Called after a successful kick. Removes the last row whose accid matches, for either member
     * type, and redraws the whole list. If no row matches, only the message appears; if adapter is
     * null, nothing is shown.
     */
    override fun showSearchResult(accid: String) {
        adapter?.let {
            showFragmentMessage(this, "踢出成功")
            val index = it.data.indexOfLast { item ->
                when (item) {
                    is QChatServerMember -> item.accid == accid
                    is QChatServerRoleMember -> item.accid == accid
                    else -> false
                }
            }
            if (index > -1) {
                it.data.removeAt(index)
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * When fromServer is true the server answered with an error: s is shown, or the generic
     * server-error text if s is empty. When it is false the network hint is shown instead.
     */
    override fun updateSearchState(s:String, fromServer: Boolean) {
        if (fromServer) {
            if (TextUtils.isEmpty(s)) {
                showFragmentMessage(this, getString(R.string.server_error))
            } else {
                showFragmentMessage(this, s)
            }
        } else {
            showFragmentMessage(this, getString(R.string.check_net))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The first load happens here, because onResume refreshes only after a pause.
        refresh()
    }

    /**
     * Dispatches on the clicked child's id. Any item that is neither member type produces an empty
     * list or an empty accid.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        if (adapter == null) return
        when (view?.id) {
            R.id.delete_tv -> {
                val list = ArrayList<String>()
                val item = adapter.getItem(position)
                if (item is QChatServerRoleMember) {
                    list.add(item.accid)
                } else if (item is QChatServerMember) {
                    list.add(item.accid)
                }
                // For an item of another type the list is empty, and the role-removal request is
                // still sent with no accids.
                removeMembers(list, adapter)
            }
            R.id.avatar_iv -> {
                val item = adapter.getItem(position)
                val accid = when (item) {
                    is QChatServerRoleMember -> item.accid
                    is QChatServerMember -> item.accid
                    else -> ""
                }
                try {
                    // The empty check skips unknown items; toLong can still throw for a
                    // non-numeric accid, and the catch below handles that.
                    if (!TextUtils.isEmpty(accid)) {
                        NavigationHelper.openUserInfo(accid.toLong())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.more_iv -> {
                val item = adapter.getItem(position)
                val accid = when (item) {
                    is QChatServerRoleMember -> item.accid
                    is QChatServerMember -> item.accid
                    else -> ""
                }
                showMemberActions(accid)
            }

        }
    }

    /**
     * This only takes the accids out of roleId; they stay members of the star.
     */
    private fun removeMembers(accids: List<String>,adapter: BaseQuickAdapter<*, *>?) {
        // The list changes only when at least one accid succeeded and none failed; a partial
        // failure leaves the list as it is and shows no message. On success, just the first row
        // matching any of accids is removed: with accids ["a", "b"] and rows a and b, only a
        // disappears. Exceptions and failure codes both show the failure text.
        NIMClient.getService(QChatRoleService::class.java)
            .removeMembersFromServerRole(QChatRemoveMembersFromServerRoleParam(starId, roleId, accids))
            .setCallback(object : RequestCallback<QChatRemoveMembersFromServerRoleResult> {
                override fun onSuccess(result: QChatRemoveMembersFromServerRoleResult) {
                    val successAccids = result.successAccids
                    val failedAccids = result.failedAccids
                    if (adapter != null && successAccids.size > 0 && failedAccids.size <= 0) {
                        val index = adapter.data.indexOfFirst { item ->
                            when (item) {
                                is QChatServerMember -> accids.contains(item.accid)
                                is QChatServerRoleMember -> accids.contains(item.accid)
                                else -> false
                            }
                        }
                        if (index > -1) {
                            adapter.data.removeAt(index)
                            adapter.notifyDataSetChanged()
                        }
                        showFragmentMessage(this@MemberListFragment, getString(R.string.text_add_success))
                    }
                }
                override fun onException(e: Throwable) {
                    showFragmentMessage(this@MemberListFragment, getString(R.string.text_add_failed))
                }
                override fun onFailed(code: Int) {
                    showFragmentMessage(this@MemberListFragment, getString(R.string.text_add_failed))
                }
            })
    }

    override fun requestPage(isRefresh: Boolean, page: Int, pageSize: Boolean) {
        // "CUSTOM" and "CREATOR" roles read the role's members through QChatRoleService. Any other
        // roleType, including the empty default, reads all server members. The page and pageSize
        // parameters are not used: each call passes the current time and a limit of 100.
        if (roleType == "CUSTOM" || roleType == "CREATOR") {
            NIMClient.getService(QChatRoleService::class.java)
                .getMembersFromServerRole(QChatGetMembersFromServerRoleParam(starId, roleId, System.currentTimeMillis(), 100))
                .setCallback(object : RequestCallback<QChatGetMembersFromServerRoleResult> {
                    override fun onSuccess(result: QChatGetMembersFromServerRoleResult) {
                        val roleMemberList = result.roleMemberList
                        // A null list from the SDK counts as a load failure, while an empty list
                        // still goes to onDataLoaded.
                        if (roleMemberList != null) {
                            val list = ArrayList<Any>()
                            list.addAll(roleMemberList)
                            onDataLoaded(list, isRefresh)
                        } else {
                            onLoadFailed()
                        }
                    }

                    override fun onException(e: Throwable) {
                        onLoadFailed()
                    }

                    override fun onFailed(code: Int) {
                        onLoadFailed()
                    }

                })
        } else {
            NIMClient.getService(QChatServerService::class.java)
                .getServerMembersByPage(QChatGetServerMembersByPageParam(starId, System.currentTimeMillis(), 100))
                .setCallback(object : RequestCallback<QChatGetServerMembersByPageResult> {
                    override fun onSuccess(result: QChatGetServerMembersByPageResult) {
                        val roleMemberList = result.serverMembers
                        // Same null handling as the role branch, but the items are
                        // QChatServerMember rather than QChatServerRoleMember. The adapter and the
                        // click handlers match on both types.
                        if (roleMemberList != null) {
                            val list = ArrayList<Any>()
                            list.addAll(roleMemberList)
                            onDataLoaded(list, isRefresh)
                        } else {
                            onLoadFailed()
                        }
                    }

                    override fun onException(e: Throwable) {
                        onLoadFailed()
                    }

                    override fun onFailed(code: Int) {
                        onLoadFailed()
                    }

                })
        }

    }
}
