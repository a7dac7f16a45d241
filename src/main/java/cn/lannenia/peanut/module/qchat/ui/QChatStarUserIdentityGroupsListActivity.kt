/*
 * Lets the user tick or untick a QChat server's roles for one member through the NIM role service.
 * onCreate reads the server id and member accid from the intent and starts a chain of two
 * requests: loadServerRoles fetches the server's roles and drops the first one, and only then does
 * loadAccidRoles fetch the roles the member already holds. buildRoleList runs once both lists are
 * set and marks the roles the member holds as checked. A checkbox tap flips the row at once, shows
 * the loading view and sends an add or remove request for the member. Any failure sets the row
 * back through setRoleChecked, and every callback of those requests hides the loading view.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.bean.qchat.ServerRoleBean
import cn.lannenia.peanut.module.qchat.adapter.StarUserIdentityGroupsListAdapter
import app.ui.binding.StarUserIdentityGroupsBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.qchat.QChatRoleService
import com.netease.nimlib.sdk.qchat.model.QChatServerRole
import com.netease.nimlib.sdk.qchat.param.QChatAddMembersToServerRoleParam
import com.netease.nimlib.sdk.qchat.param.QChatGetServerRolesByAccidParam
import com.netease.nimlib.sdk.qchat.param.QChatGetServerRolesParam
import com.netease.nimlib.sdk.qchat.param.QChatRemoveMembersFromServerRoleParam
import com.netease.nimlib.sdk.qchat.result.QChatAddMembersToServerRoleResult
import com.netease.nimlib.sdk.qchat.result.QChatGetServerRolesByAccidResult
import com.netease.nimlib.sdk.qchat.result.QChatGetServerRolesResult
import com.netease.nimlib.sdk.qchat.result.QChatRemoveMembersFromServerRoleResult
import app.core.common.StatusBarUtils

@Route(path = "/main/Q_CHAT_STAR_USER_IDENTITY_GROUPS")
class QChatStarUserIdentityGroupsListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Server id from the "star_id" extra, or 0 when absent, and passed to every role request.
     */
    private var starId: Long = 0L
    /**
     * The server's roles without the first one; null until the first request succeeds.
     */
    private var serverRoles: MutableList<QChatServerRole>? = null
    /**
     * Roles the member already holds; null until the second request succeeds.
     */
    private var checkedRoles: MutableList<QChatServerRole>? = null
    /**
     * Holds only accid and is the member list for the add and remove requests.
     */
    private var memberAccids: MutableList<String>? = null

    //成员uid
    private var accid: String = ""
    /**
     * Inflated on first access, which happens in onCreate through setContentView.
     */
    private val binding by lazy { StarUserIdentityGroupsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        starId = intent.getLongExtra("star_id", 0L)
        accid = intent.getStringExtra("ACCID") ?: ""
        initTitleBar()
        // Starts the request chain; the list appears only after both requests succeed.
        loadServerRoles()
        // Set after the requests start, but it is read only by tap handlers, which exist only once
        // the list is built.
        memberAccids = ArrayList()
        memberAccids?.add(accid)
    }

    override fun isFakeStatusBarEnabled(): Boolean  = false

    /**
     * 初始化标题视图
     */
    private fun initTitleBar() {
        binding.titleBar.tvTitle.text = "管理身份组"
        binding.titleBar.viewStatusBar.layoutParams?.height = StatusBarUtils.getStatusBarHeight(this)
        binding.titleBar.btnBack.setOnClickListener(this)
    }

    private fun loadServerRoles() {
        val param = QChatGetServerRolesParam(starId, 0, 100)
        val service = NIMClient.getService(QChatRoleService::class.java)
        // Only this one page of roles is requested; no further pages are fetched.
        service.getServerRoles(param)
            .setCallback(object : RequestCallback<QChatGetServerRolesResult> {

                override fun onSuccess(result: QChatGetServerRolesResult) {
                    serverRoles = result.roleList
                    //去除第一个身份组
                    if (serverRoles?.isNotEmpty() == true) {
                        // The first role returned is never shown or toggled; for example, roles
                        // [A, B, C] show as [B, C].
                        serverRoles?.removeAt(0)
                    }
                    // Chained here so that the member's roles are requested only after serverRoles
                    // is set.
                    loadAccidRoles()
                    val isMemberSet = result.isMemberSet
                }

                // On failure the member's roles are never requested and no list is built.
                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable) {
                }
            })
    }

    private fun loadAccidRoles() {
        val param = QChatGetServerRolesByAccidParam(starId, accid, System.currentTimeMillis(), 100)
        val service = NIMClient.getService(QChatRoleService::class.java)
        service.getServerRolesByAccid(param)
            .setCallback(object : RequestCallback<QChatGetServerRolesByAccidResult> {
                override fun onSuccess(result: QChatGetServerRolesByAccidResult) {
                    // An empty list leaves every role unchecked, while a null list stops
                    // buildRoleList.
                    checkedRoles = result.roleList
                    buildRoleList()
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable) {
                }

            })
    }

    /**
     * 构造角色列表
     */
    private fun buildRoleList() {
        // Both lists must be loaded, otherwise nothing is shown.
        if (serverRoles == null || checkedRoles == null) {
            return
        }
        val dataList = mutableListOf<ServerRoleBean?>()
        serverRoles?.forEach { roleInfo ->
            val bean = roleInfo.run {
                // Copies the SDK role into the adapter's bean, which carries the check flag.
                ServerRoleBean(
                    roleId,
                    serverId,
                    name,
                    icon,
                    extension,
                    resourceAuths,
                    type,
                    memberCount,
                    priority,
                    createTime,
                    updateTime
                )
            }
            // Checks the bean when the member holds a role with the same id; for example, server
            // roles [B, C] and member roles [C] give B unchecked and C checked.
            checkedRoles?.forEach { checkedRole ->
                if (roleInfo.roleId == checkedRole.roleId) {
                    bean.isCheck = true
                }
            }
            dataList.add(bean)
        }
        // Each call sets a new layout manager and adapter on the list.
        setupList(dataList)
    }

    private fun setupList(list: List<ServerRoleBean?>) {
        binding.groupsList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = StarUserIdentityGroupsListAdapter(list)
        binding.groupsList.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (adapter != null && view?.id == R.id.cb_choose) {
                (adapter.getItem(position) as? ServerRoleBean)?.let {
                    // The local check state flips and redraws before the request is sent. A failed
                    // request sets it back.
                    it.isCheck = !it.isCheck
                    // isCheck already holds the new state after this line, so the branch below
                    // sends the request that matches what the user now sees.
                    adapter.notifyItemChanged(position)
                    // A null roleId is sent as 0.
                    val roleId = it.roleId ?: 0L
                    // The loading view stays until the request callback hides it.
                    showLoading()
                    if (it.isCheck) {
                        addMembers(roleId)
                    } else {
                        removeMembers(roleId)
                    }
                }
            }
        }
    }

    private fun removeMembers(roleId: Long) {
        // memberAccids is set in onCreate and never cleared, so this block runs on every tap.
        memberAccids?.let { memberAccid ->
            val service = NIMClient.getService(QChatRoleService::class.java)
            val param =
                QChatRemoveMembersFromServerRoleParam(starId, roleId, memberAccid)
            service.removeMembersFromServerRole(param)
                .setCallback(object : RequestCallback<QChatRemoveMembersFromServerRoleResult> {
                    override fun onSuccess(result: QChatRemoveMembersFromServerRoleResult) {
                        val successAccids = result.successAccids
                        val failedAccids = result.failedAccids
                        // Any failed accid means the member was not removed, so the row is ticked
                        // again.
                        if (!failedAccids.isNullOrEmpty()) setRoleChecked(roleId, true)
                        hideLoading()
                    }

                    override fun onFailed(code: Int) {
                        // The request failed, so the row is ticked again.
                        setRoleChecked(roleId, true)
                        hideLoading()
                    }

                    override fun onException(exception: Throwable) {
                        setRoleChecked(roleId, true)
                        hideLoading()
                    }
                })
        }
    }

    private fun addMembers(roleId: Long) {
        memberAccids?.let { memberAccid ->
            val service = NIMClient.getService(QChatRoleService::class.java)
            val param =
                QChatAddMembersToServerRoleParam(starId, roleId, memberAccid)
            service.addMembersToServerRole(param)
                .setCallback(object : RequestCallback<QChatAddMembersToServerRoleResult> {
                    override fun onSuccess(result: QChatAddMembersToServerRoleResult) {
                        val successAccids = result.successAccids
                        val failedAccids = result.failedAccids
                        // Any failed accid means the member was not added, so the row is unticked
                        // again.
                        if (!failedAccids.isNullOrEmpty()) setRoleChecked(roleId, false)
                        hideLoading()
                    }

                    override fun onFailed(code: Int) {
                        // The request failed, so the row is unticked again.
                        setRoleChecked(roleId, false)
                        hideLoading()
                    }

                    override fun onException(exception: Throwable) {
                        setRoleChecked(roleId, false)
                        hideLoading()
                    }
                })
        }
    }

    /**
     * Walks every row with this role id and changes and redraws only rows whose flag differs; it
     * returns at once if the list has no adapter of this type.
     */
    private fun setRoleChecked(roleId: Long, checked: Boolean) {
        val listAdapter = binding.groupsList.adapter as? StarUserIdentityGroupsListAdapter ?: return
        for (position in 0 until listAdapter.itemCount) {
            val bean = listAdapter.getItem(position) as? ServerRoleBean ?: continue
            // A null roleId matches 0, the same default used when the request was sent.
            if ((bean.roleId ?: 0L) == roleId && bean.isCheck != checked) {
                bean.isCheck = checked
                listAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Uses the layout's own load view for the base class loading calls.
     */
    override fun hideLoading() {
        binding.loadView.hideLoading()
    }

    override fun showLoading() {
        binding.loadView.showLoading()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Taps on the title bar's back button close the screen.
            R.id.btn_back -> finish()
        }
    }
}
