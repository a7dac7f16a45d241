package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Command REFRESH_USER_INFO: only its type is read; it is never shown as a row.
 */
public class RefreshUserInfoAttachment implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_REFRESH_USER_INFO;
    }

    @Override
    public String getMsgType() {
        return "REFRESH_USER_INFO";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
