// Stand-in for the NetEase IM SDK: the roles of QChat servers and who holds them (see QChatData).
// Only server members can be given a role.
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.qchat.model.QChatServerMember;
import com.netease.nimlib.sdk.qchat.model.QChatServerRole;
import com.netease.nimlib.sdk.qchat.model.QChatServerRoleMember;
import com.netease.nimlib.sdk.qchat.param.QChatAddMembersToServerRoleParam;
import com.netease.nimlib.sdk.qchat.param.QChatGetMembersFromServerRoleParam;
import com.netease.nimlib.sdk.qchat.param.QChatGetServerRolesByAccidParam;
import com.netease.nimlib.sdk.qchat.param.QChatGetServerRolesParam;
import com.netease.nimlib.sdk.qchat.param.QChatRemoveMembersFromServerRoleParam;
import com.netease.nimlib.sdk.qchat.result.QChatAddMembersToServerRoleResult;
import com.netease.nimlib.sdk.qchat.result.QChatGetMembersFromServerRoleResult;
import com.netease.nimlib.sdk.qchat.result.QChatGetServerRolesByAccidResult;
import com.netease.nimlib.sdk.qchat.result.QChatGetServerRolesResult;
import com.netease.nimlib.sdk.qchat.result.QChatRemoveMembersFromServerRoleResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's QChatRoleService is an interface. Here every call reads the server again through
 * QChatData.server and answers from memory. A role's priority is its position in server.roles,
 * with the everyone role at 0, rather than a value stored with the role.
 */
public class QChatRoleService {
    /**
     * The everyone role first, then the others in the order they became known.
     */
    public InvocationFuture<QChatGetServerRolesResult> getServerRoles(QChatGetServerRolesParam param) {
        String me = NIMClient.getCurrentAccount();
        List<QChatServerRole> roles = new ArrayList<>();
        Set<Long> mine = new HashSet<>();
        synchronized (QChatData.class) {
            QChatData.Server server = QChatData.server(param.getServerId());
            long priority = 0;
            for (QChatData.Role role : server.roles.values()) {
                if (priority >= param.getPriority() && roles.size() < param.getLimit()) {
                    roles.add(toRole(server, role, priority));
                }
                if (role.members.containsKey(me)) {
                    mine.add(role.id);
                }
                priority++;
            }
        }
        return ResultFuture.success(new QChatGetServerRolesResult(roles, mine));
    }

    public InvocationFuture<QChatGetServerRolesByAccidResult> getServerRolesByAccid(QChatGetServerRolesByAccidParam param) {
        List<QChatServerRole> roles = new ArrayList<>();
        synchronized (QChatData.class) {
            QChatData.Server server = QChatData.server(param.getServerId());
            long priority = 0;
            for (QChatData.Role role : server.roles.values()) {
                Long given = role.members.get(param.getAccid());
                if (given != null && given <= param.getTimeTag() && roles.size() < param.getLimit()) {
                    roles.add(toRole(server, role, priority));
                }
                priority++;
            }
        }
        return ResultFuture.success(new QChatGetServerRolesByAccidResult(roles));
    }

    public InvocationFuture<QChatGetMembersFromServerRoleResult> getMembersFromServerRole(QChatGetMembersFromServerRoleParam param) {
        List<QChatServerRoleMember> result = new ArrayList<>();
        synchronized (QChatData.class) {
            QChatData.Server server = QChatData.server(param.getServerId());
            QChatData.Role role = server.role(param.getRoleId());
            List<Map.Entry<String, Long>> members = new ArrayList<>(role.members.entrySet());
            for (int i = members.size() - 1; i >= 0 && result.size() < param.getLimit(); i--) {
                QChatServerMember member = server.members.get(members.get(i).getKey());
                if (members.get(i).getValue() <= param.getTimeTag() && member != null) {
                    result.add(new QChatServerRoleMember(param.getServerId(), role.id, member.getAccid(), member.getNick(),
                            member.getAvatar(), members.get(i).getValue()));
                }
            }
        }
        return ResultFuture.success(new QChatGetMembersFromServerRoleResult(result));
    }

    public InvocationFuture<QChatAddMembersToServerRoleResult> addMembersToServerRole(QChatAddMembersToServerRoleParam param) {
        List<String> done = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        synchronized (QChatData.class) {
            QChatData.Server server = QChatData.server(param.getServerId());
            QChatData.Role role = server.role(param.getRoleId());
            for (String accid : param.getAccids()) {
                if (server.members.containsKey(accid)) {
                    role.members.put(accid, System.currentTimeMillis());
                    done.add(accid);
                } else {
                    failed.add(accid);
                }
            }
        }
        return ResultFuture.success(new QChatAddMembersToServerRoleResult(done, failed));
    }

    public InvocationFuture<QChatRemoveMembersFromServerRoleResult> removeMembersFromServerRole(QChatRemoveMembersFromServerRoleParam param) {
        List<String> done = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        synchronized (QChatData.class) {
            QChatData.Role role = QChatData.server(param.getServerId()).role(param.getRoleId());
            for (String accid : param.getAccids()) {
                (role.members.remove(accid) != null ? done : failed).add(accid);
            }
        }
        return ResultFuture.success(new QChatRemoveMembersFromServerRoleResult(done, failed));
    }

    private static QChatServerRole toRole(QChatData.Server server, QChatData.Role role, long priority) {
        long count = role.id == QChatData.EVERYONE_ROLE ? server.members.size() : role.members.size();
        return new QChatServerRole(role.id, server.id, role.name, role.type, count, priority, role.createTime);
    }
}
