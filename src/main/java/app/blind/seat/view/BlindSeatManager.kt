/*
 * Keeps a room's seat list and one cached view holder per seat index, places the holders into an
 * MC container and four side containers, and renders them through SeatProvider. bindSeats has to
 * run first, because updateSeat, refreshSeat and the refresh methods read the list and holder
 * array it fills. Seat changes and heartbeat refreshes post a hat update. That update collects
 * heart rates, picks the top value for each sex against the hat tiers, and redraws the avatars
 * with hats.
 */
package app.blind.seat.view

import android.content.Context
import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.voiceroom.seat.SeatProvider
import app.voiceroom.seat.ui.VoiceRoomHelper
import app.voiceroom.ui.HeartRateTracker
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomSeatListener
import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.bean.room.blind.BlindHeardHatResultBean
import cn.lannenia.peanut.bean.room.blind.LocalOperatorHeartBean
import com.chad.library.adapter.base.BaseViewHolder

class BlindSeatManager {
    // 心跳帽子计算结果
    private val hatResult = BlindHeardHatResultBean()

    // 房间麦位列表
    private val seats = mutableListOf<VoiceRoomSeat?>()

    // 各麦位的视图Holder
    private val seatViewHolders = SparseArray<BaseViewHolder>()

    // 更新某个麦位
    fun updateSeat(context: Context, seat: VoiceRoomSeat) {
        // A seat whose index is past the current list is ignored, but the hat update is still
        // scheduled.
        if (seats.size > seat.index) {
            seats[seat.index] = seat
            SeatProvider.renderSeat(context, seatViewHolders[seat.index], seat, seat.index)
        }
        scheduleHatUpdate()
    }

