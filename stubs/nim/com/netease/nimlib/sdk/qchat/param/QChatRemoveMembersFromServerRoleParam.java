// Stand-in for the NetEase IM SDK: accounts to remove from a server role.
package com.netease.nimlib.sdk.qchat.param;

import java.util.List;

public class QChatRemoveMembersFromServerRoleParam {
    private final long serverId;
    private final long roleId;
    private final List<String> accids;

    public QChatRemoveMembersFromServerRoleParam(long serverId, long roleId, List<String> accids) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.accids = accids;
    }

    public long getServerId() {
        return serverId;
    }

    public long getRoleId() {
        return roleId;
    }

    public List<String> getAccids() {
        return accids;
    }
}
