/*
 * Draws a seat picker with one cell per VoiceRoomSeat. An occupied seat (isOn) shows the user's
 * avatar; a free seat shows the seat icon. Both show a label from formatSeatName. The selected
 * marker follows seat.select. The REFRESH_SELECT payload lets callers redraw just that marker
 * without a full rebind. Taps on the seat icon and the avatar go to the item child click listener.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.annotation.SuppressLint

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomSeatSelectAdapter(list: ArrayList<VoiceRoomSeat>?) : BaseQuickAdapter<VoiceRoomSeat, DefaultViewHolder>(R.layout.item_voice_room_seat, list) {

    companion object {
        /**
         * Payload key: passing it as a payload makes convertPayloads update only the selected
         * marker.
         */
        const val REFRESH_SELECT = "REFRESH_SELECT"
    }

    override fun convert(viewHolder: DefaultViewHolder, seat: VoiceRoomSeat) {
        val user = seat.user
        val ivAvatar = viewHolder.getView<AvatarView>(R.id.iv_avatar)
        if (seat.isOn()) {
            viewHolder.setVisible(R.id.iv_avatar, true)
                .setVisible(R.id.lottie_active, false)
                .setText(R.id.tv_nick, formatSeatName(seat.index))
                    .setGone(R.id.iv_seat_state,false)
                // An occupied seat with no user still shows an avatar view, filled with empty
                // URLs.
                if (user != null) {
                    ivAvatar.showAvatar(user.getAvatar()?:"",user.getAvatar_dress()?:"")
                }else{
                    ivAvatar.showAvatar("","")
                }
        } else {
            viewHolder.setVisible(R.id.iv_avatar, false)
                .setVisible(R.id.lottie_active, false)
                .setText(R.id.tv_nick, formatSeatName(seat.index))
                .setVisible(R.id.iv_seat_state, true)
                    .setImageResource(R.id.iv_seat_state, R.drawable.icon_room_seat)
        }
        // setGone with true shows the marker and with false removes it, matching seat.select.
        if (seat.select) {
            viewHolder.setGone(R.id.iv_selected, true)
        } else {
            viewHolder.setGone(R.id.iv_selected, false)
        }
        viewHolder.addOnClickListener(R.id.iv_seat_state,R.id.iv_avatar)
    }

    @SuppressLint("SetTextI18n")
    override fun convertPayloads(helper: DefaultViewHolder, seat: VoiceRoomSeat?, payloads: List<Any>) {
        super.convertPayloads(helper, seat, payloads)
        for (payload in payloads) {
            // Payloads other than REFRESH_SELECT, and null seats, are ignored.
            if (payload == REFRESH_SELECT && seat != null) {
                if (seat.select)
                    helper.setGone(R.id.iv_selected, true)
                else helper.setGone(R.id.iv_selected, false)
            }
        }
    }

    /**
     * Example: -1 gives "", 0 gives "主持" and 3 gives "3号麦位".
     */
    fun formatSeatName(i: Int): String {
        if (i < 0) return ""
        if (i == 0) return "主持"
        return "${i}号麦位"
    }

}
