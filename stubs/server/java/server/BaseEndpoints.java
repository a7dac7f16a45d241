package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in: the calls of the app's foundation: startup config and the gift
 * list it points at, home control, status config, message check, private-photo publishing,
 * reports, screenshot checks, the gift panel, sending gifts, wish lists, trend topics and the
 * recommended-trend overview, the voice-room flow and offline mode.
 */
final class BaseEndpoints {
    static void register(Server s) {
        s.get("api/auth/app/init", BaseEndpoints::initInfo);
        s.get("cdn/gifts.json", c -> Db.obj("gifts", giftMap(c.db), "gift_num_list", c.db.object("settings").get("gift_num_list")));
        s.get("api/auth/app/control", c -> c.db.object("settings").get("home_control"));
        s.get("api/auth/status/config", BaseEndpoints::statusConfig);
        s.get("api/auth/message/check", BaseEndpoints::messageCheck);
        s.get("api/auth/photos/publish", c -> Db.obj("photo_id",
                c.db.add("photos", "photo_id", Db.obj("uid", c.uid(), "create_time", System.currentTimeMillis())).get("photo_id")));
        s.post("api/auth/report", c -> {
            JsonObject report = c.body().deepCopy();
            report.addProperty("reporter_uid", c.uid());
            c.db.add("reports", "id", report);
            return "";
        });
        s.post("api/auth/snapshot/check", BaseEndpoints::snapshotCheck);
        s.get("api/auth/gift/combine", BaseEndpoints::giftCombine);
        s.post("api/auth/gift/send", BaseEndpoints::sendGift);
        s.get("api/auth/wish/info", c -> wishInfo(c.db, c.num("target_uid")));
        s.post("api/auth/wish/save", BaseEndpoints::saveWishes);
        s.get("api/auth/posts/topics", c -> topics(c.db));
        s.get("api/auth/post/recommend/overview", BaseEndpoints::trendOverview);
        s.get("api/auth/voice/rooms/flow", BaseEndpoints::roomFlow);
        s.patch("api/auth/voice/rooms/offline/mode", BaseEndpoints::offlineMode);
    }

    /** The startup config; gift_cdn points at this server's gift list. */
    private static Object initInfo(Call c) {
        JsonObject info = c.db.object("init_info").deepCopy();
        info.addProperty("gift_cdn", "http://" + c.header("Host") + "/cdn/gifts.json");
        return info;
    }

    private static JsonObject giftMap(Db db) {
        JsonObject gifts = new JsonObject();
        for (JsonElement g : db.table("gifts")) gifts.add(g.getAsJsonObject().get("id").getAsString(), Db.view(g.getAsJsonObject()));
        return gifts;
    }

    /** Sending pictures needs the level that settings.send_pic_levels names for the type. */
    private static Object statusConfig(Call c) {
        JsonObject levels = c.db.object("settings").getAsJsonObject("send_pic_levels");
        int need = levels.has(c.str("type", "0")) ? levels.get(c.str("type", "0")).getAsInt() : 0;
        boolean can = level(c.user()) >= need;
        return Db.obj("send_pic", can ? 1 : 0, "send_pic_toast", can ? "" : "等级达到" + need + "级才能发送图片");
    }

    /** The target's chat_limit (as its privacy setting keeps it): ATTENTION lets only those the target follows write, FANS only its fans. */
    private static Object messageCheck(Call c) {
        long me = c.uid();
        JsonObject target = c.db.user(c.num("target_uid"));
        long them = target.get("uid").getAsLong();
        JsonObject settings = target.has("setting_info") ? target.getAsJsonObject("setting_info") : new JsonObject();
        String limit = settings.has("chat_limit") ? settings.get("chat_limit").getAsString() : "ALL";
        String toast = "";
        if ("ATTENTION".equals(limit) && !follows(c.db, them, me)) toast = "对方只接收TA关注的人的私信";
        if ("FANS".equals(limit) && !follows(c.db, me, them)) toast = "关注对方后才能私信";
        return Db.obj("chat_limit", toast.isEmpty() ? 0 : 1, "chat_limit_toast", toast);
    }

