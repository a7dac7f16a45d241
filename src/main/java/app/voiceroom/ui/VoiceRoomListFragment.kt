/*
 * Shows a paged grid of voice rooms for one channel type. onCreate reads the channel type, a
 * prefetched room list, a paging flag, a category id, an optional auto-join room and a newcomer
 * package from the arguments. onViewCreated then either shows that prefetched list or calls
 * refresh, which leads to requestPage fetching from VoiceRoomApi. Loaded rooms get the category id
 * before they reach the adapter, and the first page of the ALL channel may enter an auto-join
 * room. Tapping an item enters its room and drops it from the list if entry fails; a long press in
 * the COL channel offers to uncollect the room.
 */
package app.voiceroom.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyView2
import app.base.fragment.BaseListFragment2
import app.common.JSONObjectBuilder
import app.util.KeyboardUtils
import app.core.common.StatusBarUtils
import app.widget.EmptyErrorView
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import core.app.common.log.EventLogger
import app.core.common.stat.EventTracker
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppDimension
import app.common.ui.showErrorToast
import app.common.ui.showFragmentMessage
import app.popup.emoticon.NewcomerPackagePopup
import app.prefs.UserManager
import app.voiceroom.dialog.SimpleCallback
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.peanut.bean.NewComerPackage
import cn.lannenia.peanut.bean.VoiceRoomFlowBean
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 房间列表页
 */
class VoiceRoomListFragment : BaseListFragment2<VoiceRoomListBean, DefaultViewHolder>() {

    /** 房间列表类型 */
    private lateinit var roomType: String
    /**
     * Room to enter automatically when the prefetched list is shown. It is cleared in
     * onDestroyView, so a recreated view skips auto-join and may show the newcomer popup instead.
     */
    private var voiceRoomInfo: VoiceRoomListBean? = null
    /**
     * Shown as a popup only when it has content and a non-zero room id, and only when no auto-join
     * room is present.
     */
    private var newComerPackage: NewComerPackage? = null
    /** 预拉取的房间列表数据，首次进入时直接展示，或用于自动加入 */
    private var roomList: ArrayList<VoiceRoomListBean>? = null

    /** 当前频道分类 ID */
    private var categoryId: Long = 0L

    /** 是否还有下一页数据 */
    private var hasNext: Boolean = true

