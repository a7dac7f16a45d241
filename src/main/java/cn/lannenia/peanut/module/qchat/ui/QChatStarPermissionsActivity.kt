/*
 * Shows one role of a star and lets the user edit its name and its per-category permission
 * switches. onCreate reads star_id, ROLE_ID and ROLE_TYPE from the intent and asks
 * PermissionPresenter for the role detail. The detail comes back through showIdentifyDetail, which
 * fills the name, the member count and a non-scrolling list. Renaming or toggling a switch changes
 * only local state and enables the complete button. Tapping complete flattens every item into
 * AuthsBean entries and sends them with putPermissionsInfo, and the result returns through
 * showDetailInfo. The detail is reloaded each time the screen resumes after a pause.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.qchat.AuthsBean
import cn.lannenia.peanut.bean.qchat.CategoryItem
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyUpdateBody
import cn.lannenia.peanut.module.qchat.adapter.StarPermissionsItemAdapter
import cn.lannenia.peanut.module.qchat.adapter.StarPermissionsListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import app.common.ui.EventLog
import app.common.ui.showToast as showMessageToast
import app.ui.binding.StarPermissionsBinding
import app.qchat.presenter.PermissionPresenter
import app.qchat.star.view.IdentifyDetailView
import app.prefs.UserManager
import app.deeplink.NavigationHelper
import app.planet.channel.dialog.EditTextDialog
import chat.qchat.model.ChannelNameInfo
import app.core.common.StatusBarUtils

/**
 * 星球身份组权限详情
 *
 */
