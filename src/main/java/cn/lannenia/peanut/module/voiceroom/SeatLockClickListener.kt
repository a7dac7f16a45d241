/*
 * On click, calls lockSeat with the negation of the seat's isCLose flag, so each click requests
 * the opposite of the seat's current state.
 */
package cn.lannenia.peanut.module.voiceroom

import android.view.View
import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

class SeatLockClickListener(private val seat: VoiceRoomSeat) : View.OnClickListener {
    override fun onClick(v: View) {
        VoiceRoomManager.getInstance().lockSeat(!seat.isCLose, seat)
    }
}
