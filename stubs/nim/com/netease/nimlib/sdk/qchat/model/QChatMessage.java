// Stand-in for the NetEase IM SDK: a message in a QChat channel (made as a QChatMessageInternal).
package com.netease.nimlib.sdk.qchat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

public abstract class QChatMessage {
    String uuid;
    long channelId;
    String fromAccount;
    MsgTypeEnum msgType;
    String content;
    MsgAttachment attachment;
    Map<String, Object> remoteExtension;
    long time;

    public String getUuid() {
        return uuid;
    }

    public long getQChatChannelId() {
        return channelId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * Nicks are kept by the app's server, not here.
     */
    public String getFromNick() {
        return null;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public long getTime() {
        return time;
    }
}