    /**
     * 绑定麦位视图
     * @param context 上下文
     * @param seats 麦位数据
     * @param rootView 根视图
     */
    fun bindSeats(context: Context, seats: List<VoiceRoomSeat>?, rootView: ViewGroup,client: VoiceRoomSeatListener?, isMaster: Boolean) {
        // 1. 获取容器并校验
        val mcView = rootView.findViewById<ViewGroup?>(R.id.blind_mc_view)
        val llLeftTop = rootView.findViewById<ViewGroup?>(R.id.blind_left_top_seat_ll)
        val llLeftBottom = rootView.findViewById<ViewGroup?>(R.id.blind_left_bottom_seat_ll)
        val llRightTop = rootView.findViewById<ViewGroup?>(R.id.blind_right_top_seat_ll)
        val llRightBottom = rootView.findViewById<ViewGroup?>(R.id.blind_right_bottom_seat_ll)
        // 检查必要容器是否存在
        if (mcView == null || llLeftTop == null || llLeftBottom == null || llRightTop == null || llRightBottom == null) {
            // A missing container stops binding before anything is cleared.
            throw NullPointerException("检查布局ID是否一致")
        }
        // 清空容器
        clearSeatContainers( mcView,  llLeftTop,  llLeftBottom,  llRightTop,  llRightBottom)
        // Containers and the list are emptied before refilling, so a second call rebuilds the
        // layout instead of adding duplicate views.
        this.seats.clear()
        // 2. 处理麦位数据
        if (!seats.isNullOrEmpty()) {
            this.seats.addAll(seats)
        }
        // 3. 创建麦位视图Holder
        this.seats.forEach { seat ->
            val currentSeat = seat ?:  VoiceRoomSeat(0)
            // A null entry counts as index 0, so it reuses or creates the MC holder.
            if (seatViewHolders.indexOfKey(currentSeat.index) < 0) {
                val layoutId = if (currentSeat.index == 0) {
                    R.layout.item_voice_room_blind_seat_mc
                } else {
                    R.layout.item_voice_room_blind_seat
                }

                // Inflated without a parent, so the layout params are set below before the view is
                // added to a container.
                val view = LayoutInflater.from(context).inflate(layoutId, null)
                seatViewHolders.append(currentSeat.index, BaseViewHolder(view))
            }
        }
        // 4. 渲染麦位并绑定点击事件
        this.seats.indices.forEach { keyIndex ->
            val index = this.seats[keyIndex]?.index ?: 0
            val currentSeat = this.seats[keyIndex] ?: VoiceRoomSeat(0)
            // The holder is found by the seat's own index, while placement, rendering and click
            // binding use the list position keyIndex.
            if (seatViewHolders.indexOfKey(index) >= 0) {
                val holder = seatViewHolders[index]
                val seatView = holder.itemView
                // 设置布局参数
                seatView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    weight = 1f
                }
                // 分配到不同的容器
                when (keyIndex) {
                    // Example: position 4 goes to the left-bottom container. Positions above 8 go
                    // into no container but are still rendered and get click listeners.
                    0 -> mcView.addView(seatView)
                    in 1..2 -> llLeftTop.addView(seatView)
                    in 3..4 -> llLeftBottom.addView(seatView)
                    in 5..6 -> llRightTop.addView(seatView)
                    in 7..8 -> llRightBottom.addView(seatView)
                }
                // 渲染麦位
                SeatProvider.renderSeat(context,holder, currentSeat, keyIndex, isMaster)
                // 绑定点击事件
                VoiceRoomHelper.bindSeatClickListeners(seatView, client, keyIndex, this.seats )
            }
        }
    }

    /**
     * 清空指定容器
     */
    fun clearSeatContainers(
        mcView: ViewGroup,
        structLeft: ViewGroup,
        structLeftBottom: ViewGroup,
        structRight: ViewGroup,
        structRightBottom: ViewGroup
    ) {
        mcView.removeAllViews()
        structLeft.removeAllViews()
        structLeftBottom.removeAllViews()
        structRight.removeAllViews()
        structRightBottom.removeAllViews()
    }
    /**
     * 获取指定位置的麦位View
     */
    fun getSeatView(index: Int): View? {
        if (index < 0) return null
        if (seatViewHolders.size() > index) {
            // valueAt takes the n-th holder in ascending key order, not the holder whose key
            // equals index. The two match only when keys 0 to index are all present.
            return seatViewHolders.valueAt(index).itemView
        }
        return null
    }

    /**
     * 获取指定索引的麦位User数据
     */
    fun getSeatUser(index: Int): VoiceRoomUser? {
        if (index < 0) return null
        if (seats.size > index) {

            // Lookup by list position; an empty or null seat gives null.
            return seats[index]?.user
        }
        return null
    }

    fun getSeatList(): List<VoiceRoomSeat?> {
        // Returns the internal mutable list itself, so later bindSeats or updateSeat changes show
        // through to the caller.
        return seats
    }


    // ==================== 心跳帽子联动 ====================
    fun scheduleHatUpdate() {
        // Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread. The work runs after the current message, in collect, compute, redraw order.
        Handler().post {
            val list = arrayListOf<LocalOperatorHeartBean>()
            collectHeartBeans(list)
            computeTopHeartHats(list)
            refreshHatAvatars()       // 刷新头像+帽子
        }
    }

    /**
     * 刷新所有麦位的头像和帽子
     */
    private fun refreshHatAvatars() {
        val result = hatResult
        (0 until minOf(seatViewHolders.size(), seats.size)).forEach { index ->
            var userAvatar = ""
            var hatAvatar = ""

            // When manSeatIndex and womanSeatIndex are equal, the man branch wins. Every other
            // seat shows its user's avatar_dress as the hat.
            when (index) {
                result.manSeatIndex -> {
                    userAvatar = seats[result.manSeatIndex]?.user?.avatar ?: ""
                    // The hat shows only when the stored heart value is above zero, so a zero rate
                    // hides it even while the index still points here.
                    hatAvatar =
                        if (result.manHeartValue > 0) result.manHeardHatAvatar.orEmpty() else ""
                }

                result.womanSeatIndex -> {
                    userAvatar = seats[result.womanSeatIndex]?.user?.avatar ?: ""
                    hatAvatar =
                        if (result.womanHeartValue > 0) result.womanHeardHatAvatar.orEmpty() else ""
                }

                else -> {
                    userAvatar = seats[index]?.user?.avatar ?: ""
                    seats[index]?.user?.avatar_dress?.let { dress ->
                        hatAvatar = dress
                    }
                }
            }

            SeatProvider.renderAvatar(seatViewHolders.valueAt(index), userAvatar, hatAvatar)
        }
    }

    // 按性别取心跳值最高者，决定男女帽子
    private fun computeTopHeartHats(list: ArrayList<LocalOperatorHeartBean>) {
        val map = linkedMapOf<Int, ArrayList<LocalOperatorHeartBean>?>()
        list.forEach {
            // A list is created only when an item is added, so maxBy below never gets an empty
            // list; a sex with no entries gives null.
            if (map[it.sex] == null) map[it.sex] = arrayListOf()
            map[it.sex]?.add(it)
        }

        // Key 1 feeds the man fields and key 0 the woman fields. Other sex values are grouped but
        // ignored.
        val topMan = map[1]?.maxBy { it.rateValue }
        val topWoman = map[0]?.maxBy { it.rateValue }
        hatResult.apply {
            // Each tier is checked in list order, and each tier that is reached overwrites the
            // hat, so the last reached tier wins. Example: with tiers 10 and 50, a top rate of 30
            // gets the 10 tier's hat and 60 gets the 50 tier's. When no tier is reached, only the
            // heart value changes, so the earlier seat index and hat stay.
            VoiceRoomManager.instance.getHatTypes()?.forEach { heaters ->
                if ((topMan?.rateValue ?: 0) >= heaters.heart) {
                    // A null top entry counts as rate 0 and seat 0, so it can still reach a tier
                    // whose heart is 0 or lower.
                    manSeatIndex = topMan?.seatIndex ?: 0
                    manHeardHatAvatar = heaters.male_hat_svag
                    manHeartValue = topMan?.rateValue ?: 0
                } else {
                    manHeartValue = topMan?.rateValue ?: 0
                }

                if ((topWoman?.rateValue ?: 0) >= heaters.heart) {
                    womanSeatIndex = topWoman?.seatIndex ?: 0
                    womanHeardHatAvatar = heaters.female_hat_svag
                    womanHeartValue = topWoman?.rateValue ?: 0
                } else {
                    womanHeartValue = topWoman?.rateValue ?: 0
                }
            }
        }
    }

    private fun collectHeartBeans(list: ArrayList<LocalOperatorHeartBean>) {
        // Reads the manager's seat list, not this.seats. Position 0 and empty seats are skipped.
        VoiceRoomManager.instance.seatList?.forEachIndexed { index, seat ->
            val user = seat?.user
            if (seat != null && user != null && index > 0) {
                // The rate is looked up by list position, while the bean stores seat.index. A
                // missing rate counts as 0.
                val heart = HeartRateTracker.rateOf(index)
                list.add(LocalOperatorHeartBean(user.sex, seat.index, heart?.rateLong ?: 0L))
            }
        }
    }
    /**
     * 刷新所有麦位的心跳动画
     */
    fun refreshAllSeats() {
        // Walks the holders in ascending key order and passes each key, the seat index, to the
        // renderer.
        for (i in 0 until seatViewHolders.size()) {
            val key = seatViewHolders.keyAt(i)
            val holder = seatViewHolders.valueAt(i)
            // 直接调用 SeatProvider 渲染心跳动画
            SeatProvider.renderHeartBeatValue(key, holder)
        }
        // 更新最大值帽子

        scheduleHatUpdate()
    }

    /**
     * 逐个刷新所有麦位视图
     */
    fun rebindAllSeats() {
        for (i in 0 until seatViewHolders.size()) {
            // Pairs the i-th holder in key order with list position i; positions past the list get
            // null.
            val seat = if (seats.size > i) seats[i] else null
            SeatProvider.renderCountDown(seat, seatViewHolders.valueAt(i))
        }
    }

    fun refreshSeat(index: Int) {
        if (index < 0) return
        if (seats.size > index) {
            // Looks up the holder by key, and an empty seat at that index stands in for a null
            // entry.
            SeatProvider.playHalo(seatViewHolders[index], seats[index] ?: VoiceRoomSeat(index))
        }
    }

}
