/*
 * On click, opens the background music dialog using the clicked view's context, the activity's
 * fragment manager and its current combined room info; the view constructor parameter is not
 * stored.
 */
package cn.lannenia.peanut.module.voiceroom

import android.view.View
import app.voiceroom.seat.ui.SeatDialogHelper

class RoomInfoClickListener(view: View, private val activity: VoiceRoomActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        SeatDialogHelper.showBgMusicDialog(
            v.context,
            activity.supportFragmentManager,
            activity.combineInfo
        )
    }
}
