package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in: the calls around the voice room: VIP info and goods, pretty
 * numbers, room and private red packets, world messages and headlines, the gift wall, gift sets,
 * treasure boxes, wallet and combo info, medals, five-seat guards, turtle soup, PK, the room user
 * card, adding friends, room settings and background music. Goods, pretty numbers, medals, turtle
 * soups and the music stock are this file's catalogue; everything else is computed from the rows.
 */
final class RoomExtrasEndpoints {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(Server s) {
        s.get("api/auth/voice/rooms/info", RoomExtrasEndpoints::roomInfo);
        s.put("api/auth/voice/rooms/update", RoomExtrasEndpoints::updateRoom);
        s.get("api/auth/voice/rooms/images", c -> c.db.where("room_images", "room_id", c.num("room_id")));
        s.delete("api/auth/voice/rooms/images", c -> {
            for (String id : c.str("ids", "").split(",")) {
                JsonObject row = id.isEmpty() ? null : c.db.find("room_images", "id", id);
                if (row != null && c.db.need("voice_rooms", "voice_room_id", row.get("room_id"), 5110, "房间不存在").get("uid").getAsLong() == c.uid()) {
                    c.db.remove("room_images", row);
                }
            }
            return true;
        });
        s.get("api/auth/vip/info", RoomExtrasEndpoints::vipInfo);
        s.get("api/auth/vip/goods", c -> Db.obj("items", vipFuncs(), "goods", table(c.db, "vip_goods", VIP_GOODS)));
        s.get("api/auth/pretty/config", c -> Db.obj("level_config", json("[{\"order\":1,\"level\":\"A\",\"desc\":\"A\"},{\"order\":2,\"level\":\"B\",\"desc\":\"B\"}]"), "rule", "pretty rule"));
        s.get("api/auth/pretty/shop/info", RoomExtrasEndpoints::prettyShop);
        s.post("api/auth/pretty/shop/order", RoomExtrasEndpoints::prettyOrder);
        s.post("api/auth/pretty/history", c -> Db.page(c.db.where("pretty_owned", "uid", c.uid()), c));
        s.post("api/auth/rooms/red/packets", RoomExtrasEndpoints::sendRoomPacket);
        s.get("api/auth/rooms/red/packets/{id}", RoomExtrasEndpoints::roomPacketDetail);
        s.put("api/auth/rooms/red/packets/{id}", RoomExtrasEndpoints::openRoomPacket);
        s.get("api/auth/tip/rooms/{id}", RoomExtrasEndpoints::roomGiftRecords);
        s.get("api/auth/chat/red/packet/config", c -> Db.obj("cost", "0.05", "money", 10000, "money_to_diamonds", 10, "desc", "red packet rule"));
        s.post("api/auth/chat/red/packets", RoomExtrasEndpoints::sendChatPacket);
        s.get("api/auth/chat/red/packets/{id}", c -> chatPacket(c, false));
        s.put("api/auth/chat/red/packets/{id}", c -> chatPacket(c, true));
        s.post("api/auth/world/message/publish", RoomExtrasEndpoints::worldMessage);
        s.get("api/auth/world/headlines/info", c -> headline(c.db) == null ? 0 : headline(c.db).get("diamonds").getAsLong());
        s.post("api/auth/world/headlines/publish", RoomExtrasEndpoints::publishHeadline);
        s.get("api/auth/gift/wall", RoomExtrasEndpoints::giftWall);
        s.post("api/auth/gift/group", RoomExtrasEndpoints::claimGiftGroup);
        s.get("api/auth/wallet", c -> c.user().get("wallet"));
        s.get("api/auth/gift/series/info", c -> c.user().get("wallet"));
        s.post("api/auth/friend/add", RoomExtrasEndpoints::addFriend);
        s.get("api/auth/medal/wall", RoomExtrasEndpoints::medalWall);
        s.get("api/auth/medal/wear", RoomExtrasEndpoints::wearMedal);
        s.get("api/auth/five/guard/guard/list", c -> Db.page(guards(c.db, c.num("voice_room_id"), c.str("room_guard_type")), c));
        s.get("api/auth/five/guard/opened/page", RoomExtrasEndpoints::guardPage);
        s.post("api/auth/five/guard/open", RoomExtrasEndpoints::openGuard);
        s.get("api/auth/voice/rooms/games/turtle", RoomExtrasEndpoints::turtles);
        s.post("api/auth/voice/rooms/games/turtle", RoomExtrasEndpoints::createTurtle);
        // The host rates the soup and names the MVP; a player rates the soup and the host.
        s.post("api/auth/voice/rooms/games/turtle/mark/host", c -> markTurtle(c, true));
        s.post("api/auth/voice/rooms/games/turtle/mark/player", c -> markTurtle(c, false));
        s.post("api/auth/rooms/pk/open", c -> pk(c, "OPEN"));
        s.post("api/auth/rooms/pk/update", c -> pk(c, "OPEN"));
        s.post("api/auth/rooms/pk/quit", c -> pk(c, "QUIT"));
        s.get("api/auth/user/room/profile", c -> Db.obj("user_info", Db.view(c.db.user(c.num("target_uid"))),
                "relation", Db.obj("attention", BaseEndpoints.follows(c.db, c.uid(), c.num("target_uid")), "distance", "", "can_chat", true),
                "gift_wall", UserEndpoints.giftWall(c.db, c.num("target_uid")), "contract_info", UserEndpoints.shownContracts(c.db, c.num("target_uid")),
                "wish_response_vo", BaseEndpoints.wishInfo(c.db, c.num("target_uid"))));
        s.post("api/auth/game/box", RoomExtrasEndpoints::gameBox);
        s.get("api/auth/voice/rooms/music", c -> Db.page(playlist(c.db, c.num("roomId")), c));
        s.post("api/auth/voice/rooms/music", RoomExtrasEndpoints::uploadMusic);
        s.put("api/auth/voice/rooms/music/{id}/top", c -> {
            JsonObject song = c.db.need("room_music", "id", c.varLong("id"), 1404, "歌曲不存在");
            song.addProperty("top_time", System.currentTimeMillis());
            return true;
        });
        s.delete("api/auth/voice/rooms/music/{id}", c -> c.db.remove("room_music", c.db.need("room_music", "id", c.varLong("id"), 1404, "歌曲不存在")));
        s.get("api/auth/voice/rooms/music/stock", RoomExtrasEndpoints::musicStock);
        s.post("api/auth/voice/rooms/music/stock", c -> {
            JsonObject song = null;
            for (JsonElement e : table(c.db, "music_stock", MUSIC_STOCK)) {
                if (e.getAsJsonObject().get("id").getAsLong() == c.num("id")) song = e.getAsJsonObject();
            }
            if (song == null) throw new Fail(1404, "歌曲不存在");
            JsonObject row = song.deepCopy();
            row.remove("id");
            row.addProperty("room_id", c.num("room_id"));
            row.addProperty("stock_id", c.num("id"));
            c.db.add("room_music", "id", row);
            return true;
        });
    }

