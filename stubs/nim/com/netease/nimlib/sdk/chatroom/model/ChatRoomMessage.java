// Stand-in for the NetEase IM SDK: a message in a chat room; the sender's enter extension travels
// with it.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ChatRoomMessage extends IMMessage {
    private CustomChatRoomMessageConfig chatRoomConfig;
    private ChatRoomMessageExtension chatRoomMessageExtension;
    private List<String> toAccounts;

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String fromAccount) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, fromAccount);
    }

    public CustomChatRoomMessageConfig getChatRoomConfig() {
        return chatRoomConfig;
    }

    public void setChatRoomConfig(CustomChatRoomMessageConfig chatRoomConfig) {
        this.chatRoomConfig = chatRoomConfig;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension chatRoomMessageExtension) {
        this.chatRoomMessageExtension = chatRoomMessageExtension;
    }

    /**
     * With target accounts set, only they receive the message and it stays out of the history.
     */
    public List<String> getToAccounts() {
        return toAccounts;
    }

    public void setToAccounts(List<String> toAccounts) {
        this.toAccounts = toAccounts;
    }
}
