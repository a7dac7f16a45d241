package cn.lannenia.peanut.module.lantaren

import android.view.View
import app.lantaren.ui.LantaRenManager
import cn.lannenia.im.lantaren.model.LantaRenSeat

class SeatToggleClickListener(val seat: LantaRenSeat) : View.OnClickListener {

    /**
     * Reads isCLose at click time and asks for the opposite state.
     */
    override fun onClick(v: View) {
        LantaRenManager.getInstance()
            .lockSeat(!seat.isCLose, seat)
    }

}