    private static final String ROOM_BGS = "[{\"id\":1,\"static_url\":\"https://img.localhost/bg/1.png\",\"of\":2},"
            + "{\"id\":2,\"static_url\":\"https://img.localhost/bg/2.png\",\"of\":2}]";

    /** The room form (VRBaseInfo): the asked room, else the user's own, else a new room's defaults (the user's picture as cover). */
    private static Object roomInfo(Call c) {
        JsonObject room = null;
        if (c.num("room_id") != 0) room = c.db.need("voice_rooms", "voice_room_id", c.num("room_id"), 5110, "房间不存在");
        else for (JsonObject r : c.db.where("voice_rooms", "uid", c.uid())) room = r;
        JsonArray types = new JsonArray();
        for (JsonElement t : c.db.object("settings").getAsJsonArray("room_types")) {
            if (!"ALL".equals(t.getAsJsonObject().get("value").getAsString())) types.add(t);
        }
        JsonObject info = Db.obj("room_name", "", "cover_img", c.user().get("avatar"), "room_types", types, "seat_type", "NINE_SEAT",
                "serving_type", "FREEDOM", "authority_type", "OPEN", "dynamic_bg_img_list", json(ROOM_BGS));
        if (room == null) return info;
        JsonArray managers = new JsonArray();
        if (room.has("admins")) for (JsonElement uid : room.getAsJsonArray("admins")) {
            JsonObject u = c.db.user(uid.getAsLong());
            managers.add(Db.obj("uid", uid, "nick", u.get("nick_name"), "avatar", u.get("avatar")));
        }
        info.add("voice_room_id", room.get("voice_room_id"));
        info.add("room_name", room.get("name"));
        info.add("cover_img", room.get("cover"));
        info.add("room_type", room.get("room_type"));
        for (String key : new String[]{"seat_type", "serving_type", "room_bg_img", "dynamic_bg_img", "topic", "game_type"}) {
            if (room.has(key)) info.add(key, room.get(key));
        }
        String password = room.has("_password") ? room.get("_password").getAsString() : "";
        info.addProperty("authority_type", password.isEmpty() ? "OPEN" : "ENCRYPTION");
        info.addProperty("password", password);
        info.addProperty("room_announcement", room.has("announcement") ? room.get("announcement").getAsString() : "");
        info.add("manager_user_list", managers);
        return info;
    }

    /** The owner edits the room's name, type, cover, announcement, topic, serving type, background and lock; a new background goes on the room's background history. */
    private static Object updateRoom(Call c) {
        JsonObject room = c.db.need("voice_rooms", "voice_room_id", c.num("voice_room_id"), 5110, "房间不存在");
        if (room.get("uid").getAsLong() != c.uid()) throw new Fail(1008, "只有房主可以修改房间");
        room.addProperty("name", c.str("room_name", room.get("name").getAsString()));
        room.addProperty("room_type", c.str("room_type", room.get("room_type").getAsString()));
        room.addProperty("announcement", c.str("room_announcement", ""));
        room.addProperty("topic", c.str("topic", ""));
        for (String[] key : new String[][]{{"cover_img", "cover"}, {"serving_type", "serving_type"}, {"room_bg_img", "room_bg_img"}, {"dynamic_bg_img", "dynamic_bg_img"}}) {
            if (c.str(key[0]) != null) room.addProperty(key[1], c.str(key[0]));
        }
        room.addProperty("_password", "ENCRYPTION".equals(c.str("authority_type", "")) ? c.str("password", "") : "");
        String bg = c.str("room_bg_img", "");
        if (!bg.isEmpty() && c.db.where("room_images", "room_id", room.get("voice_room_id")).stream().noneMatch(r -> bg.equals(r.get("url").getAsString()))) {
            c.db.add("room_images", "id", Db.obj("room_id", room.get("voice_room_id"), "url", bg, "md5", c.str("room_bg_img_md5", "")));
        }
        return roomInfo(c);
    }

