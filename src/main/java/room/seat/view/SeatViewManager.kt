/*
 * Places the PK seat views into three containers inside a parent layout: seat 0 in the host slot,
 * the first half of the other seats in a top row and the rest in a bottom row. View holders are
 * cached by seat index and reused across renders. A local copy of the seat list backs the refresh
 * and lookup methods, so renderSeats fills the data that the other methods read.
 */
package room.seat.view

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import app.voiceroom.ui.VoiceRoomSeatListener
import app.voiceroom.seat.ui.VoiceRoomHelper
import app.voiceroom.seat.SeatProvider
import app.common.ui.appDimension
import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import com.chad.library.adapter.base.BaseViewHolder

class SeatViewManager {

    /**
     * Maps seat index to holder; entries are only added, never removed, so a view inflated once is
     * reused on every later render.
     */
    private val seatViewHolders = SparseArray<BaseViewHolder>()
    private val seats = ArrayList<VoiceRoomSeat>()

    /**
     * 初始化界面
     */
    fun renderSeats(
        context: Context, seats: List<VoiceRoomSeat>?, seatParent: ViewGroup,
        seatListener: VoiceRoomSeatListener?, isWideUI: Boolean
    ) {
        val mcParent = seatParent.findViewById<ViewGroup>(R.id.pk_mc_view)
        val topSeatParent = seatParent.findViewById<ViewGroup>(R.id.pk_top_seat_ll)
        val bottomSeatParent = seatParent.findViewById<ViewGroup>(R.id.pk_bottom_seat_ll)

        // All three containers must exist in seatParent; a missing one fails at once instead of
        // silently dropping seats.
        if (mcParent == null || topSeatParent == null || bottomSeatParent == null) {
            throw NullPointerException("检查布局ID是否一致")
        }

        // Cached views may still be attached from the last render, and addView throws for a view
        // that already has a parent, so every container is emptied first.
        mcParent.removeAllViews()
        topSeatParent.removeAllViews()
        bottomSeatParent.removeAllViews()

        this.seats.clear()

        if (!seats.isNullOrEmpty()) this.seats.addAll(seats)

        for (item in this.seats) {
            val seat = item ?: VoiceRoomSeat(0)
            val index = seat.index
            if (seatViewHolders.indexOfKey(index) < 0) {
                // Seat 0 uses the host layout; every other index uses the ordinary seat layout.
                val layoutId = if (index == 0)
                    R.layout.item_voice_room_pk_seat_mc else R.layout.item_voice_room_pk_seat
                seatViewHolders.append(
                    index, BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, null))
                )
            }
        }

        //迭代创建每一个Seat
        val size = this.seats.size
        if (size == 0) return

        for (i in 0 until size) {

            val seat = this.seats[i] ?: VoiceRoomSeat(0)
            val index = seat.index

            if (seatViewHolders.indexOfKey(index) >= 0) {
                val seatViewHolder = seatViewHolders.get(index)
                val subView = seatViewHolder.itemView
                subView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1F
                )

                when {
                    seat.index == 0 -> mcParent.addView(subView)

                    // Splits by list size: with 9 seats, (9 - 1) / 2 = 4, so indices 1 to 4 go to
                    // the top row and 5 to 8 to the bottom; the spacers after 2 and 6 then split
                    // each row into two pairs.
                    seat.index <= (size - 1) / 2 -> {
                        topSeatParent.addView(subView)
                        //索引为2的座位后插入间隔
                        if (index == 2) {
                            val space = Space(context)
                            space.minimumWidth = if (isWideUI) 18.appDimension() else 4.appDimension()
                            topSeatParent.addView(space)
                        }
                    }

                    else -> {
                        bottomSeatParent.addView(subView)
                        //索引为6的座位后插入间隔
                        if (index == 6) {
                            val space = Space(context)
                            space.minimumWidth = if (isWideUI) 18.appDimension() else 4.appDimension()
                            bottomSeatParent.addView(space)
                        }
                    }
                }

                // Rendering and click binding receive the list position i, while the placement
                // above uses seat.index.
                SeatProvider.renderSeat(context, seatViewHolder, seat, i, isWideUI)
                VoiceRoomHelper.bindSeatClickListeners(subView, seatListener, i, this.seats)
            }
        }
    }

    /**
     * 获取座位容器
     */
    fun getSeatView(index: Int): View? {
        if (index < 0) return null
        return when {
            // valueAt works by position in ascending key order, not by key, so this returns the
            // view for that seat index only while the cached indices run from 0 without gaps.
            seatViewHolders.size() > index -> seatViewHolders.valueAt(index).itemView
            else -> null
        }
    }

    /**
     * 刷新座位
     */
    fun refreshSeat(seatIndex: Int) {
        if (seatIndex < 0) return

        // Reads the seat by list position but the holder by key, so the two agree only when each
        // seat sits at the position equal to its index.
        if (seats.size > seatIndex) {
            val seatViewHolder = seatViewHolders.get(seatIndex)
            val seat = this.seats[seatIndex] ?: VoiceRoomSeat(seatIndex)
            SeatProvider.playHalo(seatViewHolder, seat)
        }
    }

    /**
     * 刷新所有座位
     */
    fun refreshAllSeats() {
        for (i in 0 until seatViewHolders.size()) {
            // Pairs holders and seats by position; a holder past the end of the list gets a null
            // seat.
            SeatProvider.renderCountDown(if (seats.size > i) seats[i] else null, seatViewHolders.valueAt(i))
        }
    }

    /**
     * 重置所有座位气氛值
     */
    fun refreshAllSeatStates() {
        for (i in 0 until seatViewHolders.size()) {
            SeatProvider.renderHeartBeatValue(seatViewHolders.keyAt(i), seatViewHolders.valueAt(i))
        }
    }

    /**
     * 替换
     */
    fun updateSeat(context: Context, seat: VoiceRoomSeat) {
        if (seats.size > seat.index) {
            // Overwrites the stored seat at the position given by its index, so later lookups see
            // the new data, then redraws only that holder.
            seats[seat.index] = seat
            val seatViewHolder = seatViewHolders[seat.index]
            SeatProvider.renderSeat(context, seatViewHolder, seat, seat.index)
        }
    }

    /**
     * 刷新指定座位
     */
    fun refreshSeatAt(context: Context, seatIndex: Int) {
        if (seatIndex < 0) return
        if (seats.size > seatIndex) {
            val seatViewHolder = seatViewHolders.get(seatIndex)
            val seat = this.seats[seatIndex] ?: VoiceRoomSeat(seatIndex)
            SeatProvider.renderNick(context, seatViewHolder, seat, seatIndex)
        }
    }

    /**
     * 获取本地维护用户
     */
    fun getSeatUser(index: Int): VoiceRoomUser? {
        if (index < 0) return null
        return if (seats.size > index) {
            seats[index]?.user
        } else null
    }

    /**
     * get local seats
     */
    fun getSeats(): List<VoiceRoomSeat> {
        // Returns the live internal list, not a copy, so its contents change when renderSeats or
        // updateSeat next runs.
        return seats
    }

}
