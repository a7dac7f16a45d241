package app.lantaren.ui

import cn.lannenia.im.lantaren.model.LantaRenSeat

/**
 * Each seat callback passes the seat together with its position index.
 */
interface LantaRenSeatListener {
    fun onSeatClicked(seat: LantaRenSeat, position: Int)

    fun onSeatUpdated(seat: LantaRenSeat, position: Int)

}
