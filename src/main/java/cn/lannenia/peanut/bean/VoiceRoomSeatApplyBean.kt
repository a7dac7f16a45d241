/*
 * A seat application: the serving type, the seat number asked for and the manager user.
 */
package cn.lannenia.peanut.bean

import cn.lannenia.im.voiceroom.model.VoiceRoomUser

data class VoiceRoomSeatApplyBean(
    val serving_type: String?,
    val expect_mike: Int,
    val manager: VoiceRoomUser
)
