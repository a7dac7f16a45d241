/*
 * One voice room background: its image URL and a tag, both nullable.
 */
package cn.lannenia.peanut.bean

data class VoiceRoomBgImg(
    val voice_room_bg_url: String?,
    val tag: String?
)
