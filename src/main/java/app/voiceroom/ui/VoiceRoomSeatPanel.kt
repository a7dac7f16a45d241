/*
 * Builds and drives a voice room's seat grid as a RecyclerView added to the given parent.
 * findSeatView creates the grid with 4 columns, where the first seat spans the whole row. The
 * other SeatLayout methods then update that grid through the adapter by index and payload. The
 * adapter is chosen lazily from seatInfo, taking the five-seat variant when seat_type is
 * FIVE_SEAT. Its data list is what getSeats and getSeatUser read, and child clicks go to the
 * VoiceRoomSeatListener passed to findSeatView.
 */
package app.voiceroom.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomSeatAdapter
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomSeatFiveModeAdapter
import app.common.ui.getAppDimension
/**
 * 麦位面板，五麦模式下使用 [VoiceRoomSeatFiveModeAdapter]。
 */
open class VoiceRoomSeatPanel(
    private val activity: VoiceRoomActivity,
    private val parent: ViewGroup,
    private val seatInfo: VRBaseInfo?,
) : SeatLayout {

    private var mSeatRecyclerView: RecyclerView? = null

    /**
     * Created on first use and fixed afterwards; isFiveSeat is open, so a subclass decides which
     * adapter type is built.
     */
    private val mAdapter: VoiceRoomSeatAdapter by lazy {
        if (isFiveSeat()) VoiceRoomSeatFiveModeAdapter() else VoiceRoomSeatAdapter()
    }

    override fun findSeatView(
        voiceRoomSeats: List<VoiceRoomSeat>?,
        seatAction: VoiceRoomSeatListener,
    ): View {

        val floatingSeatRV = RecyclerView(activity)
        floatingSeatRV.overScrollMode = View.OVER_SCROLL_NEVER
        // With 4 spans, seat 0 takes a full row and every later seat takes one column; for
        // example, 9 seats give a row of 1 followed by two rows of 4.
        floatingSeatRV.layoutManager = GridLayoutManager(activity, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) {
                        4
                    } else {
                        1
                    }
                }
            }
        }
        voiceRoomSeats?.let {
            mAdapter.setNewData(it)
        }
        mAdapter.bindToRecyclerView(floatingSeatRV)
        // Clicks at positions past the end of data are ignored. Heart views map to onSeatClicked,
        // and avatar or seat-state views map to onSeatUpdated.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (position < adapter.data.size) {
                val seat = adapter.data[position] as VoiceRoomSeat
                when (view.id) {
                    R.id.heart_view, R.id.tv_heart_beat_value -> {
                        seatAction.onSeatClicked(seat, position)
                    }

                    R.id.iv_avatar, R.id.iv_seat_state -> {
                        //点击对应的麦位，处理不同状态下的麦位
                        seatAction.onSeatUpdated(seat, position)
                    }
                }
            }
        }
        floatingSeatRV.adapter = mAdapter
        val mLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only five-seat mode gets getAppDimension(8) as its left and right margins.
        if(isFiveSeat()){
            mLayoutParams.setMargins(getAppDimension(8),0,getAppDimension(8),0)
        }
        parent.addView(floatingSeatRV, mLayoutParams)
        mSeatRecyclerView = floatingSeatRV
        return floatingSeatRV
    }

    /**
     * Returns null for a negative index, for an index past the end of data, or for a seat without
     * a user.
     */
    override fun getSeatUser(userSeatIndex: Int): VoiceRoomUser? {
        return when {
            userSeatIndex < 0 -> {
                null
            }

            userSeatIndex < mAdapter.data.size -> {
                val seat = mAdapter.data[userSeatIndex]
                seat?.user
            }

            else -> {
                null
            }
        }
    }

    /**
     * Redraws every row with a heart-rate payload. The payload string differs between five-seat
     * and other modes, so each adapter can do a partial bind.
     */
    override fun resetSeats() {
        mAdapter.notifyItemRangeChanged(
            0,
            mAdapter.itemCount,
            if (!isFiveSeat()) "REFRESH_HEART_RATE_NINE" else "REFRESH_HEART_RATE"
        )
    }

    open fun isFiveSeat(): Boolean {
        return seatInfo?.seat_type == "FIVE_SEAT"
    }

    override fun clear() {
    }

    override fun getSeats(): List<VoiceRoomSeat> {
        return mAdapter.data
    }

    /**
     * Redraws the row at seat.index with the ALL_INFO payload, so seat.index has to match the
     * adapter position.
     */
    override fun swapSeats(
        seat: VoiceRoomSeat,
        isOwnerMicroOff: Boolean,
        data: VoiceRoomSeat?,
    ) {
        mAdapter.notifyItemChanged(seat.index, "ALL_INFO")
    }

    /**
     * Replaces the adapter data; later index-based calls refer to this new list.
     */
    override fun setSeats(seats: List<VoiceRoomSeat>?) {
        mAdapter.setNewData(seats)
    }

    override fun setSeatMuted(index: Int, isMuted: Boolean) {

    }

    /**
     * Negative indices are ignored, and the payload string is passed unchanged to the adapter for
     * a partial bind.
     */
    override fun setSeatName(seatIndex: Int, payload: String) {
        if (seatIndex >= 0) {
            mAdapter.notifyItemChanged(seatIndex, payload)
        }
    }

    /**
     * Returns the item view only while that row is laid out; an off-screen or not-yet-bound seat
     * yields null.
     */
    override fun getSeatView(seatIndex: Int): View? {
        if (seatIndex < 0) {
            return null
        }
        return mSeatRecyclerView?.findViewHolderForLayoutPosition(seatIndex)?.itemView
    }

    /**
     * Redraws every row with the REFRESH_COUNTDOWN payload.
     */
    override fun refreshSeats() {
        mAdapter.notifyItemRangeChanged(
            0,
            mAdapter.itemCount,
            "REFRESH_COUNTDOWN"
        )
    }
}
