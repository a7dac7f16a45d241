package app.lantaren.ui

import android.view.View
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser

interface SeatLayout {

    fun setSeats(newSeats: List<LantaRenSeat>?)

    fun refreshSeats()

    fun getSeatView(position: Int): View?

    fun findSeatView(newSeats: List<LantaRenSeat>?, listener: LantaRenSeatListener): View?

    fun getSeatUser(seatPosition: Int): LantaRenUser?


    fun getSeats():List<LantaRenSeat>?

    fun setSeatName(seatPosition: Int, name: String)

    fun setSeatMuted(seatPosition: Int, isMute: Boolean)

    fun swapSeats(targetSeat: LantaRenSeat, isTargetSeatUp: Boolean, basicSeat: LantaRenSeat?)

    fun resetSeats()

    fun clear()
}
