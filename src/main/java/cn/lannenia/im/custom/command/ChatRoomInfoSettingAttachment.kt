/*
 * Voice-room info-setting attachment holding a non-null, reassignable VoiceRoomInfoSetting passed
 * to its constructor, with a fixed type constant, matching message tag and an empty description.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep

import cn.lannenia.im.bean.keep.VoiceRoomInfoSetting
import cn.lannenia.im.custom.ChatConstant

@Keep
class ChatRoomInfoSettingAttachment(var voice_room_info: VoiceRoomInfoSetting) : ChatRoomBaseAttachment() {
    override fun getType(): Int {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_INFO_SETTING
    }

    override fun getMsgType(): String {
        return "VOICE_ROOM_INFO_SETTING"
    }

    override fun getDesc(isSend: Boolean): String {
        return ""
    }
}
