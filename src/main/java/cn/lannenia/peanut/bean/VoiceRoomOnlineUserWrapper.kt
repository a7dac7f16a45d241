/*
 * One page of a room's online users, with their total count and whether more pages follow.
 */
package cn.lannenia.peanut.bean

import cn.lannenia.im.bean.keep.VoiceSeatWaitUser

data class VoiceRoomOnlineUserWrapper(
    val has_next: Boolean,
    val online_user_cnt: Int,
    var content: List<VoiceSeatWaitUser>?
)
