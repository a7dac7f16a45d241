/*
 * Wraps a single piece of tip text under the "tip_local" type, with an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class LocalTipAttachment implements IAttachmentBean {

    public String content = "";

    /**
     * Replaces the "" default, so passing null leaves content null.
     */
    public LocalTipAttachment(String content) {
        this.content = content;
    }

    @Override
    public String getMsgType() {
        return "tip_local";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_LOCAL;
    }
}
