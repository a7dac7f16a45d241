package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Bean for a custom message type that this version does not know.
 */
public class UnSupportAttachmentBean implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_UNDEF;
    }

    @Override
    public String getMsgType() {
        return "UN_SUPPORT";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
