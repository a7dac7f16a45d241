package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Command REFRESH_USER_QCHAT: only its type is read; it is never shown as a row.
 */
public class RefreshStarsAttachment implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_REFRESH_USER_INFO;
    }

    @Override
    public String getMsgType() {
        return "REFRESH_USER_QCHAT";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