@Route(path = "/main/STAR_PERMISSIONS")
class QChatStarPermissionsActivity : MVPBaseActivity<PermissionPresenter, IdentifyDetailView>(),
    IdentifyDetailView, View.OnClickListener {
    /**
     * Server id from the star_id extra, 0 when the extra is absent, and sent as server_id on
     * submit.
     */
    private var starId = 0L

    private var listAdapter: StarPermissionsListAdapter? = null

    private var roleId = 0L

    /**
     * Empty when the ROLE_TYPE extra is absent; compared against EVERYONE to block opening the
     * member list.
     */
    private var roleType = ""

    /**
     * Current role name, used as the dialog's starting text and as the submitted name; kept equal
     * to the label only when it is set through updateNameText.
     */
    private var name = ""

    /**
     * Set by onPause and cleared by onResume after it triggers a reload.
     */
    private var pendingRefresh: Boolean = false

    /**
     * Reused buffer that is cleared and refilled on every submit, then handed to the request body.
     */
    private val auths = mutableListOf<AuthsBean>()

    private val binding by lazy { StarPermissionsBinding.inflate(layoutInflater) }

    override fun getPresenterClass(): Class<PermissionPresenter> = PermissionPresenter::class.java

    override fun getViewClass(): Class<IdentifyDetailView> = IdentifyDetailView::class.java

    /**
     * Writes the label and the field together so the shown name and the submitted name cannot
     * drift apart.
     */
    private fun updateNameText(name: String) {
        binding.nameTv.text = name
        this.name = name
    }

    private fun loadPermissions() {
        presenter.getPermissions(starId, roleId)
    }

    private fun initTitleBar() {
        binding.includeTitleBar.viewStatusBar.layoutParams?.let {
            it.height = StatusBarUtils.getStatusBarHeight(this)
        }
        binding.includeTitleBar.tvTitle.text = getString(R.string.text_identity_groups)
        //右侧按钮
        binding.includeTitleBar.tvRightTitle.visibility = View.VISIBLE
        binding.includeTitleBar.tvRightTitle.text = getString(R.string.complete)
        binding.includeTitleBar.tvRightTitle.setTextColor(
            ContextCompat.getColor(this, R.color.color_17d2de)
        )
        // Starts disabled, so an untouched screen cannot submit; a rename, a switch toggle or a
        // failed-free update result changes it.
        setRightTitleEnabled(false)
        binding.includeTitleBar.tvRightTitle.setOnClickListener(this)
        binding.includeTitleBar.btnBack.setOnClickListener(this)
        binding.nameTv.setOnClickListener(this)
        binding.nameHintTv.setOnClickListener(this)
        binding.memberModifyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_star_more, 0)
        binding.memberModifyTv.setOnClickListener(this)
        binding.memberModifyHintTv.setOnClickListener(this)
    }

    //提交更新
    override fun showDetailInfo(starInfo: QChatIdentifyInfoBean?) {
        // A null result is ignored; otherwise the update was accepted, so the button is disabled
        // again, the returned name is shown and an event with the role id and name is logged.
        starInfo?.let {
            showMessageToast("更新成功")
            setRightTitleEnabled(false)
            updateNameText(it.name)
            EventLog.log(ChannelNameInfo(it.role_id, it.name))
        }
    }

    //点击事件
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.name_tv, R.id.name_hint_tv -> {
                // The dialog starts from the current name, and its result only updates local
                // state; nothing is sent until complete is tapped.
                EditTextDialog.show(starId, name, "EDIT_IDENTITY_GROUPS_NAME", supportFragmentManager,object : EditTextDialog.EditResultListener {
                    override fun onResult(updateContent: String) {
                        updateNameText(updateContent)
                        setRightTitleEnabled(true)
                    }

                })
            }
            R.id.tv_right_title -> {
                val body = QChatIdentifyUpdateBody()
                body.name = name
                // If there is no adapter or it has no categories, body.auths stays unset and only
                // the name and ids are sent.
                listAdapter?.data?.let {
                    if (it.size > 0) {
                        auths.clear()
                        for (item in it) {
                            // Categories with a null items list are skipped, and the rest are
                            // flattened in list order into one entry per item. For example,
                            // categories with 3 and 2 items give 5 AuthsBean entries.
                            for (data in item.items ?: continue) {
                                val auth = AuthsBean(data.status, data.type)
                                auths.add(auth)
                            }
                        }
                        body.auths = auths
                    }
                }
                body.server_id = starId
                body.role_id = roleId
                body.uid = UserManager.getUid()
                presenter.putPermissionsInfo(body)
            }
            R.id.member_modify_tv, R.id.member_modify_hint_tv -> {
                // The EVERYONE role has no member list to edit, so the tap does nothing.
                if (roleType == "EVERYONE") {
                    return
                }
                // These keys match the ones this screen reads in onCreate.
                val bundle = Bundle()
                bundle.putLong("star_id", starId)
                bundle.putLong("ROLE_ID", roleId)
                bundle.putString("ROLE_TYPE", roleType)
                NavigationHelper.navigateTo(
                    "/main/Q_CHAT_STAR_IDENTITY_GROUPS_USER",
                    bundle
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Missing extras fall back to 0 for the ids and to an empty role type.
        starId = intent.getLongExtra("star_id", 0)
        roleId = intent.getLongExtra("ROLE_ID", 0)
        roleType = intent.getStringExtra("ROLE_TYPE").orEmpty()
        initTitleBar()
        loadPermissions()
    }

    override fun onPause() {
        super.onPause()
        // Marks the data as possibly stale, so the next onResume reloads it once.
        pendingRefresh = true
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onCreate this is false, so the load started in onCreate is not
        // repeated.
        if (pendingRefresh) {
            loadPermissions()
            pendingRefresh = false
        }
    }

    //权限状态
    override fun showIdentifyDetail(bean: QChatIdentifyDetailInfoBean?) {
        // A null bean leaves the screen unchanged.
        if (bean != null) {
            updateNameText(bean.name)
            binding.memberModifyTv.text = bean.member_number.toString()
            val categorys = bean.categorys
            // With no categories, the list keeps its current adapter and layout manager.
            if (!categorys.isNullOrEmpty()) {
                // Scrolling is blocked in both directions, so the list cannot scroll on its own.
                binding.permissionsRv.layoutManager =
                    object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                        //禁止 RecyclerView 滚动
                        override fun canScrollVertically(): Boolean {
                            return false
                        }

                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                // Each load builds a new adapter, so switch changes that were not submitted are
                // dropped when the screen reloads on resume.
                listAdapter = StarPermissionsListAdapter(categorys, "permissions")
                binding.permissionsRv.adapter = listAdapter
                // Child clicks come from the nested item adapter, and only the switch view is
                // handled.
                listAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                    if (baseQuickAdapter is StarPermissionsItemAdapter) {
                        if (view.id == R.id.star_permissions_sc) {
                            // Swaps allow and deny. Any other status, including a null item,
                            // becomes an empty string. Only the model changes; the row is not
                            // rebound here.
                            val data = baseQuickAdapter.getItem(i) as CategoryItem?
                            val status = when (data?.status) {
                                "allow" -> "deny"
                                "deny" -> "allow"
                                else -> ""
                            }
                            baseQuickAdapter.getItem(i)?.status = status
                            setRightTitleEnabled(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * When disabled, the button is drawn at half opacity and ignores taps.
     */
    private fun setRightTitleEnabled(enabled: Boolean) {
        binding.includeTitleBar.tvRightTitle.alpha = if (enabled) 1f else 0.5f
        binding.includeTitleBar.tvRightTitle.isEnabled = enabled
    }

    override fun updateSubmitState(desc: String?, isSuccess: Boolean) {
        if (isSuccess) {
            // When the flag is true, the toast shows desc, or the server_error text if desc is
            // empty. When it is false, the toast shows the check_net text.
            showMessageToast(if (TextUtils.isEmpty(desc)) getString(R.string.server_error) else desc)
        } else {
            showMessageToast(getString(R.string.check_net))
        }

    }

    override fun updateTipState(desc: String?, isSuccess: Boolean) {
        if (isSuccess) {
            // The same message rule as updateSubmitState.
            showMessageToast(if (TextUtils.isEmpty(desc)) getString(R.string.server_error) else desc)
        } else {
            showMessageToast(getString(R.string.check_net))
        }
    }

    override fun isFakeStatusBarEnabled(): Boolean = false
}
