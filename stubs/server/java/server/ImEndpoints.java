package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Server stand-in: the messaging part's calls. The one-to-one chat's header
 * (chat/info) and newest-trend card (post/newest); the public chat rooms (info, page events, paid
 * top messages, lucky red packets), whose rows live in "chat_rooms" (created with one room, id 1,
 * when the seed has none); the small notes ("bottles"): publish, fish, reply, peek, the day's counts; and the
 * message lists: notices (with join requests to answer) and interactions on the user's trends.
 * The popups' offers: the first-charge gifts of the diamond goods and the lobby's newcomer package.
 */
final class ImEndpoints {
    /** Diamonds a pinned ("top") chat-room message costs. */
    static final int TOP_MESSAGE_PRICE = 10;
    /** Seconds a pinned chat-room message shows on top. */
    static final int TOP_MESSAGE_SECONDS = 30;
    /** Diamonds that one of a lucky red packet's entered value costs. */
    static final int LUCKY_PACKET_DIAMONDS = 10;

    static void register(Server s) {
        s.get("api/auth/chat/info", ImEndpoints::chatInfo);
        s.get("api/auth/post/newest", ImEndpoints::newestPost);
        s.get("api/auth/chat/rooms/{id}", c -> Db.view(chatRoom(c, c.varLong("id"))));
        s.post("api/auth/chat/rooms/{id}/event", ImEndpoints::roomEvent);
        s.post("api/auth/chat/rooms/message", ImEndpoints::topMessage);
        s.post("api/auth/chat/rooms/red/packets", ImEndpoints::luckyRedPacket);
        s.post("api/auth/bottle/publish", ImEndpoints::publishBottle);
        s.get("api/auth/bottle/fishing", ImEndpoints::fishBottle);
        s.post("api/auth/bottle/reply/{id}", ImEndpoints::replyBottle);
        s.get("api/auth/bottle/report", ImEndpoints::reportBottle);
        s.get("api/auth/bottle/count", c -> Db.obj("uid", c.uid(), "publish_cnt", bottlesLeft(c, "bottles", "publish_cnt"),
                "peek_day_count", bottlesLeft(c, "bottle_peeks", "peek_day_count")));
        s.get("api/auth/messages/notices", ImEndpoints::notices);
        s.put("api/auth/messages/notices/{id}/answer", ImEndpoints::answerNotice);
        s.get("api/auth/messages/interactive", ImEndpoints::interactive);
    }

