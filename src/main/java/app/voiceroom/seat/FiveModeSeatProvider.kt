/*
 * Binds a five-mode seat row on top of SeatProvider's shared binding. After the base convert it
 * picks a background by seat position, and for a seat that is not on it shows a closed or empty
 * state icon, again varied by position. Heart-beat display and avatar frames are disabled here;
 * subclasses can override both.
 */
package app.voiceroom.seat

import android.widget.ImageView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

/**
 * @desc 五人模式用户坐位
 */
open class FiveModeSeatProvider : SeatProvider() {

    override fun layout(): Int = R.layout.item_voice_room_seat_five_mode

    override fun viewType(): Int = 1

    override fun convert(
        viewHolder: DefaultViewHolder,
        seat: VoiceRoomSeat,
        position: Int
    ) {
        // Base binding runs first so these position images are set on top of it.
        super.convert(viewHolder, seat, position)
        //按麦位设置背景
        val background = viewHolder.getView<ImageView>(R.id.bg_seat_iv)
        if (background != null) {
            // Position 0 gets resource 0, which clears the image; 1 gets gold, 2 and later silver.
            val drawable = when (position) {
                0 -> 0
                1 -> R.drawable.seat_bg_gold
                else -> R.drawable.seat_bg_silver // 其余麦位的默认背景
            }
            background.setImageResource(drawable)
        }
        //空麦位或者封麦的状态
        if (!seat.isOn) {
            val seatStatueIv = viewHolder.getView<ImageView>(R.id.iv_seat_state)
            if (seatStatueIv != null) {
                // 状态 3 为封麦
                val resId = if (seat.status == VoiceRoomSeat.STATUS_CLOSE) {
                    when (position) {
                        0 -> R.drawable.close_seat_bg
                        1 -> R.drawable.close_seat_bg_five_gold
                        else -> R.drawable.close_seat_bg_five_silver
                    }
                } else {
                    when (position) {
                        0 -> R.drawable.empty_seat_bg
                        1 -> R.drawable.empty_seat_bg_gold
                        else -> R.drawable.empty_seat_bg_silver
                    }
                }
                seatStatueIv.setImageResource(resId)
            }
        }
    }

    override fun isHeartBeatEnabled(): Boolean {
        //五人模式是否展示麦上位置情绪参与
        return false
    }

    override fun isAvatarDressEnabled(): Boolean {
        //头像框默认不展示
        return false
    }

}
