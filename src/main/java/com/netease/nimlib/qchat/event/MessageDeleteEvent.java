/*
 * Pairs a deleted QChatMessage with its QChatMsgUpdateInfo and returns both through the
 * QChatMessageDeleteEvent getters. The constructor takes the update info first, and the public,
 * non-final fields can still be reassigned after construction.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.sdk.qchat.event.QChatMessageDeleteEvent;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateInfo;

public class MessageDeleteEvent implements QChatMessageDeleteEvent {

    public QChatMsgUpdateInfo msgUpdateInfo;
    public QChatMessage message;

    public MessageDeleteEvent(QChatMsgUpdateInfo msgUpdateInfo, QChatMessage message) {
        this.msgUpdateInfo = msgUpdateInfo;
        this.message = message;
    }

    @Override
    public QChatMessage getMessage() {
        return message;
    }

    @Override
    public QChatMsgUpdateInfo getMsgUpdateInfo() {
        return msgUpdateInfo;
    }

}