    /** 状态栏高度与标题栏高度之和 */
    private val roomCoverHeight: Int by lazy {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        statusBarHeight + resources.getDimensionPixelSize(R.dimen.title_bar_height)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration = createDividerDecoration(requireContext(), 11, false)

    override fun createAdapter(): BaseQuickAdapter<VoiceRoomListBean, DefaultViewHolder> = VoiceRoomListAdapter(ArrayList(), 0)

    override fun createEmptyView(): EmptyView2 = EmptyErrorView(requireContext(), getString(R.string.hint_live_record_null), R.drawable.default_img_no_message_dark)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRecyclerView()?.apply {
            setPadding(getAppDimension(15), 0, getAppDimension(15), 0)
        }
        val cacheRoomList = roomList
        // 预拉列表为空时立刻发起网络请求；否则展示预拉列表并尝试自动加入
        if (cacheRoomList.isNullOrEmpty()) {
            refresh()
        } else {
            // A categoryId of 0, which is also what the Bundle returns when the argument is
            // missing, leaves each item's own categoryId untouched.
            if (categoryId > 0L) {
                cacheRoomList.forEach { it.categoryId = categoryId }
            }
            // The prefetched list is passed with the load-more flag false, and the paging flag
            // comes from the has_next argument.
            onDataLoadedWithFlag(cacheRoomList, false, hasNext)
            if (voiceRoomInfo != null && cacheRoomList.isNotEmpty()) {
                autoJoinRoom(voiceRoomInfo, cacheRoomList)
            } else {
                // 没有自动入会的结果时展示新人礼包弹窗
                newComerPackage?.takeIf { it.content.isNotEmpty() && it.voice_room_id != 0L }?.let {
                    val popup = NewcomerPackagePopup(it.content, it.voice_room_id)
                    popup.show(childFragmentManager, popup.getDialogTag())
                }
            }
            // Pairs with ScrollListener, which passes false once scrolling goes idle; every
            // successful load passes true again.
            KeyboardUtils.setScrollEnabled(getRecyclerView(), true)
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, spanCount).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The first six items of the ALL channel take 2 of 6 columns (three per row)
                    // once the list holds more than six items; all other items take 3 (two per
                    // row). For example, 8 items in ALL give positions 0 to 5 three per row, then
                    // positions 6 and 7 two per row. With exactly 6 items, every item takes 3.
                    return if ((adapterData?.size ?: 0) > spanCount && "ALL" == roomType && position < spanCount) {
                        2
                    } else {
                        3
                    }
                }
            }
        }
    }

    override fun markHidden() {
        super.markHidden()
        // Hiding and showing both send the same page event, tagged with the type argument (ALL
        // when it is missing).
        EventTracker.trackPage(this, -1, 21, "", JSONObjectBuilder.build().put("channel", type).create().toString())
    }

    override fun markVisible() {
        super.markVisible()
        EventTracker.trackPage(this, -1, 21, "", JSONObjectBuilder.build().put("channel", type).create().toString())
    }

    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Each time scrolling settles, false is passed to KeyboardUtils.setScrollEnabled for
            // this list.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                KeyboardUtils.setScrollEnabled(recyclerView, false)
            }
        }
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return ScrollListener()
    }

    /**
     * Reads the argument again on every access and falls back to ALL. roomType, by contrast,
     * becomes an empty string when the argument is missing.
     */
    private val type: String
        get() = arguments?.getString("type", "ALL") ?: "ALL"

    override fun requestPage(loadMore: Boolean, page: Int, isRefresh: Boolean) {
        // A null adapter stops the request. The loading state appears only when nothing is listed
        // yet, so paging on a filled list keeps its content visible.
        if ((adapter ?: return).data.size == 0) {
            showLoading()
        }
        VoiceRoomApi(requireContext()).getRoomFlow(page, 0, this.roomType, object : ApiCallback<VoiceRoomFlowBean>() {
            override fun onSuccess(bean: VoiceRoomFlowBean?) {
                // A null body is handled the same way as a failed load.
                if (bean == null) {
                    onLoadFailed()
                    return
                }
                // The modes from each response are stored in UserManager before the list is
                // applied.
                UserManager.setModes(bean.modes)
                if (categoryId > 0L) {
                    bean.flow?.forEach { it.categoryId = categoryId }
                }
                onDataLoadedWithFlag(bean.flow, loadMore, bean.has_next)
                // Auto-join is tried only for the first page of the ALL channel.
                if (page == 1 && "ALL" == roomType) {
                    autoJoinRoom(bean.auto_join_info, bean.flow)
                }
                KeyboardUtils.setScrollEnabled(getRecyclerView(), true)
            }

            override fun onFailure(e: ApiException?) {
                super.onFailure(e)
                onLoadFailed()
                e.showErrorToast()
            }
        })
    }


    override fun getLayoutId(): Int = R.layout.layout_room_list

    /**
     * 进入自动加入的房间
     */
    private fun autoJoinRoom(autoJoinInfo: VoiceRoomListBean?, flow: ArrayList<VoiceRoomListBean>?) {
        // Nothing happens unless there is auto-join info and the flow has at least one room.
        if (autoJoinInfo == null || flow.isNullOrEmpty()) {
            return
        }
        EventLogger.log(context, "auto", -3, 26, 0, "", "")
        // The entry callback is empty, so a failed automatic entry leaves the list unchanged,
        // unlike a tapped room.
        RoomEntryManager.enterRoom(activity, autoJoinInfo.voice_room_id, RoomEntryManager.buildRoomBundleWithUser("auto")) { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        voiceRoomInfo = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // roomType is lateinit and is assigned only here, so the fragment needs arguments before
        // getSpanSize or requestPage read it.
        arguments?.let { bundle ->
            roomType = bundle.getString("type") ?: ""
            voiceRoomInfo = bundle.getParcelable("voice_room_info")
            newComerPackage = bundle.getParcelable("new_comer_package")
            roomList = bundle.getParcelableArrayList<VoiceRoomListBean>("list")
            bundle.getParcelableArrayList<Parcelable>("banner")
            // Missing has_next and category_id arguments read as false and 0.
            hasNext = bundle.getBoolean("has_next")
            categoryId = bundle.getLong("category_id")
        }
    }

    /**
     * Total grid columns. getSpanSize gives each item either 2 or 3 of them.
     */
    private val spanCount: Int = 6

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        when (view?.id) {
            R.id.ad_layout -> {
                (view as? ETADLayout)?.reportClick()
                (getItemRaw(position) as? VoiceRoomListBean)?.let {
                    // 统计：推荐房间位
                    EventTracker.track(requireContext(), "recommend")
                    // Entry uses the home source, and the callback receives whether it succeeded.
                    RoomEntryManager.enterRoom(requireActivity(), it.voice_room_id, RoomEntryManager.buildRoomBundleWithUser("home")) { success ->
                        if (!success) {
                            // A room that cannot be entered is removed from the list at its
                            // current position.
                            val index = adapterData?.indexOf(it) ?: -1
                            // The item is looked up again rather than reusing position, since the
                            // list may have changed while entry was in progress; -1 skips removal.
                            if (index >= 0) {
                                adapterData?.removeAt(index)
                                notifyItemRemovedAt(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Long presses are handled only in the COL channel and only on ad_layout. There a confirm
     * dialog opens and true consumes the press; every other case returns false or defers to the
     * superclass.
     */
    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        return (getItemRaw(position) as? VoiceRoomListBean)?.let { item ->
            if (roomType != "COL") {
                false
            } else {
                when (view?.id) {
                    R.id.ad_layout -> {
                        CommonDialog(requireActivity()).apply {
                            setTitleText(getString(R.string.hint))
                            setMessageText(getString(R.string.cancel_voicce_room_text, item.name))
                            setMessageLeftAligned(true)
                            setConfirmText(getString(R.string.confirm))
                            setCancelText(getString(R.string.cancel))
                            setListener(DeleteAction(item, position))
                            show()
                        }
                        true
                    }
                    else -> super.onItemChildLongClick(adapter, view, position)
                }
            }
        } ?: false
    }

    /**
     * Confirm handler for the uncollect dialog. The position it keeps is not used for removal,
     * which searches the current list for bean.
     */
    private inner class DeleteAction(
        private val bean: VoiceRoomListBean,
        private val position: Int,
    ) : SimpleCallback() {

        override fun onConfirmed() {
            // Passes false as the room's new state, and the result arrives in DeleteCallback.
            VoiceRoomApi().switchRoomState(bean.voice_room_id, false, DeleteCallback())
        }

        private inner class DeleteCallback : ApiCallback<String>() {
            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                showFragmentMessage(this@VoiceRoomListFragment, getString(R.string.cancel_collection_voice_room_text))
                // Looked up by value, since the list may have shifted while the dialog was open
                // and the request ran.
                val index = adapterData?.indexOf(bean) ?: -1
                if (index >= 0) {
                    adapterData?.removeAt(index)
                    notifyItemRemovedAt(index)
                }
                // Keeps VoiceRoomManager's collect flag for this room in step with the removal.
                VoiceRoomManager.getInstance().setCollectStatus(false, bean.voice_room_id)
            }

            override fun onFailure(e: ApiException?) {
                super.onFailure(e)
                // Falls back to the generic network error text when the exception or its message
                // is null.
                showFragmentMessage(this@VoiceRoomListFragment, (e?.message ?: getString(R.string.net_error)))
            }
        }
    }
}
