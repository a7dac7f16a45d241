// Stand-in for the NetEase IM SDK: an account in a QChat server, with the name and avatar that the
// app's server gave it (see QChatData); no custom data.
package com.netease.nimlib.sdk.qchat.model;

import com.netease.nimlib.sdk.qchat.enums.QChatMemberType;

public class QChatServerMember {
    private final long serverId;
    private final String accid;
    private final String nick;
    private final String avatar;
    private final long joinTime;

    public QChatServerMember(long serverId, String accid, String nick, String avatar, long joinTime) {
        this.serverId = serverId;
        this.accid = accid;
        this.nick = nick;
        this.avatar = avatar;
        this.joinTime = joinTime;
    }

    public long getServerId() {
        return serverId;
    }

    public String getAccid() {
        return accid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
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
