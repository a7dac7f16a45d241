/*
 * Pairs a revoked QChatMessage with its QChatMsgUpdateInfo for QChatMessageRevokeEvent listeners.
 * The fields are declared message first, but the constructor takes the update info first. The
 * getters return exactly what was stored.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.sdk.qchat.event.QChatMessageRevokeEvent;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateInfo;

/**
 * @Description: 消息撤回事件实现
 */
public class MessageRevokeEvent implements QChatMessageRevokeEvent {

    public QChatMessage message;
    public QChatMsgUpdateInfo msgUpdateInfo;

    public MessageRevokeEvent(QChatMsgUpdateInfo msgUpdateInfo, QChatMessage message) {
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
