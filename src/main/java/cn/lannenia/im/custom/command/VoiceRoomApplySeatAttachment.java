/*
 * Attachment for the VOICE_ROOM_AWAIT_MIKE_UPDATE message type, mapped to
 * MESSAGE_TYPE_VOICE_ROOM_AWAIT_MIKE_UPDATE; its description is always the fixed class name,
 * whatever incoming is.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class VoiceRoomApplySeatAttachment implements IAttachmentBean {
    @Override
    public String getMsgType() {
        return "VOICE_ROOM_AWAIT_MIKE_UPDATE";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "VoiceRoomApplySeatAttachment";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_AWAIT_MIKE_UPDATE;
    }
}
