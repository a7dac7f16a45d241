/*
 * Shows a star's role groups in two lists: default groups, and custom groups that can be dragged
 * into a new order or deleted. onCreate reads star_id and asks the presenter for the groups. The
 * presenter replies through showIdentify (load), showIdentifyInfo (create) and showIdentifyResult
 * (delete), and each reply rebuilds the custom list from mData. The edit button toggles mEdit,
 * which gates dragging and item clicks, and leaving edit mode sends the current role_id order back
 * to the presenter. Rename events received through EventLog update the matching custom row in
 * place.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.qchat.IdentifyItemBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBody
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBodyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean
import cn.lannenia.peanut.module.qchat.adapter.StarIdentityGroupsListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.common.StatusBarUtils
import app.prefs.UserManager
import app.ui.binding.StarIdentityGroupsBinding
import chat.qchat.model.ChannelNameInfo
import app.planet.channel.dialog.EditTextDialog
import app.qchat.presenter.IdentityGroupPresenter
import app.qchat.star.view.IdentifyView
import app.deeplink.NavigationHelper
import app.common.ui.EventLog
import app.ui.toast.ToastUtils
import g.d.e.e0.p.listener.PageScrollListener
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import app.kit.album.core.ui.drag.DragMoveCallback
import java.util.Collections

/**
 * 身份组列表
 */
