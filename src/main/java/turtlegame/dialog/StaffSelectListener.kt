/*
 * Declares the callback for a staff member chosen from a list.
 */
package turtlegame.dialog

import cn.lannenia.peanut.bean.VoiceRoomStaffInfo

interface StaffSelectListener {
    fun onStaffSelected(itemId: String?, userInfo: VoiceRoomStaffInfo?)
}