    private static final String VIP_GOODS = "[{\"id\":401,\"name\":\"1 month\",\"price_show\":\"30\",\"days\":30},"
            + "{\"id\":402,\"name\":\"3 months\",\"price_show\":\"80\",\"days\":90}]";

    /** A table, seeded from the catalogue text when still empty. */
    static JsonArray table(Db db, String name, String seed) {
        JsonArray rows = db.table(name);
        if (rows.size() == 0) rows.addAll(json(seed).getAsJsonArray());
        return rows;
    }

    static JsonElement json(String text) {
        return com.google.gson.JsonParser.parseString(text);
    }

    private static JsonArray vipFuncs() {
        return json("[{\"type\":\"badge\",\"title\":\"VIP badge\",\"desc\":\"badge by the name\",\"icon\":\"\",\"banner\":\"\"},"
                + "{\"type\":\"frame\",\"title\":\"Avatar frame\",\"desc\":\"frame on the avatar\",\"icon\":\"\",\"banner\":\"\"}]").getAsJsonArray();
    }

    /** An unpaid order for VIP goods (vip_goods); once paid (debug/pay) its days count. */
    static Object vipOrder(Call c) {
        JsonObject goods = null;
        for (JsonElement e : table(c.db, "vip_goods", VIP_GOODS)) {
            if (e.getAsJsonObject().get("id").getAsLong() == c.num("goods_id")) goods = e.getAsJsonObject();
        }
        if (goods == null) throw new Fail(1404, "商品不存在");
        JsonObject order = c.db.add("orders", "order_id", Db.obj("uid", c.uid(), "goods_id", goods.get("id"), "vip_days", goods.get("days"),
                "channel", c.str("channel"), "status", "UNPAID", "create_time", System.currentTimeMillis()));
        return Db.obj("order_id", order.get("order_id"), "charge", Db.obj("order_no", order.get("order_id"), "channel", c.str("channel")).toString());
    }

    /** The VIP expiry: each paid VIP order adds its days, counted from the first payment. */
    static long vipExpire(Db db, long uid) {
        long expire = 0;
        for (JsonObject order : db.where("orders", "uid", uid)) {
            if (!order.has("vip_days") || !"PAYED".equals(order.get("status").getAsString())) continue;
            long from = Math.max(expire, order.get("create_time").getAsLong());
            expire = from + order.get("vip_days").getAsLong() * DAY;
        }
        return expire;
    }

    private static Object vipInfo(Call c) {
        long expire = vipExpire(c.db, c.uid());
        boolean vip = expire > System.currentTimeMillis();
        c.user().addProperty("vip", vip);
        return Db.obj("items", vipFuncs(), "button", vip ? "Renew" : "Open VIP", "schema", Db.obj(
                "nick_name", c.user().get("nick_name"), "avatar", c.user().get("avatar"),
                "expire", vip ? "VIP until " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(expire) : "",
                "privilege", vip ? "All privileges on" : "", "button", vip ? "Renew" : "Open VIP"));
    }

    private static final String PRETTY = "[{\"id\":501,\"number\":88888,\"days\":30,\"days_str\":\"30 days\",\"diamond\":300,\"pretty_level\":\"A\"},"
            + "{\"id\":502,\"number\":66666,\"days\":30,\"days_str\":\"30 days\",\"diamond\":200,\"pretty_level\":\"B\"},"
            + "{\"id\":503,\"number\":12345,\"days\":30,\"days_str\":\"30 days\",\"diamond\":100,\"pretty_level\":\"B\"}]";

