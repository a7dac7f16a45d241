package cn.lannenia.peanut.module.lantaren

import android.view.View
import app.lantaren.ui.LantaRenManager
import cn.lannenia.im.lantaren.model.LantaRenSeat

class SeatLockClickListener(private val seat: LantaRenSeat) : View.OnClickListener {
    override fun onClick(v: View) {
        // Reads isCLose at click time and asks for the opposite state.
        LantaRenManager.getInstance().lockSeat(!seat.isCLose, seat)
    }
}
