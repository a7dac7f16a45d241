// Stand-in for the NetEase IM SDK: a server's roles, and which of them the logged-in account holds.
package com.netease.nimlib.sdk.qchat.result;

import com.netease.nimlib.sdk.qchat.model.QChatServerRole;

import java.util.List;
import java.util.Set;

public class QChatGetServerRolesResult {
    private final List<QChatServerRole> roleList;
    private final Set<Long> isMemberSet;

    public QChatGetServerRolesResult(List<QChatServerRole> roleList, Set<Long> isMemberSet) {
        this.roleList = roleList;
        this.isMemberSet = isMemberSet;
    }

    public List<QChatServerRole> getRoleList() {
        return roleList;
    }

    public Set<Long> getIsMemberSet() {
        return isMemberSet;
    }
}
