/*
 * Serves the planet calls from JSON rows kept in the Db, which register fills from
 * stubs/server/qchat.json before any route is added; the path is resolved against the working
 * directory, and a missing or malformed file makes register throw. Each handler resolves the
 * planet, channel or role by id and fails with its own code when the row is absent. Owner-only
 * handlers check the caller through ownerOnly before they change anything. info builds the planet
 * view that most answers reuse. Roles are listed by ascending priority, and the sort and priority
 * calls rewrite the sort and priority fields from the positions in the posted arrays.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: planets (QChat servers) and their channels, roles and members.
 * Rows: "qchat_servers" {server_id, name, icon, cover, introduction, type, uid (owner), apply_mode,
 * create_time}; "qchat_members" {server_id, uid, time}; "qchat_applies" {server_id, uid, msg};
 * "qchat_categories" {category_id, server_id, title, sort}; "qchat_channels" {channel_id, server_id,
 * category_id, name, topic, uid, sort, password_md, create_time, update_time}; "qchat_roles"
 * {role_id, server_id, name, type (EVERYONE, CREATOR, CUSTOM), priority, auths {type: allow|deny}}.
 * The object "qchat_settings" holds the permission and privacy items, the create guide and the
 * owner's management links. The seed is stubs/server/qchat.json. Owner-only calls answer 6003 to
 * others.
 */
final class QchatEndpoints {
    private static final String QC = "api/auth/qchat/";
    private static final String SRV = QC + "server";

    static void register(Server s) throws Exception {
        seed(s.db);
        s.get(QC + "home", QchatEndpoints::homePage);
        s.get(QC + "recommend/feeds", QchatEndpoints::recommend);
        s.post(SRV, QchatEndpoints::create);
        s.put(SRV, QchatEndpoints::update);
        s.delete(SRV + "/{id}", QchatEndpoints::dissolve);
        s.get(SRV + "/{id}/detail", c -> info(c, server(c, c.varLong("id"))));
        s.get(SRV + "/{id}/home", c -> home(c, server(c, c.varLong("id"))));
        s.get(SRV + "/{id}/visit", c -> home(c, server(c, c.varLong("id"))));
        s.get(SRV + "/{id}/privacy", QchatEndpoints::privacy);
        s.get(SRV + "/guide", c -> settings(c).get("guide"));
        s.get(SRV + "/page", QchatEndpoints::joined);
        s.put(SRV + "/sort", QchatEndpoints::sort);
        s.post(QC + "channel", QchatEndpoints::createChannel);
        s.put(QC + "channel", QchatEndpoints::updateChannel);
        s.get(QC + "channel/{id}", c -> channelInfo(channel(c, c.varLong("id"))));
        s.delete(QC + "channel/{id}", QchatEndpoints::deleteChannel);
        s.get(QC + "identify", QchatEndpoints::roles);
        s.post(QC + "identify", QchatEndpoints::createRole);
        s.put(QC + "identify", QchatEndpoints::updateRole);
        s.delete(QC + "identify/{id}", QchatEndpoints::deleteRole);
        s.get(QC + "identify/{id}/detail", QchatEndpoints::roleDetail);
        s.get(QC + "identify/bar", QchatEndpoints::bar);
        s.put(QC + "identify/priority", QchatEndpoints::priority);
        s.post(QC + "member/apply", QchatEndpoints::apply);
        s.post(QC + "member/invite", QchatEndpoints::invite);
        s.post(QC + "member/kick", QchatEndpoints::kick);
        s.post(QC + "member/leave", QchatEndpoints::leave);
        s.get("api/auth/friend", QchatEndpoints::friends);
        s.get("nim/qchat/server/{id}", QchatEndpoints::forNim);
    }

