/*
 * Shows a bottom-anchored dialog where the room host turns the heart-rate display on or off and
 * clears it for chosen seats. It loads the seat queue once through VoiceRoomManager.fetchQueue
 * into a four-column grid, with every seat unselected. Tapping a seat's avatar or state icon
 * toggles its selection, but only while the display is on. The clear button then sends the
 * selected seats' indexes. Each successful server call passes the returned dynamic data to
 * applyDynamicData and closes the dialog, and the switch flag is written into the caller's
 * combineInfo object itself.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseListFragment
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.ui.binding.HeartBeatDialogBinding
import app.ui.toast.ToastUtils
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomSeatSelectAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 心动值管理弹窗
 */
class HeartBeatDialog(
    private val combineInfo: VoiceRoomCombineInfo?,
    private val fragmentManager: FragmentManager?
) : BaseListFragment<VoiceRoomSeat, DefaultViewHolder>() {
    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(null, null)

    /**
     * Filled from combineInfo in onViewCreated, and 0 when combineInfo or its chat room is null.
     * Every applyDynamicData call passes it along.
     */
    private var chatRoomId: Long = 0L

    companion object {
        /**
         * Dismisses any instance already registered under the class-name tag before showing a new
         * one, so a second call replaces the open dialog instead of stacking another on top.
         */
        fun show(combineInfo: VoiceRoomCombineInfo?, fragmentManager: FragmentManager) {
            val tag = HeartBeatDialog::class.java.name
            val deleteDialog = fragmentManager.findFragmentByTag(tag) as? HeartBeatDialog
            deleteDialog?.dismiss()
            HeartBeatDialog(combineInfo, fragmentManager).show()
        }
    }

    /**
     * Lazy, so createAdapter and later uses share one adapter instance. It starts empty and is
     * filled when requestData calls onPageLoaded.
     */
    private val seatAdapter: VoiceRoomSeatSelectAdapter by lazy {
        VoiceRoomSeatSelectAdapter(arrayListOf())
    }

    override fun createAdapter(): BaseQuickAdapter<VoiceRoomSeat, DefaultViewHolder> {
        return seatAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Four spans per row. With the lookup below, item 0 fills a whole row and each other seat
        // takes a quarter, so positions 1 to 4 form the second row.
        return GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = HeartBeatSpanSizeLookup()
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HeartBeatDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HeartBeatDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    class HeartBeatSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) 4 else 1
        }
    }


    /**
     * 设置窗口
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // Falls back to 0 when combineInfo or chat_room is absent.
        chatRoomId = combineInfo?.chat_room?.chat_room_id ?: 0
        // The buttons are wired before any seats arrive, so they respond even while the list is
        // still empty.
        updateHeartRateButton()
        refreshData()
    }

    private fun updateHeartRateButton() {
        // When combineInfo is null, neither button gets a label, an enabled state or a listener.
        combineInfo?.let { combineInfo ->
            binding.closeText.text = getAppString(if (!combineInfo.isHeartRateOpen) R.string.txt_start_heart_num else R.string.heart_close)
            // The click branch reads isHeartRateOpen when the click happens, not when the listener
            // is bound, so it follows the flag changes made in the callbacks below.
            binding.closeText.setOnClickListener {
                if (!combineInfo.isHeartRateOpen) {
                    // Opening needs no confirmation, and the live record id falls back to 0. On
                    // success, the clear button is enabled at full opacity and the flag is set
                    // before the dialog closes.
                    VoiceRoomManager.ins().updateRoomSwitch(combineInfo.live_record?.live_record_id ?: 0, true) {
                        showFragmentMessage(this@HeartBeatDialog, getAppString(R.string.open_success_text))
                        binding.clearText.isEnabled = true
                        binding.clearText.background.alpha = 255
                        combineInfo.isHeartRateOpen = true
                        VoiceRoomManager.ins().applyDynamicData(it?.voice_room_dynamic_data, chatRoomId)
                        dismiss()
                    }
                } else {
                    // Closing asks first. Cancel does nothing, and setBackCancelable(false) keeps
                    // the back key from dismissing the prompt.
                    CommonDialog(requireContext(), object : EmptyCallback() {
                        override fun onConfirmed() {
                            VoiceRoomManager.ins().updateRoomSwitch(combineInfo.live_record?.live_record_id ?: 0, false) {
                                showFragmentMessage(this@HeartBeatDialog, getAppString(R.string.close_success_text))
                                binding.clearText.isEnabled = false
                                // An alpha of 120 out of 255 dims the disabled clear button to
                                // roughly half opacity.
                                binding.clearText.background.alpha = 120
                                combineInfo.isHeartRateOpen = false
                                VoiceRoomManager.ins().applyDynamicData(it?.voice_room_dynamic_data, chatRoomId)
                                this@HeartBeatDialog.dismiss()
                            }
                        }

                        override fun onCancel() {
                            // 取消操作，这里不需要处理任何事情
                        }
                    }).apply {
                        // 设置对话框内容
                        setTitleText(getAppString(R.string.hint))
                        setMessageText("确认关闭心动值显示？关闭后所有心动值自动清零")
                        setTitleBold(true)
                        setTitleSize(16)
                        setConfirmText(getAppString(R.string.text_close))
                        setCancelText("先不了")
                        setBackCancelable(false)
                    }.display()
                }

            }
            // The initial enabled state and dimming mirror the switch, using the same 255 and 120
            // values the callbacks apply.
            binding.clearText.isEnabled = combineInfo.isHeartRateOpen
            binding.clearText.background.alpha = if (combineInfo.isHeartRateOpen) 255 else 120
            binding.clearText.setOnClickListener {
                // Collects each selected seat's index field, not its list position. For example,
                // selecting seats whose index is 2 and 5 sends [2, 5].
                val list = listData.filter { it.select }.map { it.index }
                if (list.isNullOrEmpty()) {
                    ToastUtils.showToast("请先选中要清空的麦位")
                    return@setOnClickListener
                }
                CommonDialog(requireContext()).apply {
                    setTitleText(getAppString(R.string.hint))
                    setMessageText("确认清空所选中的麦序心动值？")
                    setMessageLeftAligned(true)
                    setTitleBold(true)
                    setTitleSize(16)
                    setConfirmText("清空")
                    setCancelText("先不了")
                    setListener(object : EmptyCallback() {
                        override fun onConfirmed() {
                            super.onConfirmed()
                            // The list captured when the button was pressed is what gets sent, so
                            // selection changes made while the prompt is open do not alter it.
                            VoiceRoomManager.ins().updateSeatList(combineInfo.live_record?.live_record_id ?: 0, list) {
                                VoiceRoomManager.ins().applyDynamicData(it?.voice_room_dynamic_data, chatRoomId)
                                ToastUtils.showToast("清空成功")
                                this@HeartBeatDialog.dismiss()
                            }
                        }
                    })
                    setBackCancelable(false)
                }.display()
            }
        }
    }

    override fun requestData(isRefresh: Boolean, pageNo: Int, isLoadMore: Boolean) {
        // Every fetched seat is reset to unselected so no earlier selection carries over. A null
        // result leaves the current list as it is.
        VoiceRoomManager.ins().fetchQueue { list ->
            list?.forEach {
                it.select = false
            }
            if (list != null) {
                onPageLoaded(list, false, false)
            }
        }
    }

    /**
     * Both paging and refresh are off, so the fetch triggered from onViewCreated is the only load.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
        super.onItemChildClick(adapter, view, i)
        // i indexes listData directly, the same list the adapter displays.
        val item = listData[i]
        when (view.id) {
            R.id.iv_avatar, R.id.iv_seat_state -> {
                if (combineInfo?.isHeartRateOpen == true) {
                    item.select = !item.select
                    // Only the tapped position is notified, with a payload naming the selection
                    // change.
                    notifyItemChangedWithPayload(i, "REFRESH_SELECT")
                }
            }
        }
    }

    /**
     * 设置显示弹窗的宽高
     */
    override fun onStart() {
        super.onStart()
        // The window is sized in onStart because the dialog window exists by then: full width,
        // content height, pinned to the bottom. If there is no dialog, the null-safe calls leave
        // everything unchanged.
        val window = dialog?.window
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
    }

    public fun show() {
        // Uses the fragment manager given to the constructor, under the same tag the companion
        // show looks up. It throws NullPointerException if the instance was built with the
        // no-argument constructor.
        show(fragmentManager!!, HeartBeatDialog::class.java.name)
    }
}
