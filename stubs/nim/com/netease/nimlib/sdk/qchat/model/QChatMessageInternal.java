// Stand-in for the NetEase IM SDK: the one kind of QChat message there is.
package com.netease.nimlib.sdk.qchat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class QChatMessageInternal extends QChatMessage {
    public QChatMessageInternal(String uuid, long channelId, String fromAccount, MsgTypeEnum msgType, String content,
                                MsgAttachment attachment, Map<String, Object> remoteExtension, long time) {
        this.uuid = uuid;
        this.channelId = channelId;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.remoteExtension = remoteExtension;
        this.time = time;
    }

    /**
     * The copy a receiver gets, with its own extension map and the attachment it read.
     */
    public QChatMessageInternal copy(MsgAttachment received) {
        return new QChatMessageInternal(uuid, channelId, fromAccount, msgType, content, received,
                remoteExtension == null ? null : new HashMap<>(remoteExtension), time);
    }
}