    /** An image is flagged when settings.flagged_images holds its URL. */
    private static Object snapshotCheck(Call c) {
        JsonArray flagged = c.db.object("settings").getAsJsonArray("flagged_images");
        JsonArray images = c.body().has("images") ? c.body().getAsJsonArray("images") : new JsonArray();
        int yellow = 0;
        for (JsonElement image : images) if (flagged.contains(image)) yellow = 1;
        c.db.add("snapshots", "id", Db.obj("uid", c.uid(), "target_uid", c.num("target_uid"), "images", images, "yellow", yellow));
        return Db.obj("yellow", yellow);
    }

    /**
     * The gift panel: settings.gift_tabs, each with the gifts of its type (and those whose _tab names
     * it: the gift tab also holds contract gifts) or the user's backpack.
     */
    private static Object giftCombine(Call c) {
        JsonObject user = c.user();
        JsonArray tabs = new JsonArray();
        for (JsonElement t : c.db.object("settings").getAsJsonArray("gift_tabs")) {
            String type = t.getAsJsonObject().get("type").getAsString();
            JsonArray cells = new JsonArray();
            if ("BACKPACK".equals(type)) {
                for (JsonObject item : c.db.where("backpack", "uid", user.get("uid"))) {
                    cells.add(Db.obj("id", item.get("gift_id"), "back_pack_id", item.get("back_pack_id"),
                            "gift_num", item.get("gift_num"), "num_show", "x" + item.get("gift_num")));
                }
            } else {
                for (JsonObject gift : c.db.where("gifts", "type", type)) cells.add(Db.obj("id", gift.get("id")));
                for (JsonObject gift : c.db.where("gifts", "_tab", type)) cells.add(Db.obj("id", gift.get("id")));
            }
            tabs.add(Db.obj("name", t.getAsJsonObject().get("name"), "gifts", cells));
        }
        return Db.obj("gift_tabs", tabs, "account", user.get("wallet"), "bean_get_url", c.db.object("settings").get("bean_get_url"));
    }

