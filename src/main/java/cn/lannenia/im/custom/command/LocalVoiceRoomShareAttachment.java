package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A local tip in the room's chat, never sent: asks the listener to share the room.
 */
public class LocalVoiceRoomShareAttachment implements IAttachmentBean {
    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_LOCAL_SHARE;
    }

    @Override
    public String getDesc(boolean incoming) {
        return "";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_LOCAL_SHARE;
    }
}
