/*
 * Shows a room's background history as a three-column grid and lets the user either pick one
 * background or enter edit mode to choose entries for deletion. A pick is handed back to the
 * hosting activity as the "room_bg_img" result. The background currently in use comes from the
 * arguments and is highlighted whenever the fragment is not editing. Edit mode is switched by the
 * public enterEditMode and exitEditMode. Clicks, select-all and the delete dialog all share
 * selectedIds and the beans' choose and isSelect flags, and every change ends with a full adapter
 * refresh.
 */
package app.voiceroom.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppString
import app.ui.binding.LayoutFragmentBgHistoryBinding
import app.voiceroom.dialog.SimpleCallback
import app.widget.EmptyErrorView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.VoiceRoomBgBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomBgHistoryActivity
import cn.lannenia.peanut.module.voiceroom.module.creator.adapter.VoiceRoomBgAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RoomBgHistoryFragment : BaseMvpListFragment<VoiceRoomBgPresenter, VoiceRoomView, VoiceRoomBgBean, BaseViewHolder>(),
    VoiceRoomView {
    /**
     * Url of the background in use, read from the arguments in onViewCreated; items with an equal
     * url are marked as selected when the list loads and again when edit mode ends.
     */
    private var selectedRoomBgUrl: String = ""
    /**
     * Ids of the beans chosen for deletion, converted to Long; this list drives the delete
     * button's state and is passed as is to the presenter on confirm.
     */
    private val selectedIds = mutableListOf<Long>()
    private var isEditMode = false
    /**
     * Select-all works as a toggle: true means the next press chooses every item, and false means
     * it clears them; exitEditMode sets it back to true.
     */
    private var selectAllNext = true;
    private val binding by lazy {
        LayoutFragmentBgHistoryBinding.inflate(layoutInflater)
    }

    /**
     * Returns 0 because the view comes from the binding in onCreateView instead of a layout id.
     */
    override fun getLayoutId() = 0

    override fun createAdapter(): BaseQuickAdapter<VoiceRoomBgBean, BaseViewHolder> {
        val emptyData = mutableListOf<VoiceRoomBgBean>()
        return VoiceRoomBgAdapter(emptyData, true)
    }


    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(requireContext(), getAppString(R.string.txt_room_bg_upload_null), R.drawable.default_img_no_message)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(
            requireContext(),
            10,
            true
        )
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 3)
    }

    override fun requestPage(isRefresh: Boolean, page: Int, load: Boolean) {
        // Missing arguments or a missing key give room id 0; the page arguments are not passed on,
        // so each request asks for the room's whole history.
        val roomId = arguments?.getLong("room_id") ?: 0L
        presenter3?.getRoomBgHistory(requireContext(), roomId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before refresh() below so that showRoomBackgrounds has the url to compare against.
        selectedRoomBgUrl = arguments?.getString("room_bg_img")?: ""
        binding.tvAll.setOnClickListener {
           selectAllItems()
        }
        binding.tvDelete.setOnClickListener {
           showDeleteConfirmDialog()
        }
        refresh();
    }

    override fun showRoomBackgrounds(backgrounds: List<VoiceRoomBgBean>?) {
        // 对返回的 backgrounds 进行修改，然后传递给 onDataLoadedWithFlag
        val modifiedData =
            backgrounds?.map { item ->
                // 标记当前使用的背景
                if (item.url == selectedRoomBgUrl) {
                    item.selected = 1
                    item.isSelect = true
                }
                item // 将修改后的 item 返回
            }?.toMutableList() ?: mutableListOf()

        onDataLoadedWithFlag(modifiedData, false, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val voiceRoomBgBean = getItemAt(position) // 获取点击的 VoiceRoomBgBean
        if (adapter is VoiceRoomBgAdapter) {
            // Outside edit mode a click is a pick: only the clicked item stays highlighted, its
            // url (possibly null) is returned with RESULT_OK, and the activity closes.
            if (!isEditMode) {
                adapter.data.forEachIndexed { index, roomBgBean ->
                    roomBgBean.isSelect = position == index
                }
                adapter.notifyDataSetChanged()
                val intent = Intent()
                intent.putExtra("room_bg_img", voiceRoomBgBean?.url)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
                return
            } else if (voiceRoomBgBean != null) {
                // A null choose counts as false, so the first click chooses the item; beans
                // without an id toggle on screen but never enter selectedIds.
                voiceRoomBgBean.choose = !(voiceRoomBgBean.choose?:false); // 反转选择状态
                // 根据选择状态管理 selectedIds
                if (voiceRoomBgBean.choose == true) {
                    voiceRoomBgBean.id?.let { selectedIds.add(it.toLong()) }
                    voiceRoomBgBean.isSelect = true
                } else {
                    voiceRoomBgBean.id?.let { selectedIds.remove(it.toLong()) }
                    voiceRoomBgBean.isSelect = false
                }

                // The delete button is enabled at full opacity only while at least one id is
                // chosen; otherwise it is dimmed to 0.6.
                binding.tvDelete.isEnabled = selectedIds.size > 0
                binding.tvDelete.alpha = if (selectedIds.size > 0) 1f else 0.6f
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun getPresenterClass(): Class<VoiceRoomBgPresenter> {
        return VoiceRoomBgPresenter::class.java;
    }

    override fun getViewClass(): Class<VoiceRoomView> {
        return VoiceRoomView::class.java;
    }

    private fun selectAllItems() {
        // Cleared first so that repeated presses cannot add an id twice; with three items, the
        // first press leaves three ids and enables delete, and the second leaves none and disables
        // it.
        selectedIds.clear()
        adapter.data.forEach { roomBgBean ->
            roomBgBean.choose = selectAllNext
            if(roomBgBean.choose == true){
                roomBgBean.id?.let { selectedIds.add(it.toLong()) }
                roomBgBean.isSelect = true
            }else{
                roomBgBean.id?.let { selectedIds.remove(it.toLong()) }
                roomBgBean.isSelect = false
            }

        }
        selectAllNext = !selectAllNext
        binding.tvDelete.isEnabled = selectedIds.size > 0
        binding.tvDelete.alpha = if (selectedIds.size > 0) 1f else 0.6f
        adapter.notifyDataSetChanged()
    }

    private fun showDeleteConfirmDialog() {
        CommonDialog(requireActivity()).apply {
            setTitleText(getAppString(R.string.txt_are_you_sure_delete_room_bg))
            setMessageText(getAppString(R.string.hint_delete_room_bg))
            setMessageLeftAligned(true)
            setConfirmText(getAppString(R.string.confirm))
            setCancelText(getAppString(R.string.cancel))
            setListener(object : SimpleCallback() {
                override fun onConfirmed() {
                    // Sends the ids chosen at confirm time; the list is not cleared here, only in
                    // exitEditMode.
                    presenter3?.deleteHistory(this@RoomBgHistoryFragment.requireContext(), selectedIds)
                }
            })
            show()
        }
    }

    fun exitEditMode() {
        isEditMode = false
        // Resetting the toggle means the first select-all press in the next edit session chooses
        // everything.
        selectAllNext = true
        binding.tvAll.visibility = View.GONE
        binding.tvDelete.visibility = View.GONE
        (adapter as VoiceRoomBgAdapter).modifiable = (false)
        adapter.data.forEach { roomBgBean ->
            roomBgBean.choose = false
            selectedIds.clear()
            // Restores the in-use marker that enterEditMode cleared; TextUtils.equals treats two
            // null urls as equal.
            if(TextUtils.equals(roomBgBean.url, selectedRoomBgUrl)){
                roomBgBean.selected = 1
            }
            roomBgBean.isSelect = roomBgBean.url == selectedRoomBgUrl

        }
        binding.tvDelete.isEnabled = selectedIds.size > 0
        binding.tvDelete.alpha = if (selectedIds.size > 0) 1f else 0.6f
        adapter.notifyDataSetChanged()
    }

    fun enterEditMode() {
        isEditMode = true
        binding.tvAll.visibility = View.VISIBLE
        binding.tvDelete.visibility = View.VISIBLE
        (adapter as VoiceRoomBgAdapter).modifiable = (true)
        adapter.data.forEach { roomBgBean ->
            roomBgBean.selected = 0
            roomBgBean.isSelect = false
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading3() {
        // When this is called, edit mode ends, the list reloads and the title button goes back to
        // the edit label; the cast assumes the host is VoiceRoomBgHistoryActivity.
        exitEditMode()
        refresh()
        (activity as VoiceRoomBgHistoryActivity).setTitleRightText(getAppString(R.string.edit));
    }

    override fun hideLoading4() {
        // Reports a failed load to the list base class.
        onLoadFailed()
    }

}
