// Stand-in for the NetEase IM SDK: a server member that holds a role, with the member's name and avatar.
package com.netease.nimlib.sdk.qchat.model;

/**
 * Holds a role member's fields, fixed at construction, with getters only and no setters.
 */
public class QChatServerRoleMember {
    private final long serverId;
    private final long roleId;
    private final String accid;
    private final String nick;
    private final String avatar;
    private final long joinTime;

    public QChatServerRoleMember(long serverId, long roleId, String accid, String nick, String avatar, long joinTime) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.accid = accid;
        this.nick = nick;
        this.avatar = avatar;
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
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
