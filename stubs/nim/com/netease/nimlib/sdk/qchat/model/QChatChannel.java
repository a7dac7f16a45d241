// Stand-in for the NetEase IM SDK: a channel of a QChat server, as the app's server made it (see
// QChatData), without custom data.
package com.netease.nimlib.sdk.qchat.model;

public class QChatChannel {
    private final long serverId;
    private final long channelId;
    private final long categoryId;
    private final String name;
    private final long createTime;

    public QChatChannel(long serverId, long channelId, long categoryId, String name, long createTime) {
        this.serverId = serverId;
        this.channelId = channelId;
        this.categoryId = categoryId;
        this.name = name;
        this.createTime = createTime;
    }

    public long getServerId() {
        return serverId;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getCustom() {
        return null;
    }

    public long getCreateTime() {
        return createTime;
    }
}
