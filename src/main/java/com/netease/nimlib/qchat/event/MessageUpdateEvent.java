/*
 * Pairs an updated QChatMessage with its QChatMsgUpdateInfo for QChatMessageUpdateEvent listeners.
 * The constructor takes the update info first, and the public, non-final fields can be reassigned
 * after construction.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.sdk.qchat.event.QChatMessageUpdateEvent;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateInfo;

public class MessageUpdateEvent implements QChatMessageUpdateEvent {

    public QChatMsgUpdateInfo msgUpdateInfo;
    public QChatMessage message;

    public MessageUpdateEvent(QChatMsgUpdateInfo msgUpdateInfo, QChatMessage message) {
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
