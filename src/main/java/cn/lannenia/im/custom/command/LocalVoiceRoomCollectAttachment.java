package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A local tip in the room's chat, never sent: asks the listener to collect the room.
 */
public class LocalVoiceRoomCollectAttachment implements IAttachmentBean {
    @Override
    public String getMsgType() {
        return "VOICE_ROOM_LOCAL_COLLECT";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_COLLECT;
    }
}
