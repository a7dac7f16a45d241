/*
 * Summary of a finished voice-room live: cover, diamonds, duration, participants, room name and a
 * tip, each a nullable string.
 */
package cn.lannenia.peanut.bean

data class VoiceRoomEndBean(
    val cover_img: String?,
    val diamond_cnt: String?,
    val live_duration: String?,
    val participate_user_cnt: String?,
    val room_name: String?,
    val no_live_tip: String?
)