    /**
     * Pays for the gifts (or takes them from the backpack), records them for each target (the
     * targets are the uid array, or the one uid of a wish-list gift, that GiftRequests sends under
     * the key "") and counts them on the
     * targets' wish lists. Status 6600 when the wallet is short.
     */
    private static Object sendGift(Call c) {
        JsonObject user = c.user();
        JsonObject gift = c.db.need("gifts", "id", c.num("gift_id"), 1404, "礼物不存在");
        int num = c.integer("gift_num", 1);
        List<Long> targets = new ArrayList<>();
        JsonElement given = c.body().get("");
        if (given != null && given.isJsonArray()) for (JsonElement t : given.getAsJsonArray()) targets.add(t.getAsLong());
        else if (given != null && given.isJsonPrimitive()) targets.add(given.getAsLong());
        if (c.num("target_uid") > 0) targets.add(c.num("target_uid"));
        if (targets.isEmpty()) throw new Fail(1002, "请选择赠送对象");
        int count = num * targets.size();
        List<JsonObject> contractRequests = UserEndpoints.contractRequests(c, gift, targets);
        JsonObject wallet = user.getAsJsonObject("wallet");
        if (c.num("back_pack_id") > 0) {
            JsonObject item = c.db.need("backpack", "back_pack_id", c.num("back_pack_id"), 1404, "背包礼物不存在");
            int left = item.get("gift_num").getAsInt() - count;
            if (left < 0 || item.get("uid").getAsLong() != user.get("uid").getAsLong()) throw new Fail(1007, "背包礼物数量不足");
            item.addProperty("gift_num", left);
            if (left == 0) c.db.remove("backpack", item);
        } else {
            String currency = "BEAN".equals(gift.get("price_type").getAsString()) ? "bean" : "diamond";
            long cost = gift.get("price").getAsLong() * count;
            if (wallet.get(currency).getAsLong() < cost) throw new Fail(6600, "钻石不足");
            wallet.addProperty(currency, wallet.get(currency).getAsLong() - cost);
        }
        for (long target : targets) {
            c.db.user(target);
            c.db.add("gift_records", "id", Db.obj("uid", user.get("uid"), "target_uid", target, "gift_id", gift.get("id"),
                    "gift_num", num, "env", c.str("env"), "create_time", System.currentTimeMillis(),
                    "live_record_id", c.num("live_record_id")));
            JsonObject wishes = c.db.find("wishes", "uid", target);
            if (wishes == null) continue;
            for (JsonElement w : wishes.getAsJsonArray("wish_config_list")) {
                JsonObject wish = w.getAsJsonObject();
                if (wish.get("gift_id").getAsLong() == gift.get("id").getAsLong()) {
                    wish.addProperty("receive_count", wish.get("receive_count").getAsInt() + num);
                    if (!wishes.has("helpers")) wishes.add("helpers", new JsonArray());
                    if (!wishes.getAsJsonArray("helpers").contains(user.get("uid"))) wishes.getAsJsonArray("helpers").add(user.get("uid"));
                }
            }
        }
        for (JsonObject request : contractRequests) UserEndpoints.askContract(c.db, c.db.add("contract_applies", "id", request));
        if ("VOICE_ROOM".equals(c.str("env", ""))) {
            // Given in a voice room: the answer's tip names the sender, the targets and the gift with its count, which the room sends as its gift message;
            // the gift's value counts in the room's live record, whose dynamic data (heart-beat values, PK, heat, ranks) the answer carries.
            JsonObject tip = Db.obj("gift", Db.view(gift), "send_user", author(c.db, user.get("uid").getAsLong()), "target_user", new JsonArray());
            tip.getAsJsonObject("gift").addProperty("gift_num", num);
            for (long target : targets) tip.getAsJsonArray("target_user").add(author(c.db, target));
            JsonObject room = c.db.find("voice_rooms", "live_record_id", c.num("live_record_id"));
            if (room != null) RoomEndpoints.giftGiven(c.db, room, user.get("uid").getAsLong(), targets, gift.get("price").getAsLong() * num);
            JsonObject answer = wallet.deepCopy();
            answer.add("voice_room_dynamic_data", room != null ? RoomEndpoints.dynamicData(c.db, room) : new JsonObject());
            answer.getAsJsonObject("voice_room_dynamic_data").add("tip_info", tip);
            return answer;
        }
        if (!"CHAT".equals(c.str("env", ""))) return wallet;
        // Given in a one-to-one chat: the answer's chat tip names the gift with its count, which the chat sends as its message.
        JsonObject answer = wallet.deepCopy();
        JsonObject tip = Db.obj("gift", Db.view(gift));
        tip.getAsJsonObject("gift").addProperty("gift_num", num);
        answer.add("voice_room_dynamic_data", Db.obj("chat_tip_info", tip));
        return answer;
    }

    /**
     * The user's wish list (wish_status 0: shown) with the number and avatars of those who helped;
     * none saved answers status 1 and no wishes.
     */
    static Object wishInfo(Db db, long uid) {
        JsonObject wishes = db.find("wishes", "uid", uid);
        JsonArray list = new JsonArray();
        if (wishes == null) return Db.obj("wish_status", 1, "wish_vo_list", list);
        for (JsonElement w : wishes.getAsJsonArray("wish_config_list")) {
            JsonObject wish = w.getAsJsonObject();
            list.add(Db.obj("gift", Db.view(db.need("gifts", "id", wish.get("gift_id"), 1404, "礼物不存在")),
                    "wish_count", wish.get("wish_count"), "receive_count", wish.get("receive_count")));
        }
        JsonArray helpers = wishes.has("helpers") ? wishes.getAsJsonArray("helpers") : new JsonArray();
        JsonArray avatars = new JsonArray();
        for (JsonElement h : helpers) avatars.add(db.user(h.getAsLong()).get("avatar"));
        return Db.obj("wish_status", wishes.get("wish_status"), "wish_vo_list", list, "help_count", helpers.size(), "avatar_list", avatars);
    }

