package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Command VOICE_ROOM_REFRESH_HEAT: only its type is read; it is never shown as a row.
 */
public class VoiceRoomRefreshHeatAttachment implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_REFRESH_HEAT;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_REFRESH_HEAT";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