    /** The numbers of the level (all for none) that nobody owns. */
    private static Object prettyShop(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(c.db, "pretty_numbers", PRETTY)) {
            JsonObject n = e.getAsJsonObject();
            if (c.db.find("pretty_owned", "good_id", n.get("id")) != null) continue;
            if (c.str("pretty_level", "").isEmpty() || c.str("pretty_level").equals(n.get("pretty_level").getAsString())) rows.add(n);
        }
        return Db.page(rows, c);
    }

    /** Buys (BUY) or extends (RENEW) a number for amount months; 6600 when the diamonds are short. */
    private static Object prettyOrder(Call c) {
        JsonObject user = c.user();
        JsonObject number = null;
        for (JsonElement e : table(c.db, "pretty_numbers", PRETTY)) {
            if (e.getAsJsonObject().get("id").getAsLong() == c.num("good_id")) number = e.getAsJsonObject();
        }
        if (number == null) throw new Fail(1404, "靓号不存在");
        JsonObject owned = c.db.find("pretty_owned", "good_id", number.get("id"));
        boolean renew = "RENEW".equals(c.str("type"));
        if (renew ? owned == null || owned.get("uid").getAsLong() != user.get("uid").getAsLong() : owned != null) {
            throw new Fail(1409, renew ? "不是你的靓号" : "靓号已被购买");
        }
        int months = Math.max(1, c.integer("amount", 1));
        pay(user, number.get("diamond").getAsLong() * months);
        if (owned == null) {
            owned = c.db.add("pretty_owned", null, Db.obj("uid", user.get("uid"), "good_id", number.get("id"), "number", number.get("number"),
                    "diamond", number.get("diamond"), "pretty_level", number.get("pretty_level"), "expire_time", System.currentTimeMillis()));
        }
        owned.addProperty("expire_time", Math.max(owned.get("expire_time").getAsLong(), System.currentTimeMillis()) + months * 30 * DAY);
        return owned;
    }

    /** Takes diamonds from the user's wallet; status 6600 when it holds too few. */
    static void pay(JsonObject user, long diamonds) {
        JsonObject wallet = user.getAsJsonObject("wallet");
        if (wallet.get("diamond").getAsLong() < diamonds) throw new Fail(6600, "钻石不足");
        wallet.addProperty("diamond", wallet.get("diamond").getAsLong() - diamonds);
    }

    static void earn(JsonObject user, long diamonds) {
        JsonObject wallet = user.getAsJsonObject("wallet");
        wallet.addProperty("diamond", wallet.get("diamond").getAsLong() + diamonds);
    }

    /** A room red packet: the amount is paid now and split into number random parts of at least one. */
    private static Object sendRoomPacket(Call c) {
        JsonObject user = c.user();
        long amount = c.num("amount");
        int number = c.integer("number", 1);
        if (number < 1 || amount < number) throw new Fail(1002, "红包金额不足");
        pay(user, amount);
        JsonArray parts = new JsonArray();
        long left = amount;
        java.util.Random random = new java.util.Random(amount * 31 + number);
        for (int i = number; i > 1; i--) {
            long part = 1 + random.nextInt((int) Math.max(1, (left - i) * 2 / i));
            parts.add(part);
            left -= part;
        }
        parts.add(left);
        long now = System.currentTimeMillis();
        return Db.view(c.db.add("room_red_packets", "id", Db.obj("uid", user.get("uid"), "nick_name", user.get("nick_name"),
                "avatar", user.get("avatar"), "t", c.str("room_name", ""), "type", "ROOM", "room_id", c.num("room_id"),
                "amount", amount, "number", number, "receive_number", 0, "start_time", now + c.num("receive_second") * 1000,
                "end_time", now + c.num("receive_second") * 1000 + DAY, "_parts", parts, "_grabs", new JsonArray())));
    }

    /** The room's red packets that still have parts left and have not ended, for its combine info. */
    static JsonArray openPackets(Db db, long roomId) {
        JsonArray open = new JsonArray();
        for (JsonObject p : db.where("room_red_packets", "room_id", roomId)) {
            if (p.get("receive_number").getAsInt() < p.get("number").getAsInt() && p.get("end_time").getAsLong() > System.currentTimeMillis()) {
                open.add(Db.view(p));
            }
        }
        return open;
    }

    /** The gifts given during the room's current live record, newest first: who gave what to whom. */
    private static Object roomGiftRecords(Call c) {
        JsonObject room = c.db.need("voice_rooms", "voice_room_id", c.varLong("id"), 5110, "房间不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : c.db.where("gift_records", "live_record_id", room.get("live_record_id"))) {
            JsonObject giver = c.db.user(r.get("uid").getAsLong());
            String gift = c.db.need("gifts", "id", r.get("gift_id"), 1404, "礼物不存在").get("name").getAsString();
            long time = r.get("create_time").getAsLong();
            rows.add(0, Db.obj("uid", giver.get("uid"), "nick_name", giver.get("nick_name"), "avatar", giver.get("avatar"),
                    "content", c.db.user(r.get("target_uid").getAsLong()).get("nick_name").getAsString() + " " + gift + " x" + r.get("gift_num"),
                    "time", String.valueOf(time), "time_str", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(time)), "mystery", 0));
        }
        return Db.page(rows, c);
    }

    private static JsonObject roomPacket(Call c) {
        return c.db.need("room_red_packets", "id", c.varLong("id"), 1404, "红包不存在");
    }

    /** The grabs so far, largest marked. */
    private static Object roomPacketDetail(Call c) {
        JsonObject packet = roomPacket(c);
        JsonArray grabs = packet.getAsJsonArray("_grabs");
        long max = 0;
        for (JsonElement g : grabs) max = Math.max(max, g.getAsJsonObject().get("amount").getAsLong());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : grabs) {
            JsonObject row = g.getAsJsonObject().deepCopy();
            row.addProperty("is_max", row.get("amount").getAsLong() == max && grabs.size() == packet.get("number").getAsInt() ? 1 : 0);
            rows.add(row);
        }
        JsonObject page = Db.page(rows, c);
        for (String key : new String[]{"amount", "number", "id", "receive_number"}) page.add(key, packet.get(key));
        return page;
    }

    /** Grabs the next part: status 0 when none is left (or the user grabbed one), else 1 with its amount. */
    private static Object openRoomPacket(Call c) {
        JsonObject user = c.user();
        JsonObject packet = roomPacket(c);
        JsonArray grabs = packet.getAsJsonArray("_grabs");
        for (JsonElement g : grabs) {
            if (g.getAsJsonObject().get("uid").getAsLong() == user.get("uid").getAsLong()) return Db.obj("status", 0, "amount", 0);
        }
        if (grabs.size() >= packet.get("number").getAsInt()) return Db.obj("status", 0, "amount", 0);
        long amount = packet.getAsJsonArray("_parts").get(grabs.size()).getAsLong();
        earn(user, amount);
        grabs.add(Db.obj("uid", user.get("uid"), "nick_name", user.get("nick_name"), "avatar", user.get("avatar"),
                "amount", amount, "time", System.currentTimeMillis()));
        packet.addProperty("receive_number", grabs.size());
        return Db.obj("status", 1, "amount", amount);
    }

    private static Object sendChatPacket(Call c) {
        JsonObject user = c.user();
        c.db.user(c.num("target_uid"));
        pay(user, c.num("diamonds"));
        return Db.view(c.db.add("red_packets", "red_packet_id", Db.obj("uid", user.get("uid"), "target_uid", c.num("target_uid"),
                "diamonds", c.num("diamonds"), "status", "HAS_BEEN_SENT", "update_time", System.currentTimeMillis())));
    }

    /** A private red packet; receive (only its target, once) moves the diamonds to the target. */
    private static Object chatPacket(Call c, boolean receive) {
        JsonObject packet = c.db.need("red_packets", "red_packet_id", c.varLong("id"), 1404, "红包不存在");
        if (receive) {
            if (packet.get("target_uid").getAsLong() != c.uid()) throw new Fail(1403, "不是给你的红包");
            if (!"HAS_BEEN_SENT".equals(packet.get("status").getAsString())) throw new Fail(1409, "红包已领取");
            earn(c.user(), packet.get("diamonds").getAsLong());
            packet.addProperty("status", "RECEIVED");
            packet.addProperty("update_time", System.currentTimeMillis());
        }
        JsonObject view = Db.view(packet);
        view.add("send_user", Db.view(c.db.user(packet.get("uid").getAsLong())));
        view.add("target_user", Db.view(c.db.user(packet.get("target_uid").getAsLong())));
        return view;
    }

    private static final long WORLD_MESSAGE_PRICE = 10;
    /** The world chat room that every room's combine info names. */
    static final String WORLD_CHAT_ROOM = "1";

    private static Object worldMessage(Call c) {
        JsonObject user = c.user();
        pay(user, WORLD_MESSAGE_PRICE);
        return String.valueOf(user.getAsJsonObject("wallet").get("diamond").getAsLong());
    }

    static JsonObject headline(Db db) {
        JsonObject h = db.find("world_headlines", "current", true);
        return h != null && h.get("_end").getAsLong() > System.currentTimeMillis() ? h : null;
    }

    /** A headline as the app shows it (WorldHeadLinesVoBean): its protected (buffer) and then its open seconds left. */
    static JsonObject headlineView(JsonObject h) {
        long now = System.currentTimeMillis();
        JsonObject view = Db.view(h);
        view.remove("current");
        view.addProperty("buffer_time", Math.max(0, h.get("_buffer_end").getAsLong() - now) / 1000);
        view.addProperty("effective_time", (h.get("_end").getAsLong() - Math.max(now, h.get("_buffer_end").getAsLong())) / 1000);
        return view;
    }

    /**
     * A headline must outbid the current one (5109 with the current price when it does not). The
     * back end tells the world chat room of it over IM (WORLD_HEAD_SYS), and the rooms show it.
     */
    private static Object publishHeadline(Call c) {
        JsonObject user = c.user();
        long price = c.num("price");
        JsonObject current = headline(c.db);
        if (current != null && price <= current.get("diamonds").getAsLong()) throw new Fail(5109, "头条价格已变化");
        try {
            pay(user, price);
        } catch (Fail f) {
            throw new Fail(1023, "钻石不足");
        }
        for (JsonObject old : c.db.where("world_headlines", "current", true)) old.addProperty("current", false);
        long now = System.currentTimeMillis();
        JsonObject h = c.db.add("world_headlines", null, Db.obj("current", true, "uid", user.get("uid"), "nick_name", user.get("nick_name"),
                "avatar", user.get("avatar"), "voice_room_id", c.num("voice_room_id"), "_buffer_end", now + 60000, "_end", now + 300000,
                "head_lines_text", c.str("content", ""), "diamonds", price, "version", now));
        JsonObject view = headlineView(h);
        JsonObject room = c.db.find("voice_rooms", "voice_room_id", c.num("voice_room_id"));
        Im.toChatRoom(WORLD_CHAT_ROOM, Im.ACCOUNT, "WORLD_HEAD_SYS", view, room == null ? null
                : Db.obj("room", Db.obj("rid", room.get("voice_room_id"), "rtp", room.get("room_type"))));
        view.addProperty("user_diamonds", String.valueOf(user.getAsJsonObject("wallet").get("diamond").getAsLong()));
        return view;
    }

    /** Every gift with how many of it the user received and sent. */
    private static Object giftWall(Call c) {
        return giftWall(c.db, c.num("target_uid"));
    }

    static JsonObject giftWall(Db db, long uid) {
        JsonObject user = db.user(uid);
        JsonArray gifts = new JsonArray();
        for (JsonElement e : db.table("gifts")) {
            JsonObject g = e.getAsJsonObject();
            int received = 0, sent = 0;
            for (JsonObject r : db.where("gift_records", "gift_id", g.get("id"))) {
                if (r.get("target_uid").getAsLong() == uid) received += r.get("gift_num").getAsInt();
                if (r.get("uid").getAsLong() == uid) sent += r.get("gift_num").getAsInt();
            }
            gifts.add(Db.obj("id", g.get("id"), "name", g.get("name"), "icon", g.get("icon"), "price", g.get("price"),
                    "receive_gift_num", received, "send_gift_num", sent, "can_give", true));
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : table(db, "gift_groups", GIFT_GROUPS)) groups.add(giftGroup(db, e.getAsJsonObject(), gifts, uid));
        return Db.obj("user_info", Db.view(user), "gifts", gifts, "gift_groups", groups, "lucky_gifts", new JsonArray());
    }

    private static final String GIFT_GROUPS = "[{\"id\":1,\"name\":\"Rose and rocket\",\"gift_ids\":[1,2],"
            + "\"reward\":{\"name\":\"Candy\",\"icon\":\"https://img.localhost/g/3.png\",\"gift_id\":3}}]";

    /**
     * A gift set on a user's wall: its gifts with how many the user received, how many of them
     * ("got/all"), complete once each was received; its reward's type is 1 while it can be claimed,
     * 2 once claimed, else 0.
     */
    private static JsonObject giftGroup(Db db, JsonObject group, JsonArray wallGifts, long uid) {
        JsonArray members = new JsonArray();
        int got = 0;
        for (JsonElement id : group.getAsJsonArray("gift_ids")) {
            for (JsonElement g : wallGifts) {
                if (!g.getAsJsonObject().get("id").equals(id)) continue;
                members.add(g);
                if (g.getAsJsonObject().get("receive_gift_num").getAsInt() > 0) got++;
            }
        }
        boolean complete = got == members.size();
        boolean claimed = db.where("gift_group_claims", "uid", uid).stream().anyMatch(r -> r.get("group_id").equals(group.get("id")));
        JsonObject reward = group.getAsJsonObject("reward").deepCopy();
        reward.addProperty("type", claimed ? 2 : complete ? 1 : 0);
        return Db.obj("id", group.get("id"), "name", group.get("name"), "amount_tip", got + "/" + members.size(), "bg_url", "",
                "complete", complete, "reward", reward, "group_gifts", members);
    }

    /** The user claims a complete gift set's reward once: the reward gift goes to the backpack. */
    private static Object claimGiftGroup(Call c) {
        JsonObject wall = giftWall(c.db, c.uid());
        for (JsonElement e : wall.getAsJsonArray("gift_groups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("id").getAsLong() != c.num("group_id")) continue;
            int type = group.getAsJsonObject("reward").get("type").getAsInt();
            if (type == 2) throw new Fail(1409, "奖励已领取");
            if (type != 1) throw new Fail(1409, "套装未集齐");
            c.db.add("gift_group_claims", null, Db.obj("uid", c.uid(), "group_id", group.get("id"), "time", System.currentTimeMillis()));
            c.db.add("backpack", "back_pack_id", Db.obj("uid", c.uid(), "gift_id", group.getAsJsonObject("reward").get("gift_id"), "gift_num", 1));
            return true;
        }
        throw new Fail(1404, "套装不存在");
    }

    /** Friends when both follow each other; otherwise an application is recorded. */
    private static Object addFriend(Call c) {
        long me = c.uid();
        long other = c.num("friend_id");
        c.db.user(other);
        boolean friend = BaseEndpoints.follows(c.db, me, other) && BaseEndpoints.follows(c.db, other, me);
        if (!friend) c.db.add("friend_applies", null, Db.obj("uid", me, "target_uid", other, "time", System.currentTimeMillis()));
        return Db.obj("is_friend", friend);
    }

    private static final String MEDALS = "[{\"medal_id\":1,\"name\":\"Newcomer\",\"desc\":\"joined the app\",\"icon_url\":\"\"},"
            + "{\"medal_id\":2,\"name\":\"Generous\",\"desc\":\"sent a gift\",\"icon_url\":\"\"}]";

    /** The medals: the newcomer one every user holds, the generous one once a gift was sent. */
    private static Object medalWall(Call c) {
        return medalWall(c.db, c.num("targetUid") > 0 ? c.num("targetUid") : c.num("target_uid") > 0 ? c.num("target_uid") : c.uid());
    }

    static JsonObject medalWall(Db db, long uid) {
        JsonArray medals = new JsonArray();
        int got = 0;
        for (JsonElement e : table(db, "medals", MEDALS)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            long id = m.get("medal_id").getAsLong();
            boolean has = id == 1 || !db.where("gift_records", "uid", uid).isEmpty();
            JsonObject worn = db.find("worn_medals", "uid", uid);
            m.addProperty("backpack_id", uid * 100 + id);
            m.addProperty("data_status", !has ? "NOT_HAVE" : worn != null && worn.get("backpack_id").getAsLong() == uid * 100 + id ? "USING" : "NOT_USE");
            if (has) got++;
            medals.add(m);
        }
        JsonObject user = db.user(uid);
        return Db.obj("medals", medals, "user_info", Db.obj("uid", uid, "nick_name", user.get("nick_name"), "avatar", user.get("avatar"),
                "sex", user.get("sex"), "age", user.get("age")), "total_count", medals.size(), "receive_count", got);
    }

    private static Object wearMedal(Call c) {
        long backpack = c.num("back_pack_data_id");
        if (backpack / 100 != c.uid()) throw new Fail(1403, "不是你的勋章");
        JsonObject worn = c.db.find("worn_medals", "uid", c.uid());
        if (worn == null) worn = c.db.add("worn_medals", null, Db.obj("uid", c.uid()));
        worn.addProperty("backpack_id", backpack);
        return Db.obj("tip_msg", "佩戴成功");
    }

    private static List<JsonObject> guards(Db db, long roomId, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : db.where("guards", "voice_room_id", roomId)) {
            if (type != null && !type.equals(g.get("type").getAsString()) || g.get("expire").getAsLong() < System.currentTimeMillis()) continue;
            JsonObject u = db.user(g.get("uid").getAsLong());
            rows.add(Db.obj("uid", u.get("uid"), "nick_name", u.get("nick_name"), "avatar", u.get("avatar"), "sex", u.get("sex"),
                    "age", u.get("age"), "remaining_time", (g.get("expire").getAsLong() - System.currentTimeMillis()) / DAY + "d",
                    "level_type", g.get("type")));
        }
        return rows;
    }

    private static long guardPrice(String type) {
        return "GOLD".equals(type) ? 100 : 50;
    }

    private static JsonObject myGuard(Call c, long roomId) {
        for (JsonObject g : c.db.where("guards", "voice_room_id", roomId)) {
            if (g.get("uid").getAsLong() == c.uid() && g.get("expire").getAsLong() > System.currentTimeMillis()) return g;
        }
        return null;
    }

    private static Object guardPage(Call c) {
        String type = c.str("room_guard_type", "GOLD");
        JsonObject mine = myGuard(c, c.num("voice_room_id"));
        boolean renew = mine != null && type.equals(mine.get("type").getAsString());
        return Db.obj("uid", c.uid(), "voice_room_id", c.num("voice_room_id"), "five_room_guard_type", type,
                "five_room_pay_type", renew ? "RENEW" : "OPEN", "effective_date", renew ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(mine.get("expire").getAsLong()) : "",
                "diamonds", guardPrice(type), "day", 30);
    }

    /** Opens or renews a 30-day guard of the type; 1023 when the diamonds are short. */
    private static Object openGuard(Call c) {
        String type = c.str("five_room_guard_type", "GOLD");
        long roomId = c.num("voice_room_id");
        try {
            pay(c.user(), guardPrice(type));
        } catch (Fail f) {
            throw new Fail(1023, "钻石不足");
        }
        JsonObject mine = myGuard(c, roomId);
        if (mine == null || !type.equals(mine.get("type").getAsString())) {
            if (mine != null) c.db.remove("guards", mine);
            mine = c.db.add("guards", null, Db.obj("voice_room_id", roomId, "uid", c.uid(), "type", type, "expire", System.currentTimeMillis()));
        }
        mine.addProperty("expire", mine.get("expire").getAsLong() + 30 * DAY);
        return "";
    }

    private static final String TURTLES = "[{\"id\":701,\"name\":\"The lighthouse\",\"conundrum\":\"A man turns off a light and dies.\",\"answer\":\"He kept a lighthouse.\",\"degree\":1,\"classification\":1,\"attribute\":1,\"score\":4},"
            + "{\"id\":702,\"name\":\"The soup\",\"conundrum\":\"A man tastes soup and cries.\",\"answer\":\"It was not turtle soup before.\",\"degree\":2,\"classification\":1,\"attribute\":2,\"score\":5}]";

    /** The soups matching the filters (0 means any), with the filter labels. */
    private static Object turtles(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(c.db, "turtles", TURTLES)) {
            JsonObject t = e.getAsJsonObject();
            boolean match = true;
            for (String f : new String[]{"degree", "classification", "attribute"}) {
                if (c.num(f) != 0 && c.num(f) != t.get(f).getAsLong()) match = false;
            }
            if (match) rows.add(Db.obj("id", t.get("id"), "name", t.get("name"), "conundrum", t.get("conundrum"), "score", turtleScore(c.db, t)));
        }
        JsonObject page = Db.page(rows, c);
        JsonArray labels = json("[{\"id\":0,\"name\":\"All\"},{\"id\":1,\"name\":\"1\"},{\"id\":2,\"name\":\"2\"}]").getAsJsonArray();
        page.add("degrees", labels);
        page.add("classifications", labels);
        page.add("attributes", labels);
        return page;
    }

    /** A soup's score: the mean of the stars its games were rated with, else the catalogue's. */
    private static double turtleScore(Db db, JsonObject turtle) {
        double sum = 0;
        int n = 0;
        for (JsonObject mark : db.where("turtle_marks", "turtle_id", turtle.get("id"))) {
            if (mark.get("turtle_score").getAsDouble() <= 0) continue;
            sum += mark.get("turtle_score").getAsDouble();
            n++;
        }
        return n == 0 ? turtle.get("score").getAsDouble() : sum / n;
    }

    /**
     * A user rates a game once: the soup's stars (turtle_score), and the host's MVP (mvp_uid) or a
     * player's rating of the host (host_score). The reward follows the stored rating: the MVP's when
     * the host named an MVP, the player's for a player's rating, none for a rating without either.
     */
    private static Object markTurtle(Call c, boolean host) {
        JsonObject game = c.db.need("turtle_games", "game_id", c.num("game_id"), 1404, "游戏不存在");
        for (JsonObject old : c.db.where("turtle_marks", "game_id", game.get("game_id"))) {
            if (old.get("uid").getAsLong() == c.uid()) throw new Fail(1409, "已评分");
        }
        JsonObject mark = c.db.add("turtle_marks", null, Db.obj("game_id", game.get("game_id"), "turtle_id", game.get("turtle_id"),
                "uid", c.uid(), "turtle_score", Double.parseDouble(c.str("turtle_score", "0")),
                "mvp_uid", host ? c.num("mvp_uid") : 0, "host_score", host ? 0 : Double.parseDouble(c.str("host_score", "0"))));
        String reward = host ? mark.get("mvp_uid").getAsLong() > 0 ? "turtle_mvp" : ""
                : mark.get("turtle_score").getAsDouble() > 0 || mark.get("host_score").getAsDouble() > 0 ? "turtle_player" : "";
        return Db.obj("reward", reward);
    }

    private static Object createTurtle(Call c) {
        JsonObject t = null;
        for (JsonElement e : table(c.db, "turtles", TURTLES)) {
            if (e.getAsJsonObject().get("id").getAsLong() == c.num("turtle_id")) t = e.getAsJsonObject();
        }
        if (t == null) throw new Fail(1404, "题目不存在");
        JsonObject game = c.db.add("turtle_games", "game_id", Db.obj("turtle_id", t.get("id"), "live_record_id", c.num("live_record_id")));
        for (String key : new String[]{"name", "conundrum", "answer", "degree", "classification", "attribute"}) game.add(key, t.get(key));
        return game;
    }

    /**
     * The room's PK: an open starts both sides at 0 (gifts to the seats of a side add to it, see
     * RoomEndpoints.giftGiven), an update changes the punishment, a quit ends it. Answers the room's
     * dynamic data (PKInfoBean: version, the sides and the seats' heart-beat values).
     */
    private static Object pk(Call c, String state) {
        long record = c.num("live_record_id");
        JsonObject room = RoomEndpoints.roomOfRecord(c.db, record);
        JsonObject pk = c.db.find("pks", "live_record_id", record);
        if (pk == null) pk = c.db.add("pks", null, Db.obj("live_record_id", record));
        if ("QUIT".equals(state) && !pk.has("punishment")) throw new Fail(1409, "PK未开启");
        if ("QUIT".equals(state)) {
            pk.remove("punishment");
        } else {
            if (!pk.has("punishment")) {
                pk.addProperty("left_all", 0);
                pk.addProperty("right_all", 0);
            }
            pk.addProperty("punishment", c.str("punishment", ""));
        }
        return RoomEndpoints.dynamicData(c.db, RoomEndpoints.touch(room));
    }

    private static final String BOXES = "[{\"id\":1,\"countdown\":0},{\"id\":2,\"countdown\":600000}]";

    /** The room's treasure boxes (list), or opening one (with its id): status 1 is ready, 2 opened. */
    private static Object gameBox(Call c) {
        JsonObject round = c.db.find("box_rounds", "uid", c.uid());
        if (round == null) {
            round = c.db.add("box_rounds", "record_id", Db.obj("uid", c.uid(), "boxes", json(BOXES), "start", System.currentTimeMillis()));
        }
        long elapsed = System.currentTimeMillis() - round.get("start").getAsLong();
        for (JsonElement e : round.getAsJsonArray("boxes")) {
            JsonObject box = e.getAsJsonObject();
            if (!box.has("status") || box.get("status").getAsInt() != 2) {
                long left = Math.max(0, box.get("countdown").getAsLong() - elapsed);
                box.addProperty("status", left == 0 ? 1 : 0);
                box.addProperty("left", left);
            }
        }
        if (c.num("id") == 0) {
            JsonArray boxes = new JsonArray();
            for (JsonElement e : round.getAsJsonArray("boxes")) {
                JsonObject box = e.getAsJsonObject().deepCopy();
                box.add("countdown", box.remove("left"));
                boxes.add(box);
            }
            return Db.obj("record_id", round.get("record_id"), "boxes", boxes);
        }
        for (JsonElement e : round.getAsJsonArray("boxes")) {
            JsonObject box = e.getAsJsonObject();
            if (box.get("id").getAsLong() != c.num("id")) continue;
            if (box.get("status").getAsInt() != 1) throw new Fail(1409, "宝箱还不能开");
            box.addProperty("status", 2);
            JsonObject gift = c.db.table("gifts").get((int) (box.get("id").getAsLong() % c.db.table("gifts").size())).getAsJsonObject();
            c.db.add("backpack", "back_pack_id", Db.obj("uid", c.uid(), "gift_id", gift.get("id"), "gift_num", 1));
            return Db.obj("name", gift.get("name"), "icon", gift.get("icon"), "count", 1);
        }
        throw new Fail(1404, "宝箱不存在");
    }

    private static final String MUSIC_STOCK = "[{\"id\":801,\"name\":\"Morning.mp3\",\"song_name\":\"Morning\",\"singer\":\"Ann\",\"url\":\"cdn/music/801.mp3\",\"content_size\":2048000},"
            + "{\"id\":802,\"name\":\"Night.mp3\",\"song_name\":\"Night\",\"singer\":\"Ben\",\"url\":\"cdn/music/802.mp3\",\"content_size\":3072000}]";

    /** The room's songs, the last one put on top first, then in the order they were added. */
    private static List<JsonObject> playlist(Db db, long roomId) {
        List<JsonObject> rows = new ArrayList<>(db.where("room_music", "room_id", roomId));
        rows.sort((a, b) -> Long.compare(b.has("top_time") ? b.get("top_time").getAsLong() : 0, a.has("top_time") ? a.get("top_time").getAsLong() : 0));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) out.add(Db.view(row));
        return out;
    }

    /** A song uploaded from the phone joins the room's list; answers the list. */
    private static Object uploadMusic(Call c) {
        c.db.add("room_music", "id", Db.obj("room_id", c.num("roomId"), "name", c.str("name"), "song_name", c.str("songName"),
                "singer", c.str("singer"), "url", c.str("url"), "content_size", c.num("contentSize"), "desc", c.str("desc", ""),
                "uploader", c.str("uploader"), "create_time", System.currentTimeMillis(), "status", 2));
        return Db.page(playlist(c.db, c.num("roomId")), c);
    }

    /** The song library, searched by name or singer (where); status 1 marks songs already in the room's list. */
    private static Object musicStock(Call c) {
        String where = c.str("where", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(c.db, "music_stock", MUSIC_STOCK)) {
            JsonObject song = e.getAsJsonObject().deepCopy();
            if (!where.isEmpty() && !(song.get("song_name").getAsString() + song.get("singer").getAsString()).contains(where)) continue;
            boolean added = false;
            for (JsonObject row : c.db.where("room_music", "room_id", c.num("roomId"))) {
                if (row.has("stock_id") && row.get("stock_id").getAsLong() == song.get("id").getAsLong()) added = true;
            }
            song.addProperty("status", added ? 1 : 0);
            rows.add(song);
        }
        return Db.page(rows, c);
    }
}
