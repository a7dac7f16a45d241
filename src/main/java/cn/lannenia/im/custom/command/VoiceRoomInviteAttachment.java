package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * Invitation onto a voice-room seat (VOICE_ROOM_INVITE). chatType 1 marks one shown in a chat
 * room.
 */
public class VoiceRoomInviteAttachment extends ChatRoomBaseAttachment {

    public long voice_room_id;
    public String content;
    public int chatType;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_INVITE;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_INVITE;
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return content;
    }
}