    /** Adds the rows and objects of stubs/server/qchat.json to the state. */
    private static void seed(Db db) throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/qchat.json"))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                db.table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else {
                for (Map.Entry<String, JsonElement> o : e.getValue().getAsJsonObject().entrySet()) db.object(e.getKey()).add(o.getKey(), o.getValue());
            }
        }
    }

    private static JsonObject settings(Call c) {
        return c.db.object("qchat_settings");
    }

    static JsonObject server(Call c, long id) {
        return c.db.need("qchat_servers", "server_id", id, 6001, "星球不存在");
    }

    private static JsonObject channel(Call c, long id) {
        return c.db.need("qchat_channels", "channel_id", id, 6002, "频道不存在");
    }

    private static long owner(JsonObject server) {
        return server.get("uid").getAsLong();
    }

    private static void ownerOnly(Call c, JsonObject server) {
        if (owner(server) != c.uid()) throw new Fail(6003, "没有权限");
    }

    static List<JsonObject> members(Db db, long serverId) {
        return db.where("qchat_members", "server_id", serverId);
    }

    static boolean isMember(Db db, long serverId, long uid) {
        for (JsonObject m : members(db, serverId)) if (m.get("uid").getAsLong() == uid) return true;
        return false;
    }

    private static void join(Db db, long serverId, long uid) {
        if (!isMember(db, serverId, uid)) db.add("qchat_members", null, Db.obj("server_id", serverId, "uid", uid, "time", System.currentTimeMillis()));
    }

    private static void removeMember(Db db, long serverId, long uid) {
        for (JsonObject m : members(db, serverId)) if (m.get("uid").getAsLong() == uid) db.remove("qchat_members", m);
    }

    /** The planet as QChatStarInfoBean; the owner also gets the management links. */
    static JsonObject info(Call c, JsonObject server) {
        long id = server.get("server_id").getAsLong();
        JsonObject info = Db.view(server);
        JsonObject owner = c.db.user(owner(server));
        info.add("owner", Db.obj("uid", owner.get("uid"), "nick_name", owner.get("nick_name"), "avatar", owner.get("avatar"),
                "sex", owner.get("sex"), "im_account", owner.get("im_account")));
        List<JsonObject> members = members(c.db, id);
        info.addProperty("member_number", members.size());
        JsonArray avatars = new JsonArray();
        for (int i = 0; i < Math.min(3, members.size()); i++) avatars.add(c.db.user(members.get(i).get("uid").getAsLong()).get("avatar"));
        info.add("member_avatars", avatars);
        info.add("function_items", owner(server) == c.uid() ? links(c, id, "url") : new JsonArray());
        return info;
    }

    /** The owner's management links (roles, privacy) for the planet, the link under the given key. */
    private static JsonArray links(Call c, long serverId, String key) {
        JsonArray links = new JsonArray();
        for (JsonElement e : settings(c).getAsJsonArray("manage")) {
            JsonObject link = e.getAsJsonObject();
            links.add(Db.obj("title", link.get("title"), "icon", link.get("icon"), "desc", link.get("desc"),
                    key, link.get("url").getAsString() + "?serverId=" + serverId));
        }
        return links;
    }

    /** HomePageBean: the planets' home page: the seed's ads, the planets with the most members and the fullest live rooms. */
    private static Object homePage(Call c) {
        List<JsonObject> infos = planets(c, "HOT");
        List<JsonObject> rooms = HomeEndpoints.hotRooms(c.db);
        return Db.obj("top_ad_list", settings(c).get("home_top_ads"), "sec_ad_list", settings(c).get("home_sec_ads"),
                "recommend_sort", List.of("qchat_recommend", "room_recommend"),
                "qchat_recommend", infos.subList(0, Math.min(4, infos.size())), "room_recommend", rooms.subList(0, Math.min(4, rooms.size())));
    }

    private static Object recommend(Call c) {
        return Db.page(planets(c, c.str("recommend_type")), c);
    }

    /** Every planet, the newest first (NEW) or the one with the most members first. */
    private static List<JsonObject> planets(Call c, String type) {
        List<JsonObject> servers = new ArrayList<>();
        for (JsonElement e : c.db.table("qchat_servers")) servers.add(e.getAsJsonObject());
        if ("NEW".equals(type)) {
            servers.sort(Comparator.comparingLong(s -> -s.get("create_time").getAsLong()));
        } else {
            servers.sort(Comparator.comparingInt(s -> -members(c.db, s.get("server_id").getAsLong()).size()));
        }
        List<JsonObject> infos = new ArrayList<>();
        for (JsonObject s : servers) infos.add(info(c, s));
        return infos;
    }

    /** A new planet owned by the caller, with its default roles and one category holding one channel. */
    private static Object create(Call c) {
        String name = c.str("name");
        if (name == null || name.isEmpty()) throw new Fail(6004, "星球名称不能为空");
        long now = System.currentTimeMillis();
        JsonObject server = c.db.add("qchat_servers", "server_id", Db.obj("name", name, "icon", c.str("icon", ""),
                "cover", c.str("cover", ""), "introduction", "", "type", c.str("type", "OPEN"), "uid", c.uid(),
                "apply_mode", 0, "create_time", now));
        long id = server.get("server_id").getAsLong();
        join(c.db, id, c.uid());
        c.db.add("qchat_roles", "role_id", Db.obj("role_id", 0, "server_id", id, "name", "Everyone", "type", "EVERYONE", "priority", 0, "auths", new JsonObject()));
        c.db.add("qchat_roles", "role_id", Db.obj("server_id", id, "name", "Owner", "type", "CREATOR", "priority", 0, "auths", new JsonObject()));
        JsonObject category = c.db.add("qchat_categories", "category_id", Db.obj("server_id", id, "title", "Channels", "sort", 0));
        addChannel(c, id, category.get("category_id").getAsLong(), "Lobby");
        return info(c, server);
    }

    /** Sets the given fields; privacys choose how members join (APPLY open: by application). */
    private static Object update(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        for (String key : new String[]{"name", "icon", "cover", "introduction"}) {
            String v = c.str(key);
            if (v != null) server.addProperty(key, v);
        }
        JsonElement privacys = c.body().get("privacys");
        if (privacys != null && privacys.isJsonArray()) {
            for (JsonElement e : privacys.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if ("OPEN".equals(p.get("status").getAsString())) server.addProperty("apply_mode", "APPLY".equals(p.get("type").getAsString()) ? 1 : 0);
            }
        }
        return info(c, server);
    }

    private static Object dissolve(Call c) {
        JsonObject server = server(c, c.varLong("id"));
        ownerOnly(c, server);
        long id = server.get("server_id").getAsLong();
        for (String table : new String[]{"qchat_members", "qchat_applies", "qchat_categories", "qchat_channels", "qchat_roles"}) {
            for (JsonObject row : c.db.where(table, "server_id", id)) c.db.remove(table, row);
        }
        c.db.remove("qchat_servers", server);
        return "";
    }

    /** QChatStarHomeInfoBean: the planet, its channel groups in order, the owner's guide; visitor 1 for non-members. */
    private static Object home(Call c, JsonObject server) {
        long id = server.get("server_id").getAsLong();
        JsonArray groups = new JsonArray();
        JsonArray sorts = new JsonArray();
        for (JsonObject category : sorted(c.db.where("qchat_categories", "server_id", id))) {
            long categoryId = category.get("category_id").getAsLong();
            JsonArray list = new JsonArray();
            JsonArray ids = new JsonArray();
            for (JsonObject ch : sorted(c.db.where("qchat_channels", "category_id", categoryId))) {
                list.add(Db.obj("serverId", id, "categoryId", categoryId, "channelId", ch.get("channel_id"), "topic", ch.get("topic"),
                        "name", ch.get("name"), "unread", 0, "icon", ""));
                ids.add(ch.get("channel_id"));
            }
            groups.add(Db.obj("category_id", categoryId, "title", category.get("title"), "list", list, "isSelect", true));
            sorts.add(Db.obj("category_id", categoryId, "channel_ids", ids));
        }
        JsonArray guide = owner(server) == c.uid() ? links(c, id, "scheme_url") : new JsonArray();
        return Db.obj("guide", Db.obj("title", settings(c).get("guide_title"), "items", guide), "server", info(c, server),
                "user_scheme", Db.obj("visitor", isMember(c.db, id, c.uid()) ? 0 : 1), "recommend_room", null,
                "sorts", sorts, "list", groups);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong(r -> r.get("sort").getAsLong()));
        return rows;
    }

    /** The join modes (FREE, APPLY) with the planet's one OPEN, in the shape of a role's permissions. */
    private static Object privacy(Call c) {
        JsonObject server = server(c, c.varLong("id"));
        String open = server.get("apply_mode").getAsInt() == 1 ? "APPLY" : "FREE";
        return Db.obj("name", server.get("name"), "member_number", members(c.db, server.get("server_id").getAsLong()).size(),
                "categorys", withStatus(settings(c).getAsJsonArray("privacy"), type -> type.equals(open) ? "OPEN" : "CLOSE"));
    }

    private static JsonArray withStatus(JsonArray categories, java.util.function.Function<String, String> status) {
        JsonArray result = categories.deepCopy();
        for (JsonElement category : result) {
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject o = item.getAsJsonObject();
                o.addProperty("status", status.apply(o.get("type").getAsString()));
            }
        }
        return result;
    }

    /** The planets the caller is a member of, the latest joined first. */
    private static Object joined(Call c) {
        List<JsonObject> mine = c.db.where("qchat_members", "uid", c.uid());
        mine.sort(Comparator.comparingLong(m -> -m.get("time").getAsLong()));
        List<JsonObject> infos = new ArrayList<>();
        for (JsonObject m : mine) infos.add(info(c, server(c, m.get("server_id").getAsLong())));
        return Db.page(infos, c);
    }

    /** ChannelSortBean: the categories in order, each with its channels in order. */
    private static Object sort(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        JsonArray categories = c.body().getAsJsonArray("category_ids");
        for (int i = 0; i < categories.size(); i++) {
            JsonObject sort = categories.get(i).getAsJsonObject();
            long categoryId = sort.get("category_id").getAsLong();
            c.db.need("qchat_categories", "category_id", categoryId, 6005, "分组不存在").addProperty("sort", i);
            JsonArray ids = sort.has("channel_ids") && sort.get("channel_ids").isJsonArray() ? sort.getAsJsonArray("channel_ids") : new JsonArray();
            for (int j = 0; j < ids.size(); j++) {
                JsonObject ch = channel(c, ids.get(j).getAsLong());
                ch.addProperty("category_id", categoryId);
                ch.addProperty("sort", j);
            }
        }
        return true;
    }

    private static JsonObject addChannel(Call c, long serverId, long categoryId, String name) {
        long now = System.currentTimeMillis();
        return c.db.add("qchat_channels", "channel_id", Db.obj("server_id", serverId, "category_id", categoryId, "name", name,
                "topic", "", "uid", c.uid(), "sort", c.db.where("qchat_channels", "category_id", categoryId).size(),
                "password_md", "", "create_time", now, "update_time", now));
    }

    /** QChatChannelInfoBean. */
    private static JsonObject channelInfo(JsonObject ch) {
        return Db.obj("category_id", ch.get("category_id"), "channel_id", ch.get("channel_id"), "create_time", ch.get("create_time"),
                "name", ch.get("name"), "server_id", ch.get("server_id"), "sync_mode", 0, "topic", ch.get("topic"), "type", 0,
                "uid", ch.get("uid"), "update_time", ch.get("update_time"), "view_mode", 0, "password_md", ch.get("password_md"));
    }

    private static Object createChannel(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        long categoryId = c.num("category_id");
        c.db.need("qchat_categories", "category_id", categoryId, 6005, "分组不存在");
        String name = c.str("name");
        if (name == null || name.isEmpty()) throw new Fail(6004, "频道名称不能为空");
        return channelInfo(addChannel(c, server.get("server_id").getAsLong(), categoryId, name));
    }

    /** Renames, or sets the password (kept as its MD5; empty removes it). */
    private static Object updateChannel(Call c) throws Exception {
        JsonObject ch = channel(c, c.num("channel_id"));
        ownerOnly(c, server(c, ch.get("server_id").getAsLong()));
        String name = c.str("name");
        if (name != null && !name.isEmpty()) ch.addProperty("name", name);
        String password = c.str("password");
        if (password != null) ch.addProperty("password_md", password.isEmpty() ? "" : md5(password));
        ch.addProperty("update_time", System.currentTimeMillis());
        return channelInfo(ch);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static Object deleteChannel(Call c) {
        JsonObject ch = channel(c, c.varLong("id"));
        ownerOnly(c, server(c, ch.get("server_id").getAsLong()));
        return c.db.remove("qchat_channels", ch);
    }

    private static JsonObject role(Call c, long roleId, long serverId) {
        for (JsonObject r : c.db.where("qchat_roles", "role_id", roleId)) {
            if (r.get("server_id").getAsLong() == serverId) return r;
        }
        throw new Fail(6006, "身份组不存在");
    }

    private static List<JsonObject> roles(Db db, long serverId, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db.where("qchat_roles", "server_id", serverId)) if (type == null || type.equals(r.get("type").getAsString())) rows.add(r);
        rows.sort(Comparator.comparingLong(r -> r.get("priority").getAsLong()));
        return rows;
    }

    private static JsonObject roleItem(JsonObject role) {
        return Db.obj("name", role.get("name"), "role_id", role.get("role_id"), "type", role.get("type"), "server_id", role.get("server_id"));
    }

    /** QChatIdentifyBean: the default roles (everyone, creator), then the custom ones by priority. */
    private static Object roles(Call c) {
        long serverId = c.num("server_id");
        server(c, serverId);
        JsonArray defaults = new JsonArray();
        JsonArray custom = new JsonArray();
        for (JsonObject r : roles(c.db, serverId, null)) ("CUSTOM".equals(r.get("type").getAsString()) ? custom : defaults).add(roleItem(r));
        return Db.obj("default_items", defaults, "custom_items", custom);
    }

    private static Object createRole(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        String name = c.str("name");
        if (name == null || name.isEmpty()) throw new Fail(6004, "身份组名称不能为空");
        long serverId = server.get("server_id").getAsLong();
        return roleItem(c.db.add("qchat_roles", "role_id", Db.obj("server_id", serverId, "name", name, "type", "CUSTOM",
                "priority", roles(c.db, serverId, "CUSTOM").size() + 1, "auths", new JsonObject())));
    }

    /** Renames the role and sets the permissions given as [{type, status}]. */
    private static Object updateRole(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        JsonObject role = role(c, c.num("role_id"), server.get("server_id").getAsLong());
        String name = c.str("name");
        if (name != null && !name.isEmpty()) role.addProperty("name", name);
        JsonElement auths = c.body().get("auths");
        if (auths != null && auths.isJsonArray()) {
            for (JsonElement e : auths.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                role.getAsJsonObject("auths").add(a.get("type").getAsString(), a.get("status"));
            }
        }
        return roleItem(role);
    }

    private static Object deleteRole(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        JsonObject role = role(c, c.varLong("id"), server.get("server_id").getAsLong());
        if (!"CUSTOM".equals(role.get("type").getAsString())) throw new Fail(6003, "没有权限");
        return c.db.remove("qchat_roles", role) ? "" : null;
    }

    /** QChatIdentifyDetailInfoBean: the role's name, members and each permission allowed or denied. */
    private static Object roleDetail(Call c) {
        long serverId = c.num("server_id");
        server(c, serverId);
        JsonObject role = role(c, c.varLong("id"), serverId);
        JsonObject auths = role.getAsJsonObject("auths");
        String type = role.get("type").getAsString();
        int number = "EVERYONE".equals(type) ? members(c.db, serverId).size() : "CREATOR".equals(type) ? 1 : 0;
        return Db.obj("name", role.get("name"), "member_number", number, "categorys",
                withStatus(settings(c).getAsJsonArray("auths"), t -> auths.has(t) ? auths.get(t).getAsString() : "deny"));
    }

    /** StarUserListTitleBarBean: a tab per role; member_admin 1 lets the owner remove members. */
    private static Object bar(Call c) {
        long serverId = c.num("server_id");
        JsonObject server = server(c, serverId);
        JsonArray bar = new JsonArray();
        List<JsonObject> all = roles(c.db, serverId, "EVERYONE");
        all.addAll(roles(c.db, serverId, "CREATOR"));
        all.addAll(roles(c.db, serverId, "CUSTOM"));
        for (int i = 0; i < all.size(); i++) {
            JsonObject r = all.get(i);
            bar.add(Db.obj("name", r.get("name"), "priority", r.get("priority"), "role_id", r.get("role_id"),
                    "server_id", serverId, "sort", i, "type", r.get("type")));
        }
        return Db.obj("bar", bar, "member_admin", owner(server) == c.uid() ? 1 : 0, "server_id", serverId);
    }

    /** QChatIdentifyBodyBean: the custom roles' ids, the first on top. */
    private static Object priority(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        JsonArray ids = c.body().getAsJsonArray("role_ids");
        for (int i = 0; i < ids.size(); i++) role(c, ids.get(i).getAsLong(), server.get("server_id").getAsLong()).addProperty("priority", i + 1);
        return "";
    }

    /** Joins at once, or, when the planet takes members by application, keeps the application. */
    private static Object apply(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        long id = server.get("server_id").getAsLong();
        if (isMember(c.db, id, c.uid())) throw new Fail(6007, "已经是星球成员");
        if (server.get("apply_mode").getAsInt() == 1) {
            c.db.add("qchat_applies", null, Db.obj("server_id", id, "uid", c.uid(), "msg", c.str("msg", "")));
        } else {
            join(c.db, id, c.uid());
        }
        return "";
    }

    /** ShareFriendBody: members bring friends in. */
    private static Object invite(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        long id = server.get("server_id").getAsLong();
        if (!isMember(c.db, id, c.uid())) throw new Fail(6003, "没有权限");
        JsonElement uids = c.body().get("uids");
        if (uids != null && uids.isJsonArray()) for (JsonElement uid : uids.getAsJsonArray()) join(c.db, id, c.db.user(uid.getAsLong()).get("uid").getAsLong());
        return "";
    }

    private static Object kick(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        ownerOnly(c, server);
        long kicked = c.num("kicked_uid");
        if (kicked == owner(server)) throw new Fail(6003, "没有权限");
        removeMember(c.db, server.get("server_id").getAsLong(), kicked);
        return "";
    }

    /** The owner can't leave (the planet is dissolved instead). */
    private static Object leave(Call c) {
        JsonObject server = server(c, c.num("server_id"));
        if (owner(server) == c.uid()) throw new Fail(6003, "星主不能退出星球");
        removeMember(c.db, server.get("server_id").getAsLong(), c.uid());
        return "";
    }

    /**
     * The planet as the back end sets it up in QChat (NetEase's server API), for the NIM stand-in,
     * which mirrors it when the app asks QChat: the members with their accid, name and avatar; the
     * roles in order (everyone, creator, the custom ones by priority), each with the members that
     * the back end gives it (the creator role the owner); the channels. A planet that is gone
     * answers 6001.
     */
    private static Object forNim(Call c) {
        JsonObject server = server(c, c.varLong("id"));
        long id = server.get("server_id").getAsLong();
        JsonArray members = new JsonArray();
        for (JsonObject m : members(c.db, id)) {
            JsonObject u = c.db.user(m.get("uid").getAsLong());
            members.add(Db.obj("accid", u.getAsJsonObject("im_account").get("accid"), "nick", u.get("nick_name"),
                    "avatar", u.get("avatar"), "join_time", m.get("time")));
        }
        List<JsonObject> all = roles(c.db, id, "EVERYONE");
        all.addAll(roles(c.db, id, "CREATOR"));
        all.addAll(roles(c.db, id, "CUSTOM"));
        JsonArray roles = new JsonArray();
        for (JsonObject r : all) {
            JsonArray accids = new JsonArray();
            if ("CREATOR".equals(r.get("type").getAsString())) accids.add(c.db.user(owner(server)).getAsJsonObject("im_account").get("accid"));
            roles.add(Db.obj("role_id", r.get("role_id"), "name", r.get("name"), "type", r.get("type"), "accids", accids));
        }
        JsonArray channels = new JsonArray();
        for (JsonObject ch : c.db.where("qchat_channels", "server_id", id)) {
            channels.add(Db.obj("channel_id", ch.get("channel_id"), "category_id", ch.get("category_id"), "name", ch.get("name"),
                    "create_time", ch.get("create_time")));
        }
        return Db.obj("members", members, "roles", roles, "channels", channels);
    }

    /** Friends (users who follow each other) of the caller, as FriendBean. */
    private static Object friends(Call c) {
        long me = c.uid();
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject f : c.db.where("follows", "uid", me)) {
            long other = f.get("target_uid").getAsLong();
            if (BaseEndpoints.follows(c.db, other, me)) {
                JsonObject u = c.db.user(other);
                friends.add(Db.obj("uid", u.get("uid"), "nick_name", u.get("nick_name"), "avatar", u.get("avatar"), "sex", u.get("sex"),
                        "nim_id", u.getAsJsonObject("im_account").get("accid"), "voice_room_id", BaseEndpoints.author(c.db, other).get("voice_room_id")));
            }
        }
        return Db.page(friends, c);
    }
}
