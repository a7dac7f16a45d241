// Stand-in for the NetEase IM SDK: a server's roles from a priority on.
package com.netease.nimlib.sdk.qchat.param;

public class QChatGetServerRolesParam {
    private final long serverId;
    private final long priority;
    private final int limit;

    public QChatGetServerRolesParam(long serverId, long priority, int limit) {
        this.serverId = serverId;
        this.priority = priority;
        this.limit = limit;
    }

    public long getServerId() {
        return serverId;
    }

    public long getPriority() {
        return priority;
    }

    public int getLimit() {
        return limit;
    }
}
