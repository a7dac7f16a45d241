/*
 * A live user shown as a room entry: avatar, IM account, nickname, sex, uid and their voice room.
 */
package cn.lannenia.peanut.bean

data class VoiceRoomLiveUserBean(
    val avatar: String?,
    val im_account: ImAccountBean?,
    val nick_name: String?,
    val sex: Int?,
    val uid: Long?,
    val voice_room: VoiceRoom?
) : Room()
