// Stand-in for the NetEase IM SDK: server members whose account or nick holds a keyword.
package com.netease.nimlib.sdk.qchat.param;

public class QChatSearchServerMemberByPageParam {
    private final String keyword;
    private final long serverId;

    public QChatSearchServerMemberByPageParam(String keyword, long serverId) {
        this.keyword = keyword;
        this.serverId = serverId;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getServerId() {
        return serverId;
    }
}
