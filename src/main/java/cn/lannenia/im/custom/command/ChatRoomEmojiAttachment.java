/*
 * Carries an emoji sent in a voice room, together with the seat it came from and an isFirst flag.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;

import cn.lannenia.im.bean.keep.EmoticonBean;
import cn.lannenia.im.custom.ChatConstant;

/**
 * 表情消息
 */
@Keep
public class ChatRoomEmojiAttachment extends ChatRoomBaseAttachment {

    /**
     * Starts at -1, so an unassigned index can be told apart from a real index of 0.
     */
    public int seat_index = -1;
    public EmoticonBean emoji;
    public boolean isFirst;

    public ChatRoomEmojiAttachment() {
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_EMOJI;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_EMOJI";
    }

    @Override
    public String getDesc(boolean clicked) {
        return "";
    }
}
