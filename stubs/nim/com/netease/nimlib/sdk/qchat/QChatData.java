// Stand-in for the NetEase IM SDK: the QChat servers kept in memory, with their members, roles,
// channels and messages. Servers, channels and roles are made on the app's server, which this
// stand-in doesn't hear: a server or channel is known from its first use, and an account counts as
// a server's member from the first time it sends or reads a message there.
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.qchat.enums.QChatRoleType;
import com.netease.nimlib.sdk.qchat.model.QChatMessageInternal;
import com.netease.nimlib.sdk.qchat.model.QChatServerMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QChatData {
    /** The id of the everyone role, the first role of every server. */
    static final long EVERYONE_ROLE = 0;

    static final class Role {
        final long id;
        final QChatRoleType type;
        final long createTime = System.currentTimeMillis();
        /** account -> when it was given the role */
        final Map<String, Long> members = new LinkedHashMap<>();

        Role(long id, QChatRoleType type) {
            this.id = id;
            this.type = type;
        }
    }

    static final class Channel {
        final long id;
        final long createTime = System.currentTimeMillis();
        final List<QChatMessageInternal> messages = new ArrayList<>();

        Channel(long id) {
            this.id = id;
        }
    }

    static final class Server {
        final long id;
        final Map<String, QChatServerMember> members = new LinkedHashMap<>();
        final Map<Long, Role> roles = new LinkedHashMap<>();
        final Map<Long, Channel> channels = new LinkedHashMap<>();

        Server(long id) {
            this.id = id;
            roles.put(EVERYONE_ROLE, new Role(EVERYONE_ROLE, QChatRoleType.EVERYONE));
        }

        Channel channel(long channelId) {
            Channel channel = channels.get(channelId);
            if (channel == null) {
                channel = new Channel(channelId);
                channels.put(channelId, channel);
            }
            return channel;
        }

        Role role(long roleId) {
            Role role = roles.get(roleId);
            if (role == null) {
                role = new Role(roleId, QChatRoleType.CUSTOM);
                roles.put(roleId, role);
            }
            return role;
        }

        void join(String account) {
            if (!members.containsKey(account)) {
                members.put(account, new QChatServerMember(id, account, System.currentTimeMillis()));
            }
        }
    }

    private static final Map<Long, Server> SERVERS = new HashMap<>();

    static synchronized Server server(long serverId) {
        Server server = SERVERS.get(serverId);
        if (server == null) {
            server = new Server(serverId);
            SERVERS.put(serverId, server);
        }
        return server;
    }

    private QChatData() {
    }
}
