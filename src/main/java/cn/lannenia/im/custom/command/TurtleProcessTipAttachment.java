package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Command VOICE_ROOM_TURTLE_MSG: only its type is read; it is never shown as a row.
 */
public class TurtleProcessTipAttachment implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TURTLE_TIP;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_TURTLE_MSG";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
