/*
 * Makes the same lockSeat call with the inverse of isCLose, but here the seat is exposed as a
 * public property.
 */
package cn.lannenia.peanut.module.voiceroom

import android.view.View
import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

class SeatToggleClickListener(val seat: VoiceRoomSeat) : View.OnClickListener {

    override fun onClick(v: View) {
        VoiceRoomManager.getInstance()
            .lockSeat(!seat.isCLose, seat)
    }

}
