package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Command CHARGE_DIALOG: only its type is read; it is never shown as a row.
 */
public class ChargeDialogAttachment implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHARGE_DIALOG;
    }

    @Override
    public String getMsgType() {
        return "CHARGE_DIALOG";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
