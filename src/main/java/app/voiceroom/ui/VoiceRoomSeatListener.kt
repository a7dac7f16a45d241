/*
 * Seat grid callbacks: heart-view taps, and avatar or seat-state taps.
 */
package app.voiceroom.ui

import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

interface VoiceRoomSeatListener {
    fun onSeatClicked(seat: VoiceRoomSeat, position: Int)

    fun onSeatUpdated(seat: VoiceRoomSeat, position: Int)

}
