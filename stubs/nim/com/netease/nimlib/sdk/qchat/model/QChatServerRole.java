// Stand-in for the NetEase IM SDK: a role of a QChat server, with the name that the app's server
// gave it (see QChatData). Every server has the everyone role first.
package com.netease.nimlib.sdk.qchat.model;

import com.netease.nimlib.sdk.qchat.enums.QChatRoleOption;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleResource;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleType;

import java.util.Collections;
import java.util.Map;

/**
 * Holds role fields set once in the constructor; icon and extension are always null, resource
 * auths an empty map, and the update time equals the create time.
 */
public class QChatServerRole {
    private final long roleId;
    private final long serverId;
    private final String name;
    private final QChatRoleType type;
    private final long memberCount;
    private final long priority;
    private final long createTime;

    public QChatServerRole(long roleId, long serverId, String name, QChatRoleType type, long memberCount, long priority, long createTime) {
        this.roleId = roleId;
        this.serverId = serverId;
        this.name = name;
        this.type = type;
        this.memberCount = memberCount;
        this.priority = priority;
        this.createTime = createTime;
    }

    public Long getRoleId() {
        return roleId;
    }

    public long getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return null;
    }

    public String getExtension() {
        return null;
    }

    public Map<QChatRoleResource, QChatRoleOption> getResourceAuths() {
        return Collections.emptyMap();
    }

    public QChatRoleType getType() {
        return type;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public long getPriority() {
        return priority;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return createTime;
    }
}
