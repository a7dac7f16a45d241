package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Server stand-in: the voice room's own calls: create, join, enter and leave,
 * random room, seats (apply, approve, leave, mute, lock, rename, skip, cancel), kick and admins. A room row
 * of "voice_rooms" keeps its seats ("seats": uid or 0 per index, with "locked", "muted", "closed", "names"),
 * its waiting list ("applies"), admins and blacklist, and what its live record counts ("record":
 * heat, heart-beat values by seat and the givers' values), which ends when the host stops the
 * record. Also the DIY gift panel (gift boxes and the user's backpack) and the room's recharge
 * goods (those of the wallet).
 */
final class RoomEndpoints {
    private static final int SEATS = 9;

    static void register(Server s) {
        s.put("api/auth/voice/rooms", RoomEndpoints::create);
        s.get("api/auth/voice/rooms/join", RoomEndpoints::join);
        s.get("api/auth/voice/rooms/flow/random", RoomEndpoints::random);
        s.put("api/auth/voice/rooms/enter", c -> enterOrLeave(c, true));
        s.put("api/auth/voice/rooms/leave", c -> enterOrLeave(c, false));
        s.post("api/auth/voice/rooms/seat/apply", RoomEndpoints::seat);
        s.post("api/auth/voice/rooms/mike", RoomEndpoints::seat);
        s.get("api/auth/voice/rooms/seat/apply/list", RoomEndpoints::waitList);
        s.put("api/auth/voice/rooms/seat/apply/approve", RoomEndpoints::approve);
        s.put("api/auth/voice/rooms/block", RoomEndpoints::kick);
        s.patch("api/auth/voice/rooms/admin", RoomEndpoints::admin);
        s.get("api/auth/voice/rooms/share", RoomEndpoints::share);
        s.put("api/auth/voice/rooms/toggle", RoomEndpoints::toggle);
        s.get("api/auth/voice/rooms/record/stop", RoomEndpoints::stopRecord);
        s.get("api/auth/voice/rooms/flow/detail", RoomEndpoints::flowDetail);
        s.get("api/auth/voice/rooms/online/users", RoomEndpoints::userList);
        s.post("api/auth/voice/rooms/online/users", RoomEndpoints::unblock);
        s.patch("api/auth/voice/rooms/info", RoomEndpoints::patchInfo);
        s.put("api/auth/voice/rooms/switch/on", c -> collect(c, true));
        s.put("api/auth/voice/rooms/switch/off", c -> collect(c, false));
        s.get("api/auth/gift/collections/diy", RoomEndpoints::diyGifts);
        s.get("api/auth/goods", UserEndpoints::goods);
        s.post("api/auth/voice/rooms/message/clear", RoomEndpoints::clearMessages);
        s.get("api/auth/voice/rooms/emoticons", c -> Db.obj("emoticon_infos", c.db.object("settings").get("room_emoticons")));
        s.get("api/auth/activity/welfare/info", RoomEndpoints::welfare);
        s.post("api/auth/activity/welfare/pay", RoomEndpoints::welfareOrder);
        s.put("api/auth/voice/rooms/blind/publish", RoomEndpoints::publishBlind);
    }

    private static JsonObject room(Call c, long roomId) {
        return c.db.need("voice_rooms", "voice_room_id", roomId, 5110, "房间不存在");
    }

    private static JsonObject roomOfRecord(Call c) {
        return roomOfRecord(c.db, c.num("live_record_id") != 0 ? c.num("live_record_id") : c.num("record_id"));
    }

    static JsonObject roomOfRecord(Db db, long record) {
        for (JsonElement r : db.table("voice_rooms")) {
            if (r.getAsJsonObject().get("live_record_id").getAsLong() == record) return r.getAsJsonObject();
        }
        throw new Fail(5110, "房间不存在");
    }

    private static JsonArray array(JsonObject room, String key, JsonElement init) {
        if (!room.has(key)) room.add(key, init);
        return room.getAsJsonArray(key);
    }

    private static JsonArray seats(JsonObject room) {
        JsonArray empty = new JsonArray();
        for (int i = 0; i < SEATS; i++) empty.add(0);
        return array(room, "seats", empty);
    }

    /** The seats of the room's type: five in a FIVE_SEAT room (the app closes the others), else nine. */
    private static int seatCount(JsonObject room) {
        return room.has("seat_type") && "FIVE_SEAT".equals(room.get("seat_type").getAsString()) ? 5 : SEATS;
    }

    private static boolean isManager(JsonObject room, long uid) {
        return room.get("uid").getAsLong() == uid || array(room, "admins", new JsonArray()).contains(Db.obj("v", uid).get("v"));
    }

    /** A new room for the user (locked with the password its ENCRYPTION authority sends); code 1010 when the user already runs one, with that room's id. */
    private static Object create(Call c) {
        for (JsonObject r : c.db.where("voice_rooms", "uid", c.uid())) {
            if ("LIVE".equals(r.get("status").getAsString())) {
                throw new Fail(1010, "你已有房间", Db.obj("voice_room_id", r.get("voice_room_id")));
            }
        }
        long id = c.db.newId();
        JsonObject room = Db.obj("voice_room_id", id, "uid", c.uid(), "name", c.str("room_name", c.user().get("nick_name").getAsString() + "的房间"),
                "cover", c.str("cover_img", c.user().get("avatar").getAsString()), "room_type", c.str("room_type", "CHAT"), "status", "LIVE", "live_record_id", c.db.newId(),
                "offline_mode", 0, "game_type", c.str("game_type", "NORMAL"), "online_uids", new JsonArray(),
                "seat_type", c.str("seat_type", "NINE_SEAT"), "serving_type", c.str("serving_type", "FREEDOM"),
                "room_bg_img", c.str("room_bg_img", ""), "dynamic_bg_img", c.str("dynamic_bg_img", ""),
                "announcement", c.str("room_announcement", ""), "topic", c.str("topic", ""));
        room.addProperty("_password", "ENCRYPTION".equals(c.str("authority_type")) ? c.str("password", "") : "");
        c.db.add("voice_rooms", "voice_room_id", room);
        JsonObject info = combine(c, room);
        info.addProperty("create", true);
        return info;
    }

    /** Joins the room; 5120 (with the own room's id) while the user's own room is in offline mode and this is another. */
    private static Object join(Call c) {
        JsonObject room = room(c, c.num("voice_room_id"));
        for (JsonObject own : c.db.where("voice_rooms", "uid", c.uid())) {
            if (own != room && own.get("offline_mode").getAsInt() == 1) {
                throw new Fail(5120, "离线模式中，不能进入其他房间", Db.obj("self_offline_mode_voice_room_id", own.get("voice_room_id")));
            }
        }
        return combine(c, room);
    }

    /** A room row's text field, or the fallback when the row has none. */
    private static JsonElement text(JsonObject room, String key, String fallback) {
        return room.has(key) ? room.get(key) : Db.obj("v", fallback).get("v");
    }

    /** The room as VoiceRoomCombineInfo: the caller's role, its chat room, live record, world chat room, dynamic data and the caller's guard seat; 5121 while the caller is on its blacklist or kicked out of it in the last ten minutes. */
    private static JsonObject combine(Call c, JsonObject room) {
        if (array(room, "blacklist", new JsonArray()).contains(Db.obj("v", c.uid()).get("v"))) {
            throw new Fail(5121, "你已被移出该房间");
        }
        JsonElement kickedUntil = room.has("kicked") ? room.getAsJsonObject("kicked").get(String.valueOf(c.uid())) : null;
        if (kickedUntil != null && kickedUntil.getAsLong() > System.currentTimeMillis()) {
            throw new Fail(5121, "你已被踢出房间，10分钟内不能进入");
        }
        long id = room.get("voice_room_id").getAsLong();
        String role = room.get("uid").getAsLong() == c.uid() ? "ANCHOR" : isManager(room, c.uid()) ? "MANAGER" : "AUDIENCE";
        JsonObject owner = c.db.user(room.get("uid").getAsLong());
        return Db.obj(
                "living", "LIVE".equals(room.get("status").getAsString()),
                "role_type", role,
                "voice_room", Db.obj("voice_room_id", id, "room_name", room.get("name"), "cover_img", room.get("cover"),
                        "room_type", room.get("room_type"), "seat_type", room.has("seat_type") ? room.get("seat_type") : Db.obj("v", "NINE_SEAT").get("v"),
                        "game_type", room.has("game_type") ? room.get("game_type") : Db.obj("v", "NORMAL").get("v"),
                        "serving_type", text(room, "serving_type", "FREEDOM"), "collect_status", array(room, "collectors", new JsonArray()).contains(Db.obj("v", c.uid()).get("v")),
                        "password", room.has("_password") ? room.get("_password") : Db.obj("v", "").get("v"),
                        "room_bg_img", text(room, "room_bg_img", ""), "dynamic_bg_img", text(room, "dynamic_bg_img", ""),
                        "room_announcement", text(room, "announcement", ""), "topic", text(room, "topic", "")),
                "chat_room", Db.obj("chat_room_id", id, "nim_chat_room_id", "chat_" + id),
                "live_record", Db.obj("live_record_id", room.get("live_record_id"), "nim_media_room_name", "media_" + id,
                        "nim_join_room_token", "token_" + id + "_" + c.uid(), "rtmp_pull_url", "rtmp://localhost/live/" + id,
                        "offline_mode", room.get("offline_mode")),
                "world_chat_room", Db.obj("nim_chat_room_id", Long.parseLong(RoomExtrasEndpoints.WORLD_CHAT_ROOM)),
                "world_head_lines_vo", RoomExtrasEndpoints.headline(c.db) == null ? null : RoomExtrasEndpoints.headlineView(RoomExtrasEndpoints.headline(c.db)),
                "room_owner", Db.obj("uid", owner.get("uid"), "nick_name", owner.get("nick_name"), "avatar", owner.get("avatar")),
                "heat", heat(room),
                "heart_rate_switch", record(room).get("heart_switch"),
                "voice_room_dynamic_data", dynamicData(c.db, room),
                "guard_status_vo", guardStatus(c.db, id, c.uid()),
                "ad_dynamic_list", c.db.object("settings").get("room_banners"),
                "ad_major_list", c.db.object("settings").get("room_major_banners"),
                "ad_activity_list", c.db.object("settings").get("room_activities"),
                "red_packets", RoomExtrasEndpoints.openPackets(c.db, id));
    }

    /** What a platform shares of the room: its name, owner, cover and the link that opens it. */
    private static Object share(Call c) {
        JsonObject room = room(c, c.num("voice_room_id"));
        long id = room.get("voice_room_id").getAsLong();
        return Db.obj("share_title", room.get("name"), "share_desc", c.db.user(room.get("uid").getAsLong()).get("nick_name"),
                "share_link", "wlpeanut://voice/room/live?room_id=" + id,
                "share_icon", room.get("cover"));
    }

    /** The owner turns the seats' heart-beat values on (toggle 1) or off; answers the room's dynamic data. */
    private static Object toggle(Call c) {
        JsonObject room = roomOfRecord(c);
        if (room.get("uid").getAsLong() != c.uid()) throw new Fail(1008, "没有权限");
        JsonObject record = record(room);
        record.addProperty("heart_switch", c.integer("toggle", 0));
        if (c.integer("toggle", 0) == 0) record.add("hearts", Db.obj("v", new long[SEATS]).get("v")); // closing clears the values
        return Db.obj("voice_room_dynamic_data", dynamicData(c.db, touch(room)));
    }

    /**
     * The owner stops the room's live record as the host leaves: its heart-beat values, PK, heat,
     * givers and wait list end with it, and the back end tells the room's chat room that the show has
     * ended (CLOSE_VOICE_ROOM, with its diamonds and users); in offline mode the room goes on.
     */
    private static Object stopRecord(Call c) {
        JsonObject room = roomOfRecord(c);
        if (room.get("uid").getAsLong() != c.uid()) throw new Fail(1008, "没有权限");
        if (room.get("offline_mode").getAsInt() == 1) return "";
        Im.toChatRoom("chat_" + room.get("voice_room_id"), Im.ACCOUNT, "CLOSE_VOICE_ROOM", Db.obj("live_record_id", room.get("live_record_id"),
                "room_name", room.get("name"), "cover_img", room.get("cover"), "diamond_cnt", record(room).get("heat").getAsString(),
                "participate_user_cnt", String.valueOf(room.getAsJsonArray("online_uids").size())), null);
        room.remove("record");
        room.add("applies", new JsonArray());
        JsonObject pk = c.db.find("pks", "live_record_id", room.get("live_record_id"));
        if (pk != null) c.db.remove("pks", pk);
        touch(room);
        return "";
    }

    /** What the room's live record counts: heat, the heart-beat switch and values by seat, and the value each giver gave. */
    static JsonObject record(JsonObject room) {
        if (!room.has("record")) {
            room.add("record", Db.obj("heat", 0, "heart_switch", 0, "hearts", new long[SEATS], "givers", new JsonObject()));
        }
        return room.getAsJsonObject("record");
    }

    /** The room's heat: its online users and the value of the gifts given in its live record. */
    private static long heat(JsonObject room) {
        return room.getAsJsonArray("online_uids").size() + record(room).get("heat").getAsLong();
    }

    /** Moves the room's dynamic data on to a new version. */
    static JsonObject touch(JsonObject room) {
        room.addProperty("dynamic_version", (room.has("dynamic_version") ? room.get("dynamic_version").getAsLong() : 0) + 1);
        return room;
    }

    private static boolean rightSide(int seat) {
        return seat == 3 || seat == 4 || seat == 7 || seat == 8; // the PK's right side; 1, 2, 5 and 6 are the left
    }

    /**
     * A gift of the value given in the room (its live record) to each receiver: the room's heat and
     * the giver's value grow; while the heart-beat values are on or a PK runs, the receiver's seat
     * value grows, and in a PK also the side of that seat.
     */
    static void giftGiven(Db db, JsonObject room, long giver, List<Long> receivers, long value) {
        JsonObject record = record(room);
        JsonObject pk = db.find("pks", "live_record_id", room.get("live_record_id"));
        boolean pkOpen = pk != null && pk.has("punishment");
        JsonArray seats = seats(room);
        JsonArray hearts = record.getAsJsonArray("hearts");
        for (long receiver : receivers) {
            record.addProperty("heat", record.get("heat").getAsLong() + value);
            JsonObject givers = record.getAsJsonObject("givers");
            givers.addProperty(String.valueOf(giver), (givers.has(String.valueOf(giver)) ? givers.get(String.valueOf(giver)).getAsLong() : 0) + value);
            for (int i = 0; i < SEATS; i++) {
                if (seats.get(i).getAsLong() != receiver || record.get("heart_switch").getAsInt() == 0 && !pkOpen) continue;
                hearts.set(i, Db.obj("v", hearts.get(i).getAsLong() + value).get("v"));
                if (pkOpen && i > 0) {
                    String side = rightSide(i) ? "right_all" : "left_all";
                    pk.addProperty(side, (pk.has(side) ? pk.get(side).getAsLong() : 0) + value);
                }
            }
        }
        touch(room);
    }

    /**
     * The room's dynamic data as the app reads it (VoiceRoomDynamicData): the version, the seats'
     * heart-beat values (while on or in a PK), the PK's sides with their best seats, the heat, and
     * the givers ranked by value with the top three.
     */
    static JsonObject dynamicData(Db db, JsonObject room) {
        JsonObject record = record(room);
        JsonObject pk = db.find("pks", "live_record_id", room.get("live_record_id"));
        boolean pkOpen = pk != null && pk.has("punishment");
        boolean counting = record.get("heart_switch").getAsInt() == 1 || pkOpen;
        JsonArray rates = new JsonArray();
        int maxLeft = -1, maxRight = -1;
        JsonArray hearts = record.getAsJsonArray("hearts");
        for (int i = 0; i < SEATS && counting; i++) {
            long v = hearts.get(i).getAsLong();
            rates.add(Db.obj("heart_rate", String.valueOf(v)));
            if (i == 0 || v == 0) continue;
            if (rightSide(i) && (maxRight < 0 || v > hearts.get(maxRight).getAsLong())) maxRight = i;
            if (!rightSide(i) && (maxLeft < 0 || v > hearts.get(maxLeft).getAsLong())) maxLeft = i;
        }
        List<java.util.Map.Entry<String, JsonElement>> givers = new java.util.ArrayList<>(record.getAsJsonObject("givers").entrySet());
        givers.sort((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong()));
        JsonArray ranks = new JsonArray();
        JsonArray topThree = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> g : givers) {
            JsonObject u = db.user(Long.parseLong(g.getKey()));
            ranks.add(Db.obj("uid", u.get("uid"), "nick", u.get("nick_name"), "avatar", u.get("avatar")));
            if (topThree.size() < 3) {
                topThree.add(Db.obj("uid", u.get("uid"), "nick_name", u.get("nick_name"), "avatar", u.get("avatar"),
                        "sex", u.get("sex"), "diamond_cost", g.getValue()));
            }
        }
        return Db.obj("version", room.has("dynamic_version") ? room.get("dynamic_version") : Db.obj("v", 0).get("v"),
                "heart_rate", Db.obj("status", counting ? 1 : 0, "heart_rate_list", rates),
                "group_heart_rates", Db.obj("left_all", pkOpen && pk.has("left_all") ? pk.get("left_all") : Db.obj("v", 0).get("v"),
                        "right_all", pkOpen && pk.has("right_all") ? pk.get("right_all") : Db.obj("v", 0).get("v"),
                        "max_left_seat_index", maxLeft, "max_right_seat_index", maxRight,
                        "punishment", pkOpen ? pk.get("punishment") : Db.obj("v", "").get("v"), "opened", pkOpen ? 1 : 0),
                "hcm", Db.obj("h", heat(room), "i", 0, "n", 0, "u", new JsonArray()),
                "ranks", ranks, "top_three_users", topThree);
    }

    /** The user's guard seats in the room (RoomGuardInfoBean): GOLD and SILVER while a guard of that type runs. */
    private static JsonObject guardStatus(Db db, long roomId, long uid) {
        JsonObject status = Db.obj("uid", uid, "gold_type", "", "silver_type", "");
        for (JsonObject g : db.where("guards", "voice_room_id", roomId)) {
            if (g.get("uid").getAsLong() == uid && g.get("expire").getAsLong() > System.currentTimeMillis()) {
                status.add("GOLD".equals(g.get("type").getAsString()) ? "gold_type" : "silver_type", g.get("type"));
            }
        }
        return status;
    }

    /** The user collects (on) or un-collects (off) the room; the room's combine info tells the user which. */
    private static Object collect(Call c, boolean on) {
        JsonArray collectors = array(room(c, c.num("voice_room_id")), "collectors", new JsonArray());
        JsonElement me = Db.obj("v", c.uid()).get("v");
        collectors.remove(me);
        if (on) collectors.add(me);
        return "";
    }

    /** The DIY gift panel: the gift boxes (gifts of type BOX) and the user's backpack gifts that fill them. */
    private static Object diyGifts(Call c) {
        JsonArray boxes = new JsonArray();
        for (JsonObject g : c.db.where("gifts", "type", "BOX")) {
            boxes.add(Db.obj("gift_id", g.get("id"), "diamond", g.get("price"), "icon", g.get("icon"), "title", g.get("name"), "type", g.get("type")));
        }
        JsonArray gifts = new JsonArray();
        for (JsonObject item : c.db.where("backpack", "uid", c.uid())) {
            gifts.add(Db.obj("id", item.get("gift_id"), "back_pack_id", item.get("back_pack_id"), "gift_num", item.get("gift_num"),
                    "num_show", "x" + item.get("gift_num")));
        }
        return Db.obj("gift_boxs", boxes, "gifts", gifts);
    }

    /** The newcomer pack (settings.welfare_pack), offered while the user is a newcomer (welfare_status 1). */
    private static JsonObject welfare(Call c) {
        JsonObject user = c.user();
        if (!user.has("welfare_status") || user.get("welfare_status").getAsInt() != 1) throw new Fail(1404, "活动已结束");
        return c.db.object("settings").getAsJsonObject("welfare_pack");
    }

    /** An unpaid order for the newcomer pack; once paid (debug/pay) its diamonds count. */
    private static Object welfareOrder(Call c) {
        JsonObject order = c.db.add("orders", "order_id", Db.obj("uid", c.uid(), "diamond", welfare(c).get("diamond"),
                "channel", c.str("channel"), "status", "UNPAID"));
        return Db.obj("order_id", order.get("order_id"), "charge", Db.obj("order_no", order.get("order_id"), "channel", c.str("channel")).toString());
    }

    /**
     * The host publishes the blind-date round: the guests who chose each other are paired, each pair
     * with the animation this server serves. Their choices are on the room's chat room queue
     * (blind_seat_N: index and select_index). The couple of the most heart-beat values is named by
     * its seated users' avatars.
     */
    private static Object publishBlind(Call c) {
        JsonObject room = roomOfRecord(c);
        if (!isManager(room, c.uid())) throw new Fail(1008, "没有权限");
        int[] chose = new int[SEATS];
        for (java.util.Map.Entry<String, String> e : Im.queue("chat_" + room.get("voice_room_id")).entrySet()) {
            if (!e.getKey().startsWith("blind_seat_")) continue;
            JsonObject choice = com.google.gson.JsonParser.parseString(e.getValue()).getAsJsonObject();
            int index = choice.get("index").getAsInt();
            if (index > 0 && index < SEATS) chose[index] = choice.get("select_index").getAsInt();
        }
        JsonArray pairs = new JsonArray();
        JsonArray hearts = record(room).getAsJsonArray("hearts");
        JsonObject most = Db.obj("avatar_one", "", "avatar_two", "");
        long mostHearts = -1;
        for (int one = 1; one < SEATS; one++) {
            int two = chose[one];
            if (two <= one || two >= SEATS || chose[two] != one) continue;
            pairs.add(Db.obj("seat_index_one", one, "seat_index_two", two, "svga_str", "http://localhost:" + c.server.port() + "/cdn/files/firework.svga"));
            long value = hearts.get(one).getAsLong() + hearts.get(two).getAsLong();
            if (value > mostHearts) {
                mostHearts = value;
                most = Db.obj("avatar_one", seatAvatar(c.db, room, one), "avatar_two", seatAvatar(c.db, room, two));
            }
        }
        return Db.obj("pair_vo_list", pairs, "max_heart_user", most);
    }

    private static String seatAvatar(Db db, JsonObject room, int seat) {
        long uid = seats(room).get(seat).getAsLong();
        return uid == 0 ? "" : db.user(uid).get("avatar").getAsString();
    }

    /** The owner or a manager clears the room's messages of the given types: each type is cleared up to now. */
    private static Object clearMessages(Call c) {
        JsonObject room = room(c, c.num("room_id"));
        if (!isManager(room, c.uid())) throw new Fail(1008, "没有权限");
        JsonObject cleared = new JsonObject();
        for (JsonElement type : c.body().getAsJsonArray("types")) cleared.addProperty(type.getAsString(), System.currentTimeMillis());
        long version = (room.has("dynamic_version") ? room.get("dynamic_version").getAsLong() : 0) + 1;
        room.addProperty("dynamic_version", version);
        return Db.obj("clean_message", cleared, "version", version);
    }

    /**
     * The owner or a manager switches the room's game mode, topic or announcement; answers the room
     * (VRBaseInfo). The back end tells the room's chat room of its settings (VOICE_ROOM_INFO_SETTING),
     * which re-lays each member's room screen.
     */
    private static Object patchInfo(Call c) {
        JsonObject room = room(c, c.num("voice_room_id"));
        if (!isManager(room, c.uid())) throw new Fail(1008, "没有权限");
        JsonObject info = Db.obj("voice_room_id", room.get("voice_room_id"), "room_name", room.get("name"));
        for (String key : new String[]{"game_type", "topic", "room_announcement"}) {
            String field = key.equals("room_announcement") ? "announcement" : key; // the room's one announcement, which the room form reads too
            if (c.body().has(key)) room.add(field, c.body().get(key));
            if (room.has(field)) info.add(key, room.get(field));
        }
        String password = text(room, "_password", "").getAsString();
        Im.toChatRoom("chat_" + room.get("voice_room_id"), Im.ACCOUNT, "VOICE_ROOM_INFO_SETTING", Db.obj("voice_room_info", Db.obj(
                "voice_room_id", room.get("voice_room_id"), "room_name", room.get("name"), "room_announcement", text(room, "announcement", ""),
                "welcome_msg", "", "room_bg_img", text(room, "room_bg_img", ""), "dynamic_bg_img", text(room, "dynamic_bg_img", ""),
                "serving_type", text(room, "serving_type", "FREEDOM"), "authority_type", password.isEmpty() ? "OPEN" : "ENCRYPTION", "password", password,
                "topic", text(room, "topic", ""), "game_type", text(room, "game_type", "NORMAL"), "close_screen", 0,
                "voice_room_dynamic_data", dynamicData(c.db, room))), null);
        return info;
    }

    /** A room's managers (type 1) or its blacklist (type 0), as seat wait users. */
    private static Object userList(Call c) {
        JsonArray users = new JsonArray();
        for (JsonElement uid : array(room(c, c.num("voiceRoomId")), c.integer("type", 0) == 1 ? "admins" : "blacklist", new JsonArray())) {
            JsonObject u = c.db.user(uid.getAsLong());
            users.add(Db.obj("uid", uid, "nick", u.get("nick_name"), "avatar", u.get("avatar"), "accid", uid.getAsString()));
        }
        return Db.obj("content", users, "online_user_cnt", users.size(), "has_next", false);
    }

    /** The owner or a manager takes a user (desUid) off the room's blacklist. */
    private static Object unblock(Call c) {
        JsonObject room = room(c, c.num("voiceRoomId"));
        if (!isManager(room, c.uid())) throw new Fail(1008, "没有权限");
        array(room, "blacklist", new JsonArray()).remove(Db.obj("v", c.num("desUid")).get("v"));
        return "";
    }

    /** The room's "more" panel: the other live rooms to move to, with their heat. */
    private static Object flowDetail(Call c) {
        JsonArray flow = new JsonArray();
        for (JsonObject r : c.db.where("voice_rooms", "status", "LIVE")) {
            if (r.get("voice_room_id").getAsLong() != c.num("room_id")) {
                flow.add(Db.obj("voice_room_id", r.get("voice_room_id"), "name", r.get("name"), "cover", r.get("cover"), "uid", r.get("uid"), "heat", heat(r)));
            }
        }
        return Db.obj("flow", flow, "has_next", false);
    }

    private static Object random(Call c) {
        List<JsonObject> live = c.db.where("voice_rooms", "status", "LIVE");
        live.removeIf(r -> r.has("_password") && !r.get("_password").getAsString().isEmpty()); // a locked room is no random pick
        if (live.isEmpty()) throw new Fail(5110, "暂无房间");
        JsonObject room = live.get((int) (Math.random() * live.size()));
        return Db.obj("voice_room_id", room.get("voice_room_id"), "name", room.get("name"));
    }

    private static Object enterOrLeave(Call c, boolean enter) {
        JsonObject room = null;
        long record = c.num("live_record_id");
        for (JsonElement r : c.db.table("voice_rooms")) {
            if (r.getAsJsonObject().get("live_record_id").getAsLong() == record) room = r.getAsJsonObject();
        }
        if (room == null) throw new Fail(5110, "房间不存在");
        JsonArray online = room.getAsJsonArray("online_uids");
        JsonElement me = Db.obj("v", c.uid()).get("v");
        online.remove(me);
        if (enter) {
            online.add(me);
        } else {
            JsonArray seats = seats(room);
            for (int i = 0; i < SEATS; i++) if (seats.get(i).getAsLong() == c.uid()) seats.set(i, Db.obj("v", 0).get("v"));
        }
        return Db.obj("online_count", online.size(), "voice_room_dynamic_data", dynamicData(c.db, room));
    }

    /**
     * One seat operation (the mike call names it operate_type, the seat mike and the record record_id):
     * APPLY or UP (free seating, or the host and managers, take the asked or first free seat; in a room
     * whose serving type needs approval others join the wait list; a seated user gets that seat), DOWN, MUTE, CANCEL_MUTE, OPEN,
     * CLOSE, RENAME, SKIP, CANCEL_APPLY.
     */
    private static Object seat(Call c) {
        JsonObject room = roomOfRecord(c);
        JsonArray seats = seats(room);
        JsonArray locked = array(room, "locked", new JsonArray());
        JsonArray applies = array(room, "applies", new JsonArray());
        JsonElement me = Db.obj("v", c.uid()).get("v");
        int mike = c.integer("apply_mike", c.integer("mike", -1));
        String operate = c.str("operate", c.str("operate_type", ""));
        if (operate.equals("UP")) operate = "APPLY";
        long target = c.num("target_uid") != 0 ? c.num("target_uid") : mike >= 0 && mike < SEATS ? seats.get(mike).getAsLong() : 0;
        JsonArray muted = array(room, target == c.uid() ? "closed" : "muted", new JsonArray()); // its user closes the own mike, a manager mutes another's
        boolean manager = isManager(room, c.uid());
        if (!manager && !operate.equals("APPLY") && !operate.equals("CANCEL_APPLY")
                && !(List.of("DOWN", "MUTE", "CANCEL_MUTE").contains(operate) && target == c.uid())) {
            throw new Fail(1008, "没有权限");
        }
        switch (operate) {
            case "APPLY": {
                for (int i = 0; i < SEATS; i++) if (seats.get(i).equals(me)) return Db.obj("serving_type", "FREEDOM", "expect_mike", i);
                String serving = text(room, "serving_type", "FREEDOM").getAsString();
                if (!"FREEDOM".equals(serving) && !manager) {
                    if (!applies.contains(me)) applies.add(me);
                    return Db.obj("serving_type", serving, "expect_mike", -1);
                }
                int free = -1;
                if (mike > 0 && mike < seatCount(room) && seats.get(mike).getAsLong() == 0 && !locked.contains(Db.obj("v", mike).get("v"))) free = mike;
                for (int i = 1; i < seatCount(room) && free < 0; i++) {
                    if (seats.get(i).getAsLong() == 0 && !locked.contains(Db.obj("v", i).get("v"))) free = i;
                }
                if (mike == 0 && room.get("uid").getAsLong() == c.uid()) free = 0;
                if (free >= 0) {
                    seats.set(free, me);
                    applies.remove(me);
                } else if (!applies.contains(me)) applies.add(me);
                return Db.obj("serving_type", "FREEDOM", "expect_mike", free);
            }
            case "CANCEL_APPLY":
                applies.remove(me);
                break;
            case "DOWN":
                for (int i = 0; i < SEATS; i++) if (seats.get(i).getAsLong() == target) seats.set(i, Db.obj("v", 0).get("v"));
                break;
            case "MUTE":
                if (!muted.contains(Db.obj("v", target).get("v"))) muted.add(target);
                mutedSeatToQueue(room, target);
                break;
            case "CANCEL_MUTE":
                muted.remove(Db.obj("v", target).get("v"));
                mutedSeatToQueue(room, target);
                break;
            case "CLOSE":
                if (!locked.contains(Db.obj("v", mike).get("v"))) locked.add(mike);
                emptySeatToQueue(room, mike);
                break;
            case "OPEN":
                locked.remove(Db.obj("v", mike).get("v"));
                emptySeatToQueue(room, mike);
                break;
            case "RENAME":
                array(room, "names", new JsonArray()).add(Db.obj("mike", mike, "name", c.str("mike_name", "")));
                emptySeatToQueue(room, mike);
                break;
            case "SKIP": {
                if (mike < 0 || mike >= seatCount(room) || seats.get(mike).getAsLong() != 0) throw new Fail(5131, "麦位不可用");
                for (int i = 0; i < SEATS; i++) {
                    if (seats.get(i).getAsLong() == c.uid()) {
                        seats.set(i, Db.obj("v", 0).get("v"));
                        seats.set(mike, me);
                    }
                }
                break;
            }
            default:
                throw new Fail(400, "unknown operate " + operate);
        }
        return Db.obj("serving_type", "FREEDOM", "expect_mike", mike);
    }

    /** An empty seat's state on the room's chat room queue, which every member's seats follow: locked (3) or open (0), with the name the host gave it last. */
    private static void emptySeatToQueue(JsonObject room, int mike) {
        String name = "";
        for (JsonElement n : array(room, "names", new JsonArray())) if (n.getAsJsonObject().get("mike").getAsInt() == mike) name = n.getAsJsonObject().get("name").getAsString();
        Im.toQueue("chat_" + room.get("voice_room_id"), "seat_" + mike, Db.obj("index", mike, "status", array(room, "locked", new JsonArray()).contains(Db.obj("v", mike).get("v")) ? 3 : 0,
                "mic_name", name, "live_record_id", room.get("live_record_id")));
    }

    /** A seated user's mike on the room's chat room queue: the seat as it stands there, muted by a manager (5), closed by its user (6), both (7) or on (2). */
    private static void mutedSeatToQueue(JsonObject room, long uid) {
        JsonElement user = Db.obj("v", uid).get("v");
        boolean muted = array(room, "muted", new JsonArray()).contains(user), closed = array(room, "closed", new JsonArray()).contains(user);
        java.util.Map<String, String> queue = Im.queue("chat_" + room.get("voice_room_id"));
        for (int i = 0; i < SEATS; i++) {
            String seat = queue.get("seat_" + i);
            if (!seats(room).get(i).equals(user) || seat == null) continue;
            JsonObject value = com.google.gson.JsonParser.parseString(seat).getAsJsonObject();
            value.addProperty("status", muted && closed ? 7 : closed ? 6 : muted ? 5 : 2);
            Im.toQueue("chat_" + room.get("voice_room_id"), "seat_" + i, value);
        }
    }

    private static Object waitList(Call c) {
        JsonObject room = roomOfRecord(c);
        JsonArray list = new JsonArray();
        int rank = 0;
        for (JsonElement uid : array(room, "applies", new JsonArray())) {
            JsonObject user = c.db.user(uid.getAsLong());
            list.add(Db.obj("rank", ++rank, "uid", uid, "nick", user.get("nick_name"), "avatar", user.get("avatar"), "sex", user.get("sex")));
        }
        return Db.obj("content", list, "queue_size", list.size(), "has_next", false);
    }

    /**
     * The host or a manager approves applicants of the wait list (target_uid_list): each takes the
     * first free seat and leaves the list, and the back end puts the seat on the room's chat room
     * queue, which every member's seats follow; err_message tells when the seats ran out.
     */
    private static Object approve(Call c) {
        JsonObject room = roomOfRecord(c);
        if (!isManager(room, c.uid())) throw new Fail(1008, "没有权限");
        JsonArray seats = seats(room);
        JsonArray locked = array(room, "locked", new JsonArray());
        JsonArray applies = array(room, "applies", new JsonArray());
        String err = null;
        for (JsonElement target : c.body().getAsJsonArray("target_uid_list")) {
            JsonElement uid = Db.obj("v", target.getAsLong()).get("v");
            if (!applies.contains(uid)) continue;
            int free = -1;
            for (int i = 1; i < seatCount(room) && free < 0; i++) {
                if (seats.get(i).getAsLong() == 0 && !locked.contains(Db.obj("v", i).get("v"))) free = i;
            }
            if (free < 0) {
                err = "当前没有可以上麦的麦位";
                break;
            }
            seats.set(free, uid);
            applies.remove(uid);
            JsonObject user = c.db.user(uid.getAsLong());
            JsonObject seat = Db.obj("index", free, "status", 2, "live_record_id", room.get("live_record_id"), "update_time", System.currentTimeMillis(),
                    "user", Db.obj("uid", uid, "accid", user.getAsJsonObject("im_account").get("accid"), "nick", user.get("nick_name"),
                            "avatar", user.get("avatar"), "sex", user.get("sex"), "age", user.get("age")));
            Im.toQueue("chat_" + room.get("voice_room_id").getAsLong(), "seat_" + free, seat);
        }
        return Db.obj("err_message", err);
    }

    /** Kick a user out of the room: block puts the user on the room's blacklist, else the user may not enter for ten minutes ("kicked": uid to the end). Answers the text the kicked user is shown. */
    private static Object kick(Call c) {
        JsonObject room = room(c, c.num("voice_room_id"));
        if (!isManager(room, c.uid())) throw new Fail(1008, "没有权限");
        JsonElement target = Db.obj("v", c.num("kick_uid")).get("v");
        room.getAsJsonArray("online_uids").remove(target);
        JsonArray seats = seats(room);
        for (int i = 0; i < SEATS; i++) if (seats.get(i).equals(target)) seats.set(i, Db.obj("v", 0).get("v"));
        boolean block = "true".equals(c.str("block"));
        if (block) {
            array(room, "blacklist", new JsonArray()).add(target);
        } else {
            if (!room.has("kicked")) room.add("kicked", new JsonObject());
            room.getAsJsonObject("kicked").addProperty(target.getAsString(), System.currentTimeMillis() + 10 * 60 * 1000);
        }
        return block ? "你已被移出房间并拉黑" : "你已被踢出房间";
    }

    /** The owner makes a user the room's manager (operate 1) or no longer one; the back end makes the user its chat room's manager too, which its members are told of. */
    private static Object admin(Call c) {
        JsonObject room = room(c, c.num("voice_room_id"));
        if (room.get("uid").getAsLong() != c.uid()) throw new Fail(1008, "只有房主可以设置房管");
        JsonElement target = Db.obj("v", c.num("target_uid")).get("v");
        JsonArray admins = array(room, "admins", new JsonArray());
        admins.remove(target);
        if (c.integer("operate", 0) == 1) admins.add(target);
        Im.manager("chat_" + room.get("voice_room_id"), c.user().getAsJsonObject("im_account").get("accid").getAsString(),
                c.db.user(c.num("target_uid")).getAsJsonObject("im_account").get("accid").getAsString(), c.integer("operate", 0) == 1);
        return "";
    }
}
