/*
 * Shows a bottom sheet where the host picks occupied mic seats and a duration of 30, 60 or 90
 * seconds, then sends a countdown for those seats. Seats come from VoiceRoomManager.fetchQueue
 * once, when the view is created, and appear in a four-column grid whose first item has a row to
 * itself. Tapping a seat's avatar or state icon toggles that seat's select flag in the adapter's
 * own data. The chosen duration is kept only in the selected state of the three buttons. Start
 * reads both, sends a CountDownBean and closes the dialog.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseListFragment
import app.ui.binding.VoiceRoomCountDownBinding
import app.ui.toast.ToastUtils
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.CountDownBean
import cn.lannenia.im.bean.keep.CountDownInfo
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomSeatSelectAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomCountDownDialog :
    BaseListFragment<VoiceRoomSeat, DefaultViewHolder>(),
    View.OnClickListener {


    /**
     * Built on first access, so createAdapter and getListData work on the same adapter and the
     * same list.
     */
    val seatAdapter by lazy {  // lazy使用同步锁
        VoiceRoomSeatSelectAdapter(arrayListOf())
    }

    lateinit var mBinding : VoiceRoomCountDownBinding

    override fun createAdapter(): BaseQuickAdapter<VoiceRoomSeat, DefaultViewHolder> {
        return seatAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Four columns, with position 0 spanning all four so it sits alone on the first row; later
        // seats fill four per row, e.g. positions 1 to 4 share row two.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    4 // 第一项占据4列
                } else {
                    1 // 其他项占据1列
                }
            }
        }
        return layoutManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mBinding is lateinit and set only here, so nothing may touch it before onCreateView
        // runs.
        mBinding = VoiceRoomCountDownBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(2, R.style.dialog_bottom_anim)
        isCancelable = true
    }

    override fun onResume() {
        super.onResume()
        // Sizing is done in onResume, once the dialog window exists, so the sheet spans the full
        // width and sits at the bottom.
        val window: Window? = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        refreshData()
        // The 30-second button starts selected, which matches the default used by the start
        // handler.
        mBinding.tv30.isSelected = true
        mBinding.tv30.setOnClickListener(this)
        mBinding.tv60.setOnClickListener(this)
        mBinding.tv90.setOnClickListener(this)
        mBinding.tvStart.setOnClickListener(this)
    }

    override fun requestData(isRefresh: Boolean, index: Int, isCache: Boolean) {
        VoiceRoomManager.getInstance().fetchQueue {
            // Every fetch clears the select flags so no seat arrives pre-selected; a null result
            // leaves the list as it was and loads nothing.
            it?.forEach { seat ->
                seat.select = false
            }
            if (it != null) {
                onPageLoaded(it, false, false)
            }
        }
    }


    override fun onClick(v: View?) {
        when(v?.id) {
            // The three duration buttons act as a radio group: each click selects one and clears
            // the other two.
            R.id.tv_30 -> {
                mBinding.tv30.isSelected = true
                mBinding.tv60.isSelected = false
                mBinding.tv90.isSelected = false
            }
            R.id.tv_60 -> {
                mBinding.tv30.isSelected = false
                mBinding.tv60.isSelected = true
                mBinding.tv90.isSelected = false
            }
            R.id.tv_90 -> {
                mBinding.tv30.isSelected = false
                mBinding.tv60.isSelected = false
                mBinding.tv90.isSelected = true
            }
            R.id.tv_start -> {
                // Stays 30 when none of the buttons is selected.
                var time = 30
                if (mBinding.tv30.isSelected) {
                    time = 30
                } else if (mBinding.tv60.isSelected) {
                    time = 60
                } else if (mBinding.tv90.isSelected) {
                    time = 90
                }
                val selectStatus = getListData().filter { it.select }
                // Each chosen seat becomes its seat index plus the occupant's uid, with 0 when the
                // seat has no user.
                val countDownList = selectStatus.map { CountDownInfo(it.index, it.user?.uid ?: 0L) }
                // With no seat chosen, the dialog stays open and shows a hint instead of sending.
                if (countDownList.isEmpty()){
                    ToastUtils.showToast("请先选中显示倒计时的麦位")
                    return
                }
                val data = CountDownBean(countDownList, time)
                VoiceRoomManager.getInstance().sendCountdown(data)
                dismiss()
            }
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        val seatBean = getListData()[position]
        when (view.id) {
            R.id.iv_avatar, R.id.iv_seat_state -> {
                // Only occupied seats toggle. The REFRESH_SELECT payload asks the adapter for a
                // partial update of that one item.
                if (seatBean.isOn){
                    seatBean.select = !seatBean.select
                    notifyItemChangedWithPayload(position, "REFRESH_SELECT")
                } else{
                    ToastUtils.showToast("不能选择空的麦位")
                }
            }
        }
    }

    /**
     * Pull-to-refresh and paging are both off, because the seat list is loaded once in
     * onViewCreated.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }
}
