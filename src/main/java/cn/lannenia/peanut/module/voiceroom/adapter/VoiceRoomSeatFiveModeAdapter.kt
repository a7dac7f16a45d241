/*
 * Gives the seat at index 0 view type 2 and every other seat type 1; a null seat falls back to the
 * base type 0.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

class VoiceRoomSeatFiveModeAdapter:VoiceRoomSeatAdapter(){
    override fun getViewType(seat: VoiceRoomSeat?): Int {
        if (seat == null)
            return super.getViewType(seat)
         return if (seat.index==0) 2 else 1
    }
}
