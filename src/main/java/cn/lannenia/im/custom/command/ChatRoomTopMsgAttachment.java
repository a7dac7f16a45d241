package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * A message pinned to the top of a chat room for diamonds (CHAT_ROOM_TOP_MSG); it shows for
 * max_show_seconds.
 */
public class ChatRoomTopMsgAttachment extends ChatRoomBaseAttachment {

    public String msg_content;
    public int max_show_seconds;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TOP_MSG;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_TOP_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return msg_content;
    }
}
