/*
 * Declares the seat container that SeatGiftAnimator relies on: getSeats lists the seats with their
 * users, and getSeatView returns the view at a seat index, where the gift views are looked up.
 */
package app.voiceroom.ui

import android.view.View
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser

interface SeatLayout {

    fun setSeats(newSeats: List<VoiceRoomSeat>?)

    fun refreshSeats()

    fun getSeatView(position: Int): View?

    fun findSeatView(newSeats: List<VoiceRoomSeat>?, listener: VoiceRoomSeatListener): View?

    fun getSeatUser(seatPosition: Int): VoiceRoomUser?


    fun getSeats():List<VoiceRoomSeat>?

    fun setSeatName(seatPosition: Int, name: String)

    fun setSeatMuted(seatPosition: Int, isMute: Boolean)

    fun swapSeats(targetSeat: VoiceRoomSeat, isTargetSeatUp: Boolean, basicSeat: VoiceRoomSeat?)

    fun resetSeats()

    fun clear()
}
