// Stand-in for the NetEase IM SDK: a page of a server's members, those that joined before timeTag.
package com.netease.nimlib.sdk.qchat.param;

public class QChatGetServerMembersByPageParam {
    private final long serverId;
    private final long timeTag;
    private final int limit;

    public QChatGetServerMembersByPageParam(long serverId, long timeTag, int limit) {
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
