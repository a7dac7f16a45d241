/*
 * Shows the members of a star server so the user can pick some and add them to one role, given by
 * the star_id and ROLE_ID intent extras. Loading is a chain: server members first, then the role's
 * members, and only then the list is built and shown. Each user bean holds a check state (0
 * unchecked, 1 selected, 2 already in the role) in userList, the master copy. Typing a keyword
 * swaps in server search results that borrow their check states from userList. The complete button
 * sends the checked accounts to the role and closes the screen on success.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.StatusBarUtils
import app.ui.binding.AddStarUserListBinding
import g.d.e.n.watcher.EditableTextWatcher
import app.ui.toast.ToastUtils
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.bean.qchat.QChatServerUserBean
import cn.lannenia.peanut.module.qchat.adapter.AddStarUserListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.qchat.QChatRoleService
import com.netease.nimlib.sdk.qchat.QChatServerService
import com.netease.nimlib.sdk.qchat.model.QChatServerMember
import com.netease.nimlib.sdk.qchat.model.QChatServerRoleMember
import com.netease.nimlib.sdk.qchat.param.QChatAddMembersToServerRoleParam
import com.netease.nimlib.sdk.qchat.param.QChatGetMembersFromServerRoleParam
import com.netease.nimlib.sdk.qchat.param.QChatGetServerMembersByPageParam
import com.netease.nimlib.sdk.qchat.param.QChatSearchServerMemberByPageParam
import com.netease.nimlib.sdk.qchat.result.QChatAddMembersToServerRoleResult
import com.netease.nimlib.sdk.qchat.result.QChatGetMembersFromServerRoleResult
import com.netease.nimlib.sdk.qchat.result.QChatGetServerMembersByPageResult
import com.netease.nimlib.sdk.qchat.result.QChatSearchServerMemberByPageResult

@Route(path = "/main/Q_CHAT_ADD_STAR_USER")
class QChatAddStarUserListActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated on first access; onCreate reads it before setContentView, so the same instance
     * backs the content view and every later binding call.
     */
    private val binding: AddStarUserListBinding by lazy {
        AddStarUserListBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Master copy whose isCheck values survive searching; it stays null until both the member load
     * and the role-member load succeed.
     */
    private var userList: List<QChatServerUserBean>? = null // all users loaded from the server
    /**
     * Read by convertToUserBeans to give existing role members the state 2, so it must be set
     * before any conversion.
     */
    private var roleMembers: List<QChatServerRoleMember>? = null  // members that already have the role
    private var adapter: AddStarUserListAdapter? = null
    /**
     * Cleared and refilled on each complete tap; only this list is passed to addMembersToRole.
     */
    private var existingAccids: MutableList<String> = mutableListOf()
    private var newAccids: MutableList<String> = mutableListOf()


    var starId = 0L
    var roleId = 0L
    /**
     * Net number of toggles to state 1 minus toggles back to 0 in this session; it drives the
     * complete button's label and enabled state.
     */
    private var checkedCount = 0
    /**
     * Members of this star server
     */
    private var serverMembers: List<QChatServerMember>? = null

    override fun isFakeStatusBarEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding
        setContentView(binding.root)
        // Missing extras fall back to 0.
        starId = intent.getLongExtra("star_id", 0)
        roleId = intent.getLongExtra("ROLE_ID", 0)
        initViews()
        // Starts the chain loadServerMembers, then loadRoleMembers, then showUserList; the list
        // only appears after both requests succeed.
        loadServerMembers()
    }

    /**
     * Loads all members of the star server
     */
    private fun loadServerMembers() {
        // Load server members first
        NIMClient.getService(QChatServerService::class.java)
            .getServerMembersByPage(
                QChatGetServerMembersByPageParam(
                    starId,
                    System.currentTimeMillis(),
                    100
                )
            ).setCallback(object : RequestCallback<QChatGetServerMembersByPageResult> {
                override fun onSuccess(param: QChatGetServerMembersByPageResult) {
                    // Save server members and load role members
                    serverMembers = param.serverMembers
                    // Role members must be known before the beans are built, so the conversion
                    // waits for the second request.
                    loadRoleMembers(serverMembers)
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable) {
                }
            })
    }

    private fun initViews() {
        val statusBarView = binding.viewStatusBar
        if (statusBarView.layoutParams != null) {
            statusBarView.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        }
        binding.btnBack.setOnClickListener(this)
        binding.completeTv.setOnClickListener(this)
        binding.starUserKeywordEt.addTextChangedListener(searchTextWatcher)
        // The button starts disabled and stays so until at least one user is selected.
        setCompleteEnabled(false)
    }


    private val searchTextWatcher = object : EditableTextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Runs on every text change; with a non-empty keyword this means one server search per
            // change.
            filterStarUsers()
        }

    }


    private fun filterStarUsers() {
        val keyword = binding.starUserKeywordEt.text.toString()
        // An empty keyword restores the full local list without a server call and updates the
        // empty view from its size.
        if (TextUtils.isEmpty(keyword)) {
            if (userList != null) {
                if (userList!!.isNotEmpty()) {
                    binding.emptyView.hideEmpty()
                } else {
                    binding.emptyView.showEmpty()
                }
            } else {
                binding.emptyView.showEmpty()
            }
            // The adapter is still null before loading finishes, so this does nothing then.
            adapter?.setNewData(userList)
            return
        }

        val filter =
            QChatSearchServerMemberByPageParam(keyword, starId)
        NIMClient.getService(QChatServerService::class.java).searchServerMemberByPage(filter)
            .setCallback(object : RequestCallback<QChatSearchServerMemberByPageResult> {
                override fun onFailed(p0: Int) {
                    ToastUtils.showToast(getString(R.string.server_error))
                }

                override fun onException(p0: Throwable) {
                    ToastUtils.showToast(getString(R.string.server_error))
                }

                override fun onSuccess(data: QChatSearchServerMemberByPageResult) {
                    var filterUsers: List<QChatServerUserBean>? = null
                    val memberList = data.members
                    if (memberList.size > 0) {
                        binding.emptyView.hideEmpty()
                        // Results are fresh beans, so role members get state 2 again here, but
                        // user selections must be copied over below.
                        filterUsers = convertToUserBeans(memberList)
                        // Carry the check states over from the full user list
                        userList?.forEach { origin ->
                            filterUsers.forEach { filter ->
                                if (filter.accid == origin.accid) {
                                    filter.isCheck = origin.isCheck
                                }
                            }
                        }
                    } else {
                        binding.emptyView.showEmpty()
                    }
                    // When nothing matched, filterUsers is still null and the adapter is given no
                    // data.
                    adapter?.setNewData(filterUsers)
                }

            })
    }

    override fun showLoading() {
        binding.loadView.showLoading()
    }

    private fun dismissLoading() {
        binding.loadView.hideLoading()
    }

    // Converts the members returned by the server into QChatServerUserBean items
    private fun convertToUserBeans(items: List<QChatServerMember>?): List<QChatServerUserBean> {
        // Items with a null list produce an empty result rather than null.
        val newData: MutableList<QChatServerUserBean> = arrayListOf()
        items?.forEach { item ->
            val qChatServerUserBean = QChatServerUserBean(
                item.serverId,
                item.accid,
                item.nick,
                item.avatar,
                item.custom ?: "",
                item.type,
                item.joinTime,
                item.inviter,
                item.isValid,
                item.createTime,
                item.updateTime
            )
            // Scans every role member for each server member; any accid match sets state 2, which
            // toggleUserCheck refuses to change.
            roleMembers?.forEach {
                // Members that already have the role can't be added again, so they are marked with 2
                if (item.accid == it.accid) {
                    qChatServerUserBean.isCheck = 2
                }
            }
            newData.add(qChatServerUserBean)
        }
        return newData
    }


    // Loads the members that already have the role, then shows the user list
    private fun loadRoleMembers(items: List<QChatServerMember>?) {
        NIMClient.getService(QChatRoleService::class.java).getMembersFromServerRole(
            QChatGetMembersFromServerRoleParam(
                starId,
                roleId,
                System.currentTimeMillis(),
                100
            )
        ).setCallback(object : RequestCallback<QChatGetMembersFromServerRoleResult> {
            override fun onSuccess(param: QChatGetMembersFromServerRoleResult) {
                roleMembers = param.roleMemberList
                // Converted after roleMembers is assigned so the state-2 marks are applied.
                userList = convertToUserBeans(items)
                showUserList(userList)
            }

            override fun onFailed(code: Int) {
                ToastUtils.showToast(getString(R.string.server_error))
            }

            override fun onException(exception: Throwable) {
                ToastUtils.showToast(getString(R.string.server_error))
            }
        })
    }

    private fun showUserList(list: List<QChatServerUserBean>?) {
        // The layout manager and adapter are created here, once per successful load; a null or
        // empty list only shows the empty view.
        if (list != null && list.isNotEmpty()) {
            binding.emptyView.hideEmpty()
            binding.starUserListRv.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL, false
            )
            adapter = AddStarUserListAdapter(list)
            binding.starUserListRv.adapter = adapter
            // Tapping the checkbox or the row toggles the selection
            adapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View?, position: Int ->
                val viewId = view?.id
                // Both the checkbox and the whole row toggle selection.
                if (viewId == R.id.cb_choose || viewId == R.id.root_cl) {
                    toggleUserCheck(adapter, position)
                }
            }
        } else {
            binding.emptyView.showEmpty()
        }
    }

    private fun toggleUserCheck(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, position: Int) {

        // Toggle the user's check state
        if (adapter != null && adapter.getItem(position) is QChatServerUserBean) {
            val user = adapter.getItem(position) as QChatServerUserBean
            // State 2 rows are left alone; otherwise 0 becomes 1 and anything else becomes 0.
            if (user.isCheck != 2) {
                user.isCheck = if (user.isCheck == 0) 1 else 0
                adapter.notifyItemChanged(position)
                // Keep the full user list in sync
                userList?.forEach {
                    if (user.accid == it.accid) {
                        it.isCheck = user.isCheck
                    }
                }
                // Update complete button based on check status
                updateCompleteCount(user.isCheck == 1) // 1 = selected
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }

            R.id.complete_tv -> {
                // While userList is null (loading not finished) the tap does nothing.
                userList?.let {
                    showLoading()
                    existingAccids.clear()
                    newAccids.clear()
                    userList?.forEach {
                        // States 1 and 2 both go to existingAccids; every other state goes to
                        // newAccids.
                        if (it.isCheck == 1 || it.isCheck == 2) {
                            existingAccids.add(it.accid)
                        } else {
                            newAccids.add(it.accid)
                        }
                    }
                    // The loading view stays shown until the role request reports back.
                    addMembersToRole(existingAccids)
                }
            }
        }
    }

    private fun updateCompleteCount(isSelected: Boolean) {
        // Update the count shown on the complete button
        if (isSelected) {
            // For example, selecting two users gives 2 and the complete_number label with 2;
            // deselecting both returns to 0, the plain label and a disabled button.
            checkedCount++
        } else {
            checkedCount--
        }
        if (checkedCount > 0) {
            setCompleteEnabled(true)
            binding.completeTv.text = getString(R.string.complete_number, checkedCount)
        } else {
            setCompleteEnabled(false)
            binding.completeTv.text = getString(R.string.complete)
        }
    }

    /**
     * The enabled flag and the text color always change together: color_43dbd1 when enabled,
     * white_40 when not.
     */
    private fun setCompleteEnabled(isCheckUser: Boolean) {
        with(binding.completeTv) {
            isEnabled = isCheckUser
            setTextColor(
                ContextCompat.getColor(
                    this@QChatAddStarUserListActivity,
                    if (isCheckUser) R.color.color_43dbd1 else R.color.white_40
                )
            )
        }
    }

    private fun addMembersToRole(accIds: List<String>) {
        NIMClient.getService(QChatRoleService::class.java).addMembersToServerRole(
            QChatAddMembersToServerRoleParam(starId, roleId, accIds)
        ).setCallback(object : RequestCallback<QChatAddMembersToServerRoleResult> {
            override fun onSuccess(param: QChatAddMembersToServerRoleResult) {
                val successAccids: List<String> = param.successAccids
                val failedAccids: List<String> = param.failedAccids
                // On success the loading view is hidden, a success toast is shown and the screen
                // closes.
                dismissLoading()
                ToastUtils.showToast(getString(R.string.text_add_success))
                finish()
            }

            override fun onFailed(code: Int) {
                // On failure the loading view is hidden and the screen stays open with its
                // selections intact, so the user can tap complete again.
                dismissLoading()
                ToastUtils.showToast(getString(R.string.text_add_failed))
            }

            override fun onException(exception: Throwable) {
                dismissLoading()
                ToastUtils.showToast(getString(R.string.text_add_failed))
            }
        })
    }

}
