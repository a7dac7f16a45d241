/*
 * Holds two SingleChatInfo values, info and to_info, for a chat refresh command and reports the
 * matching type constant and message type string; getDesc returns an empty string, so it adds no
 * preview text.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class ChatInfoAttachment implements IAttachmentBean {

    public SingleChatInfo info;
    public SingleChatInfo to_info;


    public SingleChatInfo getInfo() {
        return info;
    }

    public SingleChatInfo getToInfo() {
        return to_info;
    }


    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_REFRESH;
    }

    @Override
    public String getMsgType() {
        return "CHAT_REFRESH_COMMAND";
    }

    @Override
    public String getDesc(boolean clicked) {
        return "";
    }
}
