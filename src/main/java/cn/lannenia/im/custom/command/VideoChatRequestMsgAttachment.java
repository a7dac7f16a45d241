package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Command VIDEO_CHAT_REQUEST: only its type is read; it is never shown as a row.
 */
public class VideoChatRequestMsgAttachment implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_CHAT_REQUEST;
    }

    @Override
    public String getMsgType() {
        return "VIDEO_CHAT_REQUEST";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
