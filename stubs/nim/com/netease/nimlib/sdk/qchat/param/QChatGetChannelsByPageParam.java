// Stand-in for the NetEase IM SDK: a page of a server's channels, those made before timeTag.
package com.netease.nimlib.sdk.qchat.param;

public class QChatGetChannelsByPageParam {
    private final long serverId;
    private final long timeTag;
    private final int limit;

    public QChatGetChannelsByPageParam(long serverId, long timeTag, int limit) {
        this.serverId = serverId;
        this.timeTag = timeTag;
        this.limit = limit;
    }

    public long getServerId() {
        return serverId;
    }

    public long getTimeTag() {
        return timeTag;
    }

    public int getLimit() {
        return limit;
    }
}
