// Stand-in for the NetEase IM SDK: a server member that holds a role.
package com.netease.nimlib.sdk.qchat.model;

public class QChatServerRoleMember {
    private final long serverId;
    private final long roleId;
    private final String accid;
    private final long joinTime;

    public QChatServerRoleMember(long serverId, long roleId, String accid, long joinTime) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.accid = accid;
        this.joinTime = joinTime;
    }

    public long getServerId() {
        return serverId;
    }

    public long getRoleId() {
        return roleId;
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

    public long getJoinTime() {
        return joinTime;
    }
}
