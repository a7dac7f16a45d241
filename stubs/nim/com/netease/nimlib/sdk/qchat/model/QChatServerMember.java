// Stand-in for the NetEase IM SDK: an account in a QChat server. Nick, avatar and custom data are
// set on the app's server, which this stand-in doesn't hear, so they are empty.
package com.netease.nimlib.sdk.qchat.model;

import com.netease.nimlib.sdk.qchat.enums.QChatMemberType;

public class QChatServerMember {
    private final long serverId;
    private final String accid;
    private final long joinTime;

    public QChatServerMember(long serverId, String accid, long joinTime) {
        this.serverId = serverId;
        this.accid = accid;
        this.joinTime = joinTime;
    }

    public long getServerId() {
        return serverId;
    }

    public String getAccid() {
        return accid;
    }

    public String getNick() {
        return null;
    }

    public String getAvatar() {
        return null;
    }

    public String getCustom() {
        return null;
    }

    public QChatMemberType getType() {
        return QChatMemberType.Normal;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getInviter() {
        return null;
    }

    public boolean isValid() {
        return true;
    }

    public long getCreateTime() {
        return joinTime;
    }

    public long getUpdateTime() {
        return joinTime;
    }
}
