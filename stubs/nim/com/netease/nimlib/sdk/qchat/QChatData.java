// Stand-in for the NetEase IM SDK: the QChat servers kept in memory, with their members, roles,
// channels and messages. The app's server sets servers up in QChat through NetEase's server API
// (their members with name and avatar, roles with their names, channels); here the stand-in reads a
// server from the app's server stand-in (nim/qchat/server/{id} at the base URL that the app uses,
// the system property planet.baseUrl) each time the app asks QChat about it, and tells the server's
// members when one of its channels, or the server, is gone (system notifications). Who holds a role
// is kept here, as the app sets it through QChatRoleService; the creator role is given its holder
// by the app's server.
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.qchat.enums.QChatRoleType;
import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType;
import com.netease.nimlib.sdk.qchat.model.QChatMessageInternal;
import com.netease.nimlib.sdk.qchat.model.QChatServerMember;
import com.netease.nimlib.sdk.qchat.model.QChatSystemNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class QChatData {
    /** The id of the everyone role, the first role of every server. */
    static final long EVERYONE_ROLE = 0;

    static final class Role {
        final long id;
        final long createTime = System.currentTimeMillis();
        QChatRoleType type;
        String name;
        /** account -> when it was given the role */
        final Map<String, Long> members = new LinkedHashMap<>();

        Role(long id, QChatRoleType type) {
            this.id = id;
            this.type = type;
        }
    }

    static final class Channel {
        final long id;
        long categoryId;
        String name;
        long createTime = System.currentTimeMillis();
        final List<QChatMessageInternal> messages = new ArrayList<>();

        Channel(long id) {
            this.id = id;
        }
    }

    static final class Server {
        final long id;
        final Map<String, QChatServerMember> members = new LinkedHashMap<>();
        Map<Long, Role> roles = new LinkedHashMap<>();
        final Map<Long, Channel> channels = new LinkedHashMap<>();
        /** The channels that the app's server listed last. */
        final Set<Long> listed = new HashSet<>();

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
    }

    private static final Map<Long, Server> SERVERS = new HashMap<>();

    /**
     * The server as the app's server has it now.
     */
    static synchronized Server server(long serverId) {
        Server server = SERVERS.get(serverId);
        if (server == null) {
            server = new Server(serverId);
            SERVERS.put(serverId, server);
        }
        sync(server);
        return server;
    }

    private static void sync(Server server) {
        JSONObject answer;
        try {
            answer = fetch("nim/qchat/server/" + server.id);
        } catch (IOException | JSONException e) {
            // the app's server can't be reached: what is known stays
            return;
        }
        try {
            if (answer.optInt("status") == 6001) {
                // the planet is gone
                if (!server.members.isEmpty()) {
                    tell(server.members.keySet(), QChatSystemNotificationType.SERVER_REMOVE, server.id, 0);
                }
                server.members.clear();
                server.channels.clear();
                server.listed.clear();
                server.roles.clear();
                server.roles.put(EVERYONE_ROLE, new Role(EVERYONE_ROLE, QChatRoleType.EVERYONE));
                return;
            }
            if (answer.optInt("status") != 1000) {
                return;
            }
            JSONObject data = answer.getJSONObject("data");
            server.members.clear();
            JSONArray members = data.getJSONArray("members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                String accid = m.getString("accid");
                server.members.put(accid, new QChatServerMember(server.id, accid, m.optString("nick", null),
                        m.optString("avatar", null), m.getLong("join_time")));
            }
            Map<Long, Role> roles = new LinkedHashMap<>();
            JSONArray given = data.getJSONArray("roles");
            for (int i = 0; i < given.length(); i++) {
                JSONObject r = given.getJSONObject(i);
                long id = r.getLong("role_id");
                Role role = server.roles.get(id);
                if (role == null) {
                    role = new Role(id, QChatRoleType.CUSTOM);
                    JSONArray holders = r.getJSONArray("accids");
                    for (int j = 0; j < holders.length(); j++) {
                        role.members.put(holders.getString(j), role.createTime);
                    }
                }
                role.type = "EVERYONE".equals(r.getString("type")) ? QChatRoleType.EVERYONE : QChatRoleType.CUSTOM;
                role.name = r.getString("name");
                role.members.keySet().retainAll(server.members.keySet());
                roles.put(id, role);
            }
            if (!roles.containsKey(EVERYONE_ROLE)) {
                Map<Long, Role> first = new LinkedHashMap<>();
                first.put(EVERYONE_ROLE, server.roles.get(EVERYONE_ROLE));
                first.putAll(roles);
                roles = first;
            }
            server.roles = roles;
            Set<Long> listed = new HashSet<>();
            JSONArray channels = data.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject c = channels.getJSONObject(i);
                Channel channel = server.channel(c.getLong("channel_id"));
                channel.categoryId = c.getLong("category_id");
                channel.name = c.getString("name");
                channel.createTime = c.getLong("create_time");
                listed.add(channel.id);
            }
            for (Long gone : server.listed) {
                if (!listed.contains(gone)) {
                    server.channels.remove(gone);
                    tell(server.members.keySet(), QChatSystemNotificationType.CHANNEL_REMOVE, server.id, gone);
                }
            }
            server.listed.clear();
            server.listed.addAll(listed);
        } catch (JSONException e) {
            throw new IllegalStateException("the app's server answered QChat with " + answer, e);
        }
    }

    /**
     * Hands a system notification to each of the accounts (see NIMClient.deliver).
     */
    private static void tell(Set<String> accounts, QChatSystemNotificationType type, long serverId, long channelId) {
        List<QChatSystemNotification> notification = Collections.singletonList(new QChatSystemNotification(type, serverId, channelId));
        for (String account : new ArrayList<>(accounts)) {
            NIMClient.deliver(account, () -> QChatServiceObserver.SYSTEM.notify(notification));
        }
    }

    private static JSONObject fetch(String path) throws IOException, JSONException {
        String base = System.getProperty("planet.baseUrl", "http://localhost:8866/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private QChatData() {
    }
}
