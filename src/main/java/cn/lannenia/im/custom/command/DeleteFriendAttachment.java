package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Command telling that the friendship was ended (CHAT_DELETE_FRIEND_COMMAND). It is never listed;
 * it drops the conversation.
 */
public class DeleteFriendAttachment implements IAttachmentBean {

    public long uid;

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getMsgType() {
        return "CHAT_DELETE_FRIEND_COMMAND";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "";
    }
}
