// Stand-in for the NetEase IM SDK: a channel of a QChat server. Channels are made on the app's
// server; one is known here from its first message, without its name or custom data.
package com.netease.nimlib.sdk.qchat.model;

public class QChatChannel {
    private final long serverId;
    private final long channelId;
    private final long createTime;

    public QChatChannel(long serverId, long channelId, long createTime) {
        this.serverId = serverId;
        this.channelId = channelId;
        this.createTime = createTime;
    }

    public long getServerId() {
        return serverId;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getCategoryId() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public String getCustom() {
        return null;
    }

    public long getCreateTime() {
        return createTime;
    }
}