    /** Saves up to three wishes; a gift already wished for keeps the count received so far. */
    private static Object saveWishes(Call c) {
        long uid = c.uid();
        JsonObject old = c.db.find("wishes", "uid", uid);
        JsonArray given = c.body().has("wish_config_list") ? c.body().getAsJsonArray("wish_config_list") : new JsonArray();
        if (given.size() > 3) throw new Fail(1002, "最多添加3个心愿");
        JsonArray list = new JsonArray();
        for (JsonElement g : given) {
            JsonObject wish = g.getAsJsonObject();
            c.db.need("gifts", "id", wish.get("gift_id"), 1404, "礼物不存在");
            if (wish.get("wish_count").getAsInt() <= 0) throw new Fail(1002, "心愿数量须大于0");
            int received = 0;
            if (old != null) {
                for (JsonElement o : old.getAsJsonArray("wish_config_list")) {
                    if (o.getAsJsonObject().get("gift_id").equals(wish.get("gift_id"))) received = o.getAsJsonObject().get("receive_count").getAsInt();
                }
            }
            list.add(Db.obj("gift_id", wish.get("gift_id"), "wish_count", wish.get("wish_count"), "receive_count", received));
        }
        JsonElement helpers = old != null && old.has("helpers") ? old.get("helpers") : new JsonArray();
        if (old != null) c.db.remove("wishes", old);
        c.db.add("wishes", null, Db.obj("uid", uid, "wish_status", c.integer("wish_status", 0), "wish_config_list", list, "helpers", helpers));
        return "";
    }

    /** Topics, each with hot = the number of posts in it. */
    static JsonArray topics(Db db) {
        JsonArray topics = new JsonArray();
        for (JsonElement t : db.table("topics")) {
            JsonObject topic = Db.view(t.getAsJsonObject());
            int hot = 0;
            for (JsonElement p : db.table("posts")) {
                if (p.getAsJsonObject().getAsJsonArray("topic_ids").contains(topic.get("id"))) hot++;
            }
            topic.addProperty("hot", hot);
            topics.add(topic);
        }
        return topics;
    }

