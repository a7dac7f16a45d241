/*
 * Room chat data that can travel in a Parcel. @Parcelize generates the Parcel code for both
 * classes from their constructor properties, and ChatRoomInput adds a mute check.
 */
package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 房间的聊天室：服务端 id、云信聊天室 id 和输入框状态。
 */
@Parcelize
class VRChatRoomInfo(val chat_room_id: Long = 0, val nim_chat_room_id: String? = null, val input: ChatRoomInput? = null) : Parcelable

/**
 * 输入框：禁言类型（"MUTE" 为禁言）、截止时间、提示语、禁言期间发消息时的提示和最长字数。
 */
@Parcelize
class ChatRoomInput(
    var disable_type: String? = null,
    var disable_end_time: Long = 0,
    var placeholder_tip: String? = null,
    val operate_toast: String? = null,
    val max_word_length: Int = 0
) : Parcelable {
    /**
     * The match is exact and case-sensitive. A null disable_type gives false.
     */
    val isMute: Boolean
        get() = disable_type == "MUTE"
}