@Route(path = "/main/STAR_IDENTITY_GROUPS")
class QChatStarIdentityGroupsActivity : MVPBaseActivity<IdentityGroupPresenter, IdentifyView>(),
    IdentifyView, View.OnClickListener {
    /**
     * Read from the "star_id" extra, or 0 when the extra is missing; sent with every presenter
     * request and passed to each screen this one opens.
     */
    private var starId: Long = 0
    private var adapter: StarIdentityGroupsListAdapter? = null
    /**
     * Backing list for the custom groups, passed to every rebuilt adapter; create and delete
     * results change it before the list is rebuilt.
     */
    private var mData: MutableList<IdentifyItemBean> = arrayListOf()
    /**
     * True while in edit mode: drags only reorder rows when it is set, and refreshEditState copies
     * it onto each custom item's isEdit.
     */
    private var mEdit: Boolean = false
    /**
     * Kept so that the previous helper can be detached whenever setupCustomList builds the list
     * again.
     */
    private var dragHelper: ItemTouchHelper? = null

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        StarIdentityGroupsBinding.inflate(layoutInflater)
    }

    override fun getPresenterClass(): Class<IdentityGroupPresenter> {
        return IdentityGroupPresenter::class.java
    }

    override fun getViewClass(): Class<IdentifyView> {
        return IdentifyView::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        starId = intent.getLongExtra("star_id", 0L)
        initTitleBar()
        // Only sends the request; the groups arrive later through showIdentify.
        loadIdentityGroups()
        // Registration lets onSortChannelEvent receive events; onDestroy undoes it.
        EventLog.register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventLog.unregister(this)
    }

    /**
     * Compares the event's channelId with the role_id of every custom row and gives each match the
     * new name. Only the last matching index is redrawn: with role_ids 5, 7, 9 and channelId 7,
     * row 1 is renamed and notifyItemChanged(1) runs. Events are ignored until the custom list has
     * an adapter.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onSortChannelEvent(event: ChannelNameInfo?) {
        event ?: return
        adapter ?: return
        var pos = -1
        adapter?.data?.forEachIndexed { index, itemBean ->
            if (event.channelId == itemBean.role_id) {
                itemBean.name = event.channelName
                pos = index
            }
        }
        // pos stays -1 when no row matches, so nothing is redrawn.
        if (pos > -1) {
            adapter?.notifyItemChanged(pos)
        }
    }


    /** 加载身份组 */
    private fun loadIdentityGroups() {
        presenter.getIdentityGroups(starId)
    }

    /** 初始化标题 */
    private fun initTitleBar() {
        val statusBarLayout = binding.includeTitleBar.viewStatusBar
        val layoutParams = statusBarLayout.layoutParams
        if (layoutParams != null) {
            // Sizes the title bar's status spacer to the real status bar height.
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        }
        binding.includeTitleBar.tvTitle.text = getString(R.string.text_identity_groups)
        binding.includeTitleBar.tvRightTitle.visibility = View.VISIBLE
        binding.includeTitleBar.tvRightTitle.text = getString(R.string.text_members_management)
        binding.includeTitleBar.btnBack.setOnClickListener(this)
        binding.includeTitleBar.tvRightTitle.setOnClickListener(this)
        binding.editStarIdentityGroupsTv.setOnClickListener(this)
        binding.createIdentityGroupsMoreIv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) { // Handle button click
            R.id.btn_back -> {
                finish()
            }

            R.id.tv_right_title -> {
                // 成员管理
                val args = Bundle()
                args.putLong("star_id", starId)
                NavigationHelper.navigateTo("/main/STAR_USER_LIST", args)
            }

            R.id.edit_star_identity_groups_tv -> {
                // Leaving edit mode saves the order as shown, drags included. For example, rows
                // dragged to role_ids 9, 5, 7 are sent as [9, 5, 7] together with starId.
                if (mEdit) {
                    binding.editStarIdentityGroupsTv.text = "编辑"
                    //保存编辑记录
                    adapter?.let { adapter ->
                        val list: MutableList<Long> = arrayListOf()
                        adapter.data.forEach {
                            list.add(it.role_id)
                        }
                        presenter.putUpdateIdentityGroups(QChatIdentifyBodyBean(list, starId))
                    }
                } else {
                    binding.editStarIdentityGroupsTv.text = "完成"
                }
                // The toggle comes after the branch, so the check above reads the state from
                // before this click.
                mEdit = !mEdit
                refreshEditState()
            }

            R.id.create_identity_groups_more_iv -> { // 创建角色组
                // The dialog opens with an empty starting text. The name entered goes to
                // createCustomIdentityGroup, and a successful create comes back as
                // showIdentifyInfo.
                EditTextDialog.show(
                    starId, "", "IDENTITY_GROUPS_NAME",
                    supportFragmentManager, object : EditTextDialog.EditResultListener {
                        override fun onResult(updateContent: String) {
                            createCustomIdentityGroup(updateContent)
                        }
                    })
            }
        }
    }

    /**
     * 刷新编辑状态
     */
    private fun refreshEditState() {
        // Pushes mEdit onto every custom item so that item clicks are ignored while editing. It
        // does nothing before the custom list exists or when the list is empty.
        adapter ?: return
        if (adapter!!.data.size > 0) {
            for (data in adapter!!.data) {
                data.isEdit = mEdit
            }
            adapter!!.notifyDataSetChanged()
        }
    }


    /**
     *创建自定义身份组
     */
    private fun createCustomIdentityGroup(content: String) {
        // New groups are always sent with type "CUSTOM" and the current user's uid.
        val body = QChatIdentifyBody()
        body.name = content
        body.type = "CUSTOM"
        body.server_id = starId
        body.uid = UserManager.getUid()
        presenter.postCreateIdentityGroups(body)
    }

    /**
     * 显示身份组
     */
    override fun showIdentify(bean: QChatIdentifyBean?) {
        // The default section is shown only when default_items is non-empty. Its adapter is a
        // local and is never stored, so edit mode and drags never touch it. When custom_items is
        // empty, the custom list is hidden and mData is not replaced.
        bean ?: return

        if (bean.default_items != null && bean.default_items.isNotEmpty()) {
            binding.starDefaultIdentityGroupsTv.visibility = View.VISIBLE
            binding.starDefaultIdentityGroupsRv.visibility = View.VISIBLE
            binding.starDefaultIdentityGroupsRv.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val defaultAdapter = StarIdentityGroupsListAdapter(bean.default_items)
            binding.starDefaultIdentityGroupsRv.adapter = defaultAdapter
            // Tapping a default group opens its permissions with star_id, ROLE_ID and ROLE_TYPE,
            // unless the item is flagged as editing.
            defaultAdapter.setOnItemClickListener { listAdapter, _, position ->
                val itemBean = listAdapter.getItem(position)
                if (itemBean is IdentifyItemBean) {
                    if (itemBean.isEdit) {
                        return@setOnItemClickListener
                    }
                    //查看权限
                    val args = Bundle()
                    args.putLong("star_id", starId)
                    args.putLong("ROLE_ID", itemBean.role_id)
                    args.putString("ROLE_TYPE", itemBean.type)
                    NavigationHelper.navigateTo("/main/STAR_PERMISSIONS", args)
                }
            }
        } else {
            binding.starDefaultIdentityGroupsRv.visibility = View.GONE
            binding.starDefaultIdentityGroupsTv.visibility = View.GONE
        }


        if (bean.custom_items != null && bean.custom_items.isNotEmpty()) {
            mData = bean.custom_items
            setupCustomList(binding.starCustomIdentityGroupsRv, mData)

        } else {
            binding.starCustomIdentityGroupsRv.visibility = View.GONE
        }
    }

    /**
     * 设置自定义列表
     *
     * @param customRecyclerView 自定义RecyclerView
     * @param data 数据
     */
    private fun setupCustomList(
        customRecyclerView: RecyclerView,
        data: MutableList<IdentifyItemBean>
    ) {
        // Builds a new adapter on every call and clears isEdit on all items. Because of this,
        // callers that rebuild the list also set mEdit to false and the button text to match.
        customRecyclerView.visibility = View.VISIBLE
        customRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        for (data in data) {
            data.isEdit = false
        }
        adapter = StarIdentityGroupsListAdapter(data)
        customRecyclerView.adapter = adapter

        // Tapping a custom row opens its permissions only while that row is not in edit mode.
        adapter!!.setOnItemClickListener { listAdapter, _, position ->
            val itemBean = listAdapter.getItem(position)
            if (itemBean is IdentifyItemBean) {
                if (itemBean.isEdit) {
                    return@setOnItemClickListener
                }
                // 查看权限
                val args = Bundle()
                args.putLong("star_id", starId)
                args.putLong("ROLE_ID", itemBean.role_id)
                args.putString("ROLE_TYPE", itemBean.type)
                NavigationHelper.navigateTo("/main/STAR_PERMISSIONS", args)
            }
        }
        // Only taps on delete_iv act; other child views of the row are ignored.
        adapter!!.setOnItemChildClickListener { listAdapter, view, position ->
            //删除
            val itemBean = listAdapter.getItem(position)
            if (itemBean is IdentifyItemBean) {
                when (view.id) {
                    R.id.delete_iv -> {
                        // The role id comes back in showIdentifyResult, which removes the group
                        // with that role_id from mData; the position may be stale by then.
                        presenter.deleteIdentityGroups(starId, itemBean.role_id, position)
                    }
                }
            }
        }
        //拖动排序
        val mCallBack = DragMoveCallback(object : PageScrollListener {
            // Swaps the two rows in the adapter data only while mEdit is true; for example, srcPos
            // 0 and targetPos 1 trade the first two groups. Outside edit mode the data order is
            // left as it is.
            override fun onScrolled(srcPos: Int, targetPos: Int) {
                if (mEdit) {
                    Collections.swap(adapter!!.data, srcPos, targetPos)
                    adapter!!.notifyItemMoved(srcPos, targetPos)
                }
            }
        })
        // The rebuilt list's helper replaces the last one; one left attached keeps hold of the row last dragged.
        dragHelper?.attachToRecyclerView(null)
        dragHelper = ItemTouchHelper(mCallBack).apply { attachToRecyclerView(binding.starCustomIdentityGroupsRv) }
    }

    /**
     * 显示身份组信息
     *
     * @param bean 实体
     */
    override fun showIdentifyInfo(bean: QChatIdentifyInfoBean?) {
        // The created group is appended at the end of mData with isEdit false. Edit mode is then
        // reset and the list rebuilt, so it shows up as the last custom row.
        bean ?: return
        ToastUtils.showToast("创建成功")
        mData.add(
            IdentifyItemBean(
                bean.name,
                bean.role_id, bean.type, false
            )
        )
        binding.editStarIdentityGroupsTv.text = "编辑"
        mEdit = false
        setupCustomList(binding.starCustomIdentityGroupsRv, mData)
    }

    /**
     * 身份组结果
     */
    override fun showIdentifyResult(result: Any?, position: Int) {
        // If mData is already empty, nothing is removed and the list is not rebuilt.
        ToastUtils.showToast("删除成功")
        binding.editStarIdentityGroupsTv.text = "编辑"
        mEdit = false
        // result is the deleted group's role id. After removal the whole list is rebuilt, not
        // notified per item.
        if (mData.size > 0) {
            mData.removeAll { it.role_id == result }
            setupCustomList(binding.starCustomIdentityGroupsRv, mData)
        }
    }

    /**
     * When isSuccess is true, shows msg, or the server_error text if msg is null or empty. When it
     * is false, shows the check_net text.
     */
    override fun updateIdentifyState(msg: String?, isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtils.showToast(
                if (TextUtils.isEmpty(msg)) {
                    getString(R.string.server_error)
                } else {
                    msg
                }
            )
        } else {
            ToastUtils.showToast(getString(R.string.check_net))
        }
    }

    /**
     * Uses the same toast rule as updateIdentifyState.
     */
    override fun updatePending(msg: String?, isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtils.showToast(
                if (TextUtils.isEmpty(msg)) {
                    getString(R.string.server_error)
                } else {
                    msg
                }
            )
        } else {
            ToastUtils.showToast(getString(R.string.check_net))
        }
    }

    /**
     * Uses the same toast rule as updateIdentifyState.
     */
    override fun updateVerified(msg: String?, isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtils.showToast(
                if (TextUtils.isEmpty(msg)) {
                    getString(R.string.server_error)
                } else {
                    msg
                }
            )
        } else {
            ToastUtils.showToast(getString(R.string.check_net))
        }
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }
}