    /**
     * The caller's notices of one message_type, newest first. A user's first look finds a welcome
     * notice, and for user 10001 also a request from 10002 to join a planet (a notice with a
     * custom payload, status APPLY).
     */
    private static Object notices(Call c) {
        long me = c.uid();
        if (c.db.where("notices", "uid", me).isEmpty()) {
            long now = System.currentTimeMillis();
            c.db.add("notices", "id", Db.obj("uid", me, "message_type", "SYSTEM_NOTICE", "title", "欢迎",
                    "content", "欢迎来到星球", "image", "", "url", "", "create_time", now - 60000));
            if (me == 10001) {
                JsonObject ben = c.db.user(10002);
                c.db.add("notices", "id", Db.obj("uid", me, "message_type", "SYSTEM_NOTICE", "title", "",
                        "content", "申请加入你的星球", "image", "", "url", "", "create_time", now,
                        "custom", Db.obj("avatar", ben.get("avatar"), "nick_name", ben.get("nick_name"),
                                "reason", "一起聊天吧", "status", "APPLY")));
            }
        }
        String type = c.str("message_type", "SYSTEM_NOTICE");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : c.db.where("notices", "uid", me)) {
            if (type.equals(n.get("message_type").getAsString())) rows.add(Db.view(n));
        }
        rows.sort(Comparator.comparingLong((JsonObject n) -> n.get("create_time").getAsLong()).reversed());
        return Db.page(rows, c);
    }

    /** ACCEPT or REJECT a request; only once, and only the caller's own requests. */
    private static Object answerNotice(Call c) {
        JsonObject notice = c.db.need("notices", "id", c.varLong("id"), 1404, "通知不存在");
        if (notice.get("uid").getAsLong() != c.uid() || !notice.has("custom")) throw new Fail(1403, "无法处理");
        String status = c.str("status", "");
        if (!"ACCEPT".equals(status) && !"REJECT".equals(status)) throw new Fail(1002, "参数错误");
        JsonObject custom = notice.getAsJsonObject("custom");
        if (!"APPLY".equals(custom.get("status").getAsString())) throw new Fail(1409, "已处理");
        custom.addProperty("status", status);
        return "";
    }

    /** Others' praises and comments on the caller's trends (with each trend's text, first picture and voice), newest first. */
    private static Object interactive(Call c) {
        long me = c.uid();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : c.db.where("posts", "uid", me)) {
            JsonObject voice = post.has("voice") && post.get("voice").isJsonObject() ? post.getAsJsonObject("voice") : Db.obj("voice_url", "", "voice_duration", 0);
            JsonObject content = Db.obj("title", post.get("content").getAsString(), "trend_id", post.get("post_id"),
                    "images", imageUrls(post), "uid", me, "voice_url", voice.get("voice_url"), "voice_duration", voice.get("voice_duration"));
            for (JsonObject p : c.db.where("praises", "post_id", post.get("post_id"))) {
                if (p.get("uid").getAsLong() != me) rows.add(interaction(c.db, p.get("uid").getAsLong(), "赞了你的动态",
                        p.has("create_time") ? p.get("create_time").getAsLong() : post.get("create_time").getAsLong(), content));
            }
            for (JsonObject m : c.db.where("comments", "post_id", post.get("post_id"))) {
                if (m.get("uid").getAsLong() != me) rows.add(interaction(c.db, m.get("uid").getAsLong(),
                        m.get("content").getAsString(), m.get("create_time").getAsLong(), content));
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject n) -> n.get("create_time").getAsLong()).reversed());
        return Db.page(rows, c);
    }

    private static JsonArray imageUrls(JsonObject post) {
        JsonArray urls = new JsonArray();
        if (post.has("images") && post.get("images").isJsonArray()) {
            for (JsonElement i : post.getAsJsonArray("images")) urls.add(i.getAsJsonObject().get("url"));
        }
        return urls;
    }

    private static JsonObject interaction(Db db, long uid, String desc, long time, JsonObject content) {
        JsonObject user = db.user(uid);
        return Db.obj("uid", uid, "nick_name", user.get("nick_name"), "avatar", user.get("avatar"),
                "sex", user.get("sex"), "desc", desc, "create_time", time, "content", content);
    }

    private static boolean follows(Db db, long uid, long target) {
        for (JsonObject f : db.where("follows", "uid", uid)) {
            if (f.get("target_uid").getAsLong() == target) return true;
        }
        return false;
    }

    /**
     * The peer's profile and state for the chat header: friends follow each other; the live tag
     * and room id come from a LIVE voice room the peer is in; apply_friend once the caller asked
     * to add the peer (friend_applies).
     */
    private static Object chatInfo(Call c) {
        long me = c.uid();
        long target = c.num("target_uid");
        JsonObject user = target != 0 ? c.db.user(target) : findByImId(c, c.str("target_nim_id"));
        target = user.get("uid").getAsLong();
        long roomId = 0;
        for (JsonElement r : c.db.table("voice_rooms")) {
            JsonObject room = r.getAsJsonObject();
            if (!"LIVE".equals(room.get("status").getAsString())) continue;
            JsonArray online = room.has("online_uids") ? room.getAsJsonArray("online_uids") : new JsonArray();
            if (room.get("uid").getAsLong() == target || online.contains(Db.obj("v", target).get("v"))) {
                roomId = room.get("voice_room_id").getAsLong();
                break;
            }
        }
        JsonArray modes = new JsonArray();
        modes.add("TEXT");
        modes.add("VOICE");
        modes.add("IMAGE");
        boolean friend = follows(c.db, me, target) && follows(c.db, target, me);
        long peer = target;
        boolean applied = c.db.where("friend_applies", "uid", me).stream().anyMatch(a -> a.get("target_uid").getAsLong() == peer);
        return Db.obj("user", Db.view(user), "online_desc", roomId != 0 ? "在房间中" : "在线",
                "distance_tag", "", "voice_room_id", roomId, "live_tag", roomId != 0 ? "LIVE" : "",
                "on_seat", false, "is_friend", friend, "apply_friend", applied, "red_packet_authority", 1,
                "modes", modes, "forbidden_words", new JsonArray());
    }

    private static JsonObject findByImId(Call c, String imId) {
        for (JsonElement u : c.db.table("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.has("im_account") && user.getAsJsonObject("im_account").get("accid").getAsString().equals(imId)) {
                return user;
            }
        }
        throw new Fail(1001, "用户不存在");
    }

    /** The peer's latest trend as {author, content}, or no data when the peer has none. */
    private static Object newestPost(Call c) {
        long target = c.num("target_uid");
        JsonObject newest = null;
        for (JsonObject p : c.db.where("posts", "uid", target)) {
            if (newest == null || p.get("create_time").getAsLong() > newest.get("create_time").getAsLong()) newest = p;
        }
        return newest == null ? null : BaseEndpoints.postView(c.db, newest, c.uid());
    }

    static JsonObject chatRoom(Call c, long id) {
        if (c.db.table("chat_rooms").size() == 0) {
            c.db.add("chat_rooms", "chat_room_id", Db.obj("chat_room_id", 1, "im_room_id", 1,
                    "name", "广场", "max_msg_length", 100, "show_income_animation", true,
                    "notice_tip", "文明聊天", "notice_url", ""));
        }
        return c.db.need("chat_rooms", "chat_room_id", id, 1201, "聊天室已关闭");
    }

    /** IN_PAGE / OUT_PAGE / LEAVE_ROOM: the room keeps who is on its page. */
    private static Object roomEvent(Call c) {
        JsonObject room = chatRoom(c, c.varLong("id"));
        if (!room.has("_present")) room.add("_present", new JsonArray());
        JsonArray present = room.getAsJsonArray("_present");
        JsonElement me = Db.obj("v", c.uid()).get("v");
        present.remove(me);
        if ("IN_PAGE".equals(c.str("event_type"))) present.add(me);
        return "";
    }

    private static JsonObject wallet(JsonObject user) {
        if (!user.has("wallet")) user.add("wallet", Db.obj("diamond", 0, "bean", 0));
        return user.getAsJsonObject("wallet");
    }

    /** Takes the diamonds, or answers with the given code when the wallet holds too few. */
    private static void pay(JsonObject user, long diamonds, int code) {
        JsonObject wallet = wallet(user);
        long have = wallet.get("diamond").getAsLong();
        if (have < diamonds) throw new Fail(code, "钻石不足");
        wallet.addProperty("diamond", have - diamonds);
    }

    /**
     * A pinned message: the room's top slot holds the newest one, paid in diamonds (102: too few).
     * The back end sends it to the room's chat room from its sender (CHAT_ROOM_TOP_MSG), which shows
     * it on top.
     */
    private static Object topMessage(Call c) {
        JsonObject room = chatRoom(c, c.num("chat_room_id"));
        String text = c.str("msg_content", "");
        if (text.isEmpty()) throw new Fail(1002, "消息不能为空");
        JsonObject user = c.user();
        pay(user, TOP_MESSAGE_PRICE, 102);
        room.add("top_message", Db.obj("uid", c.uid(), "msg_content", text, "time", System.currentTimeMillis()));
        Im.toChatRoom(room.get("im_room_id").getAsString(), user.getAsJsonObject("im_account").get("accid").getAsString(), "CHAT_ROOM_TOP_MSG",
                Db.obj("msg_content", text, "max_show_seconds", TOP_MESSAGE_SECONDS), Im.sender(user));
        return "";
    }

    /**
     * A lucky red packet for the room: at least one per share, paid with ten diamonds for each one of
     * its value, as the sheet states (6600: too few diamonds). The back end sends it to the room's
     * chat room from its sender (P2P_RED_PACK, the packet the chat room lists).
     */
    private static Object luckyRedPacket(Call c) {
        JsonObject room = chatRoom(c, c.num("chat_room_id"));
        long amount = c.num("total_amount");
        long count = c.num("total_count");
        if (count <= 0 || amount < count) throw new Fail(1002, "每个红包至少1钻石");
        JsonObject user = c.user();
        pay(user, amount * LUCKY_PACKET_DIAMONDS, 6600);
        JsonObject packet = c.db.add("red_packets", "red_packet_id", Db.obj("chat_room_id", c.num("chat_room_id"),
                "uid", c.uid(), "total_amount", amount, "total_count", count, "desc_text", c.str("desc_text", ""),
                "create_time", System.currentTimeMillis()));
        Im.toChatRoom(room.get("im_room_id").getAsString(), user.getAsJsonObject("im_account").get("accid").getAsString(), "P2P_RED_PACK",
                Db.obj("rid", packet.get("red_packet_id"), "diamonds", amount * LUCKY_PACKET_DIAMONDS, "title", c.str("desc_text", ""), "status", "HAS_BEEN_SENT"), Im.sender(user));
        return Db.obj("red_packet_id", packet.get("red_packet_id"));
    }

    /** A new note with text and an optional uploaded voice (IssueSmallNoteBody). */
    private static Object publishBottle(Call c) {
        String content = c.str("text_content", "");
        String voice = c.str("voice_url", "");
        if (content.isEmpty() && voice.isEmpty()) throw new Fail(1002, "内容不能为空");
        if (bottlesLeft(c, "bottles", "publish_cnt") <= 0) throw new Fail(1003, "今日发布次数已用完");
        JsonObject row = c.db.add("bottles", "id", Db.obj("uid", c.uid(), "text_content", content, "voice_url", voice,
                "voice_duration", c.num("voice_duration"), "create_time", System.currentTimeMillis()));
        return Db.view(row);
    }

    /**
     * The oldest note of another user that the caller has not picked yet, with its author, in
     * bottle_list (empty when none is left), and count: how many are left after it.
     */
    private static Object fishBottle(Call c) {
        long me = c.uid();
        JsonElement v = Db.obj("v", me).get("v");
        List<JsonObject> left = new ArrayList<>();
        for (JsonElement b : c.db.table("bottles")) {
            JsonObject bottle = b.getAsJsonObject();
            if (!bottle.has("_picked")) bottle.add("_picked", new JsonArray());
            if (bottle.get("uid").getAsLong() != me && !bottle.getAsJsonArray("_picked").contains(v)) left.add(bottle);
        }
        JsonArray list = new JsonArray();
        if (!left.isEmpty()) {
            JsonObject bottle = left.get(0);
            bottle.getAsJsonArray("_picked").add(v);
            JsonObject view = Db.view(bottle);
            JsonObject author = c.db.user(bottle.get("uid").getAsLong());
            for (String key : new String[]{"nick_name", "avatar", "sex", "age"}) view.add(key, author.get(key));
            list.add(view);
        }
        return Db.obj("count", left.size() - list.size(), "bottle_list", list);
    }

    private static Object replyBottle(Call c) {
        JsonObject bottle = c.db.need("bottles", "id", c.varLong("id"), 1404, "纸条已被捡走");
        c.db.add("bottle_replies", "reply_id", Db.obj("bottle_id", bottle.get("id"), "uid", c.uid(),
                "text_content", c.str("text_content", ""), "voice_url", c.str("voice_url", ""), "time", System.currentTimeMillis()));
        return "";
    }

    /**
     * type 0: the caller's daily gain (one more fishing); type 1: a peek spent (the app names no
     * note then), kept for the caller, answered with how many the caller has spent.
     */
    private static Object reportBottle(Call c) {
        if (c.integer("type", 0) == 1) {
            c.db.add("bottle_peeks", "peek_id", Db.obj("uid", c.uid(), "time", System.currentTimeMillis()));
            return Db.obj("peek_cnt", c.db.where("bottle_peeks", "uid", c.uid()).size());
        }
        return Db.obj("fishing_cnt", 1);
    }

    /** What is left of the day's allowance (settings.bottle_day) after the caller's rows of today in table. */
    private static int bottlesLeft(Call c, String table, String allowance) {
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int used = 0;
        for (JsonObject row : c.db.where(table, "uid", c.uid())) {
            if (row.get(row.has("create_time") ? "create_time" : "time").getAsLong() >= today) used++;
        }
        return Math.max(0, c.db.object("settings").getAsJsonObject("bottle_day").get(allowance).getAsInt() - used);
    }

    /** The diamond goods; a first-charge offer is taken (status 1) once the caller has paid for diamond goods. */
    static JsonArray diamondGoods(Call c) {
        boolean charged = false;
        for (JsonObject o : c.db.where("orders", "uid", c.uid())) {
            charged |= "PAYED".equals(o.get("status").getAsString()) && o.has("goods_id") && c.db.find("diamond_goods", "id", o.get("goods_id")) != null;
        }
        JsonArray goods = c.db.table("diamond_goods").deepCopy();
        for (JsonElement g : goods) {
            if (g.getAsJsonObject().has("first_charge")) g.getAsJsonObject().getAsJsonObject("first_charge").addProperty("status", charged ? 1 : 0);
        }
        return goods;
    }

    /**
     * The newcomer package (settings.newcomer_package's image) that a newcomer (welfare_status 1) is
     * offered once, leading into the first of the live rooms; null for others, or when none is live.
     */
    static JsonObject newcomerPackage(Call c, List<JsonObject> rooms) {
        JsonObject user = c.userOrNull();
        JsonObject pack = c.db.object("settings").getAsJsonObject("newcomer_package");
        if (pack == null || rooms.isEmpty() || user == null || !user.has("welfare_status") || user.get("welfare_status").getAsInt() != 1
                || user.has("_newcomer_package_offered")) return null;
        user.addProperty("_newcomer_package_offered", true);
        return Db.obj("content", pack.get("content"), "voice_room_id", rooms.get(0).get("voice_room_id"));
    }
}