    /** The hottest topics and the first page of all posts, newest first. */
    private static Object trendOverview(Call c) {
        long viewer = c.uid();
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement t : topics(c.db)) topics.add(t.getAsJsonObject());
        topics.sort((a, b) -> b.get("hot").getAsInt() - a.get("hot").getAsInt());
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonElement p : c.db.table("posts")) feeds.add(Db.obj("type", "POST", "item", postView(c.db, p.getAsJsonObject(), viewer)));
        feeds.sort((a, b) -> Long.compare(time(b), time(a)));
        return Db.obj("recommend_type", "TOPIC", "topics", topics.subList(0, Math.min(5, topics.size())), "feeds", Db.page(feeds, c));
    }

    private static long time(JsonObject feed) {
        return feed.getAsJsonObject("item").getAsJsonObject("content").get("create_time").getAsLong();
    }

    /**
     * A post as the app reads it (TrendDetailBean: author and content), with its topics, praises
     * and comments counted for the viewer. Posts rows: {post_id, uid, content, images, voice,
     * topic_ids, create_time}; praises rows {post_id, uid}; comments rows {comment_id, post_id,
     * uid, content, create_time}.
     */
    static JsonObject postView(Db db, JsonObject post, long viewer) {
        JsonObject content = Db.view(post);
        Object id = post.get("post_id");
        JsonArray topics = new JsonArray();
        for (JsonElement t : post.getAsJsonArray("topic_ids")) topics.add(Db.view(db.need("topics", "id", t, 1404, "话题不存在")));
        content.add("topics", topics);
        JsonArray praises = new JsonArray();
        boolean praised = false;
        for (JsonObject p : db.where("praises", "post_id", id)) {
            praises.add(db.user(p.get("uid").getAsLong()).get("avatar"));
            praised |= p.get("uid").getAsLong() == viewer;
        }
        content.add("praises", praises);
        content.addProperty("praise_count", praises.size());
        content.addProperty("praise_status", praised ? 1 : 0);
        List<JsonObject> comments = db.where("comments", "post_id", id);
        content.addProperty("comments_count", comments.size());
        // The newest three, which a feed's row shows under the post (the third as "all N comments").
        List<JsonObject> latest = HomeEndpoints.commentViews(db, "post_id", post.get("post_id").getAsLong());
        content.add("comments", Server.GSON.toJsonTree(latest.subList(0, Math.min(3, latest.size()))));
        JsonObject author = author(db, post.get("uid").getAsLong());
        author.add("relation", Db.obj("attention", follows(db, viewer, post.get("uid").getAsLong()) ? 1 : 0));
        return Db.obj("author", author, "content", content);
    }

    /** A user as lists show them (AuthorBean), with the voice room the user runs now. */
    static JsonObject author(Db db, long uid) {
        JsonObject u = db.user(uid);
        JsonObject room = null;
        for (JsonObject r : db.where("voice_rooms", "uid", uid)) if ("LIVE".equals(r.get("status").getAsString())) room = r;
        return Db.obj("uid", uid, "nick_name", u.get("nick_name"), "avatar", u.get("avatar"), "sex", u.get("sex"),
                "voice_room_id", room == null ? 0 : room.get("voice_room_id").getAsLong());
    }

    /** Live rooms of the asked type (room_type ALL: every type), the fullest first, a page at a time. */
    private static Object roomFlow(Call c) {
        String type = c.str("room_type", "ALL");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject r : c.db.where("voice_rooms", "status", "LIVE")) {
            if ("ALL".equals(type) || type.equals(r.get("room_type").getAsString())
                    || "COL".equals(type) && r.has("collectors") && r.getAsJsonArray("collectors").contains(new JsonPrimitive(c.uid()))) rooms.add(r);
        }
        rooms.sort((a, b) -> b.getAsJsonArray("online_uids").size() - a.getAsJsonArray("online_uids").size());
        List<JsonObject> flow = new ArrayList<>();
        for (JsonObject r : rooms) flow.add(lobbyRow(c.db, r));
        JsonObject page = Db.page(flow, c);
        return Db.obj("flow", page.get("content"), "has_next", page.get("has_next"), "modes", c.db.object("init_info").get("modes"),
                "room_types", withCollected(c.db.object("settings").getAsJsonArray("room_types")),
                "new_comer_package", "ALL".equals(type) ? ImEndpoints.newcomerPackage(c, rooms) : null);
    }

    /** A room as the lobby's lists show it (VoiceRoomListBean), locked when it has a password, marked while a red packet in it is open. */
    static JsonObject lobbyRow(Db db, JsonObject r) {
        int heat = r.getAsJsonArray("online_uids").size();
        return Db.obj("uid", r.get("uid"), "name", r.get("name"), "cover", r.get("cover"), "room_type", r.get("room_type"),
                "icon", db.user(r.get("uid").getAsLong()).get("avatar"), "heat", heat, "heat_show", String.valueOf(heat),
                "voice_room_id", r.get("voice_room_id"), "password", r.has("_password") ? r.get("_password") : "",
                "has_red_packet", RoomExtrasEndpoints.openPackets(db, r.get("voice_room_id").getAsLong()).size() > 0 ? 1 : 0);
    }

    /** The lobby's tabs: the room types, then the rooms the user collected (COL). */
    private static JsonArray withCollected(JsonArray types) {
        JsonArray tabs = types.deepCopy();
        tabs.add(Db.obj("name", "收藏", "value", "COL", "cid", 0));
        return tabs;
    }

    /** Only the room's owner turns offline mode on or off. */
    private static Object offlineMode(Call c) {
        JsonObject room = c.db.need("voice_rooms", "voice_room_id", c.num("voice_room_id"), 5110, "房间不存在");
        if (room.get("uid").getAsLong() != c.uid()) throw new Fail(1008, "只有房主可以设置离线模式");
        room.addProperty("offline_mode", c.integer("offline_mode", 0));
        return Db.view(room);
    }

    static boolean follows(Db db, long uid, long target) {
        for (JsonObject f : db.where("follows", "uid", uid)) if (f.get("target_uid").getAsLong() == target) return true;
        return false;
    }

    static int level(JsonObject user) {
        return user.has("level") ? user.getAsJsonObject("level").get("level").getAsInt() : 0;
    }
}
