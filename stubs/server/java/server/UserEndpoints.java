package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the account part of the app (mine tab, profiles, fans and follows, settings,
 * password and asset protection, backpack, garage, guards, diamond goods and orders, private
 * photos, real-name verification, auto-greeting, contracts) and the profiles the back end gives NIM
 * (nim/user/{accid}, read by the NIM stand-in). Every answer is computed from the tables; a
 * change (a new password, a chat limit, a bought order) is what later calls read. One call is for
 * tests and tries, not the app: POST debug/sollatix/verify?uid= (the review that lets an
 * auto-greeting strategy be used).
 */
final class UserEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Server s) {
        s.get("api/auth/user/mine/tab", c -> Db.obj("schema", userView(c.db, c.user()), "items", c.db.table("mine_tab")));
        s.get("api/auth/user/profile", UserEndpoints::profile);
        s.get("h5/visitor.html", UserEndpoints::visitorPage);
        s.get("nim/user/{accid}", UserEndpoints::forNim);
        s.get("api/auth/fans", UserEndpoints::fans);
        s.get("api/auth/attentions/relation", UserEndpoints::relation);
        s.delete("api/auth/friend/status", UserEndpoints::removeFriend);
        s.get("api/auth/user/account/status", UserEndpoints::accountStatus);
        s.get("api/auth/user/type", UserEndpoints::cancelAccount);
        s.post("api/auth/user/setting/chat/limit", UserEndpoints::chatLimit);
        s.get("api/auth/contract", UserEndpoints::contractWall);
        s.get("api/auth/contract/{uid}", UserEndpoints::contractWith);
        s.post("api/auth/contract", UserEndpoints::answerContract);
        s.put("api/auth/contract", UserEndpoints::operateContract);
        s.put("api/auth/contract/apply", UserEndpoints::answerRemove);
        s.post("api/auth/contract/positions", UserEndpoints::buyPlace);
        s.get("api/auth/user/guild/role", c -> Db.obj("url", text(c.user(), "guild_url")));
        s.get("api/auth/app/version", c -> c.db.object("app_version"));
        s.post("api/auth/user/phone/bind", UserEndpoints::bindPhone);
        s.put("api/auth/user/info/password", UserEndpoints::password);
        s.post("api/auth/user/setting/property/safe", UserEndpoints::propertySafe);
        s.get("api/auth/guard/list", UserEndpoints::guards);
        s.get("api/auth/garage", c -> Db.page(c.db.where("garage", "uid", c.num("target_uid")), c));
        s.get("api/auth/backpack", UserEndpoints::backpack);
        s.get("cdn/files/{name}", c -> Files.readAllBytes(Path.of(System.getProperty("server.data", "stubs/server/data.json"))
                .resolveSibling("files").resolve(c.var("name"))));
        s.get("api/auth/backpack/send", UserEndpoints::sendBackpack);
        s.get("api/auth/diamond/goods", UserEndpoints::goods);
        s.post("api/auth/orders", UserEndpoints::createOrder);
        s.get("api/auth/orders/check", UserEndpoints::checkOrder);
        s.post("api/auth/photos/unlock", UserEndpoints::unlockPhoto);
        s.post("api/auth/user/face/report/info", UserEndpoints::faceReport);
        s.post("api/auth/user/face/result/callback", c -> {
            c.db.need("face_orders", "order_no", c.str("orderNo"), 1404, "认证订单不存在").addProperty("reported", true);
            // A user who passed the real-name check may open a voice room.
            c.user().addProperty("create_live_entrance", 3);
            return "";
        });
        s.get("api/auth/sollatix/home", UserEndpoints::sollatixHome);
        s.post("api/auth/sollatix/strategy", UserEndpoints::saveStrategy);
        s.post("api/auth/sollatix/strategy/switch/{status}", UserEndpoints::switchStrategy);
        s.get("api/auth/sollatix/record", c -> Db.page(records(c), c));
        s.delete("api/auth/sollatix/record", UserEndpoints::deleteRecords);
        s.post("debug/sollatix/verify", c -> {
            c.db.need("sollatix", "uid", c.num("uid"), 404, "no strategy").addProperty("verify_status", c.str("status", "VERIFYED"));
            return "";
        });
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** The user as the app's UserInfo, with the counts that follow from the tables (new_fans, new_visitors: since the fans or visitors list was last opened). */
    static JsonObject userView(Db db, JsonObject user) {
        JsonObject view = Db.view(user);
        long uid = user.get("uid").getAsLong();
        long seen = user.has("_fans_seen") ? user.get("_fans_seen").getAsLong() : 0;
        long visitorsSeen = user.has("_visitors_seen") ? user.get("_visitors_seen").getAsLong() : 0;
        view.addProperty("fans", db.where("follows", "target_uid", uid).size());
        view.addProperty("new_fans", db.where("follows", "target_uid", uid).stream().filter(f -> f.get("time").getAsLong() > seen).count());
        view.addProperty("visitors", db.where("visits", "uid", uid).size());
        view.addProperty("new_visitors", db.where("visits", "uid", uid).stream().filter(v -> v.get("time").getAsLong() > visitorsSeen).count());
        view.addProperty("attentions", db.where("follows", "uid", uid).size());
        return view;
    }

    /** 1 both follow each other, 2 the viewer follows the user, 0 neither (as RelationBean.relation). */
    private static int relationTo(Db db, long viewer, long uid) {
        if (!BaseEndpoints.follows(db, viewer, uid)) return 0;
        return BaseEndpoints.follows(db, uid, viewer) ? 1 : 2;
    }

    private static Object profile(Call c) {
        long me = c.uid();
        long target = c.num("target_uid") > 0 ? c.num("target_uid") : c.num("uid");
        JsonObject user = c.db.user(target);
        if (me != target) {
            // One row a visitor: a new visit moves it up and counts as new again.
            c.db.remove("visits", c.db.where("visits", "uid", target).stream().filter(v -> v.get("visitor_uid").getAsLong() == me).findFirst().orElse(null));
            c.db.add("visits", null, Db.obj("uid", target, "visitor_uid", me, "time", System.currentTimeMillis()));
        }
        List<JsonObject> contracts = shownContracts(c.db, target);
        JsonArray heldMedals = new JsonArray();
        for (JsonElement m : RoomExtrasEndpoints.medalWall(c.db, target).getAsJsonArray("medals")) {
            if (!"NOT_HAVE".equals(m.getAsJsonObject().get("data_status").getAsString())) heldMedals.add(m);
        }
        long roomId = BaseEndpoints.author(c.db, target).get("voice_room_id").getAsLong();
        JsonObject room = c.db.find("voice_rooms", "voice_room_id", roomId);
        // The user's make-friend card (its voice and tags) as the About tab's AccompanyBean.
        JsonObject card = c.db.find("cards", "uid", target);
        JsonObject accompany = card == null ? null : HomeEndpoints.card(c.db, card);
        if (accompany != null) {
            accompany.add("tags", accompany.get("card_tags"));
            accompany.add("status", card.get("card_verify_status"));
        }
        return Db.obj("user_info", userView(c.db, user), "accompany", accompany,
                "relation", Db.obj("attention", BaseEndpoints.follows(c.db, me, target), "distance", "", "can_chat", true),
                "contract_info", contracts, "voice_room_id", roomId, "gift_wall", giftWall(c.db, target),
                "voice_room", room == null ? null : Db.obj("voice_room_id", roomId, "room_name", room.get("name"), "cover_img", room.get("cover")),
                "gift_wall_simple", giftWall(c.db, target), "gift_group_wall", giftGroupWall(c.db, target),
                "medal_wall", Db.obj("medals", heldMedals));
    }

    /** The About tab's gift sets: each set, and how many of the sets' gift kinds the user received of all of them. */
    private static JsonObject giftGroupWall(Db db, long uid) {
        JsonArray groups = RoomExtrasEndpoints.giftWall(db, uid).getAsJsonArray("gift_groups");
        int kinds = 0, received = 0;
        for (JsonElement g : groups) {
            for (JsonElement gift : g.getAsJsonObject().getAsJsonArray("group_gifts")) {
                kinds++;
                if (gift.getAsJsonObject().get("receive_gift_num").getAsInt() > 0) received++;
            }
        }
        return Db.obj("gift_groups", groups, "receive_gift_kind_cnt", received, "total_gift_kind_cnt", kinds);
    }

    /**
     * The visitors page (h5/visitor.html, shown in the app's web screen, which sends the token): who
     * opened the user's profile, newest first; all of them are seen now (no new visitors).
     */
    private static Object visitorPage(Call c) {
        JsonObject me = c.user();
        me.addProperty("_visitors_seen", System.currentTimeMillis());
        List<JsonObject> visits = c.db.where("visits", "uid", me.get("uid").getAsLong());
        visits.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>访客</title></head><body><ul>");
        for (JsonObject v : visits) {
            JsonObject visitor = c.db.user(v.get("visitor_uid").getAsLong());
            html.append("<li><a href=\"wlpeanut://trend/user?uid=").append(visitor.get("uid").getAsLong()).append("\">")
                    .append(text(visitor, "nick_name").replace("&", "&amp;").replace("<", "&lt;")).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The profile that the back end gives NIM for an IM account (the NIM stand-in reads it): name, avatar and the
     * extension that the app reads from NIM's user info, the profile that messages carry (uid, gender, age ...) and vip (1 or 0).
     */
    private static Object forNim(Call c) {
        for (JsonElement u : c.db.table("users")) {
            JsonObject user = u.getAsJsonObject();
            if (c.var("accid").equals(user.getAsJsonObject("im_account").get("accid").getAsString())) {
                JsonObject extension = Im.sender(user).getAsJsonObject("info");
                extension.addProperty("vip", user.has("vip") && user.get("vip").getAsBoolean() ? 1 : 0);
                return Db.obj("name", user.get("nick_name"), "avatar", user.get("avatar"), "extension", extension);
            }
        }
        throw new Fail(1001, "用户不存在");
    }

    /** Contract places each user has at first; more are bought for PLACE_PRICE diamonds each. */
    private static final int CONTRACT_PLACES = 3;
    private static final int PLACE_PRICE = 520;
    /** Diamonds a contract costs to end without the partner's consent. */
    private static final int FORCE_REMOVE = 100;

    /**
     * A contract is one row per side in "contracts" (_owner, the partner's uid, the same id for
     * both); a contract gift's request waits in "contract_applies" for the target's answer.
     */
    /** The user's contracts that the wall shows (not hidden), as the profile and the room card list them. */
    static List<JsonObject> shownContracts(Db db, long uid) {
        List<JsonObject> contracts = new ArrayList<>();
        for (JsonObject r : contractsOf(db, uid)) if (r.get("is_hide").getAsInt() == 0) contracts.add(contractView(db, r));
        return contracts;
    }

    private static List<JsonObject> contractsOf(Db db, long owner) {
        return db.where("contracts", "_owner", owner);
    }

    private static JsonObject contractBetween(Db db, long owner, long partner) {
        for (JsonObject r : contractsOf(db, owner)) if (r.get("uid").getAsLong() == partner) return r;
        return null;
    }

    private static int freePlaces(Db db, long uid) {
        JsonObject user = db.user(uid);
        return CONTRACT_PLACES + (user.has("_contract_places") ? user.get("_contract_places").getAsInt() : 0) - contractsOf(db, uid).size();
    }

    /** The row as the app's ContractInfoWrapper, with the partner's name and avatar. */
    private static JsonObject contractView(Db db, JsonObject row) {
        JsonObject view = Db.view(row);
        JsonObject partner = db.user(row.get("uid").getAsLong());
        view.add("nick_name", partner.get("nick_name"));
        view.add("avatar", partner.get("avatar"));
        return view;
    }

    /** The user's contracts, the default one first, and the number of free places (as ContractWalWrapper). */
    private static Object contractWall(Call c) {
        List<JsonObject> relations = contractsOf(c.db, c.num("target_uid"));
        relations.sort((a, b) -> Integer.compare(b.get("is_default").getAsInt(), a.get("is_default").getAsInt()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : relations) rows.add(contractView(c.db, r));
        return Db.obj("relations", rows, "empty_position", Math.max(0, freePlaces(c.db, c.num("target_uid"))),
                "unlock_position", PLACE_PRICE, "force_remove", FORCE_REMOVE);
    }

    /** The contract with the user, as the app's Contract: its id is the contract gift's type (null when none). */
    private static Object contractWith(Call c) {
        JsonObject row = contractBetween(c.db, c.uid(), c.varLong("uid"));
        return row == null ? null : Db.obj("id", row.get("contract_type"));
    }

    /**
     * A contract gift (target_contract_role) sent to a target: with a contract of the gift's type
     * it raises that contract's level progress; otherwise it asks the target to make (or change
     * to) a contract of the role. 601 when a new contract finds the sender without a free place.
     * Checked before the gift is paid; the caller adds the requests after.
     */
    static List<JsonObject> contractRequests(Call c, JsonObject gift, List<Long> targets) {
        List<JsonObject> requests = new ArrayList<>();
        long role = c.num("target_contract_role");
        if (role <= 0) return requests;
        long me = c.uid();
        long type = gift.has("contract_type") ? gift.get("contract_type").getAsLong() : 0;
        String name = "";
        if (gift.has("contract_roles")) {
            for (JsonElement r : gift.getAsJsonArray("contract_roles")) {
                if (r.getAsJsonObject().get("id").getAsLong() == role) name = r.getAsJsonObject().get("name").getAsString();
            }
        }
        for (long target : targets) {
            JsonObject current = contractBetween(c.db, me, target);
            if (current != null && current.get("contract_type").getAsLong() == type) {
                long worth = gift.get("price").getAsLong() * c.integer("gift_num", 1);
                for (JsonObject side : c.db.where("contracts", "id", current.get("id"))) {
                    JsonObject level = side.getAsJsonObject("level");
                    level.addProperty("current", level.get("current").getAsLong() + worth);
                }
                continue;
            }
            if (current == null && freePlaces(c.db, me) <= 0) throw new Fail(601, "契约位已满，购买一个契约位需要" + PLACE_PRICE + "钻石");
            requests.add(Db.obj("uid", me, "target_uid", target, "contract_type", type, "name", name,
                    "gift_icon", gift.get("icon")));
        }
        return requests;
    }

    /**
     * status 1 from the target makes the contract (or changes the current one to the request's
     * type); 0 from either side drops the request; the sender's 1 leaves it waiting.
     */
    private static Object answerContract(Call c) {
        long me = c.uid();
        JsonObject request = c.db.need("contract_applies", "id", c.num("id"), 1404, "契约申请已失效");
        long from = request.get("uid").getAsLong();
        long to = request.get("target_uid").getAsLong();
        if (me != from && me != to) throw new Fail(1404, "契约申请已失效");
        if (c.integer("status", 0) == 0) {
            c.db.remove("contract_applies", request);
            return "";
        }
        if (me == from) return "";
        if (contractBetween(c.db, from, to) == null) {
            if (freePlaces(c.db, from) <= 0 || freePlaces(c.db, to) <= 0) throw new Fail(601, "契约位已满");
            long id = c.db.newId();
            for (long[] side : new long[][]{{from, to}, {to, from}}) {
                c.db.add("contracts", null, Db.obj("id", id, "_owner", side[0], "uid", side[1],
                        "create_time", System.currentTimeMillis(), "is_default", contractsOf(c.db, side[0]).isEmpty() ? 1 : 0,
                        "is_hide", 0, "is_level_hide", 0, "type", 0, "level", Db.obj("level", 1, "current", 0, "next_level", 1000)));
            }
        }
        for (JsonObject side : c.db.where("contracts", "id", contractBetween(c.db, from, to).get("id"))) {
            side.add("contract_type", request.get("contract_type"));
            side.getAsJsonObject("level").add("name", request.get("name"));
        }
        c.db.remove("contract_applies", request);
        return "";
    }

    /**
     * Tells the target of a contract request over IM, as the server does: the CREATE_CONTRACT
     * command (ContractCreateAttachment) that the target's app answers in its dialog.
     */
    static void askContract(Db db, JsonObject request) {
        JsonObject from = db.user(request.get("uid").getAsLong());
        JsonObject to = db.user(request.get("target_uid").getAsLong());
        String nick = text(from, "nick_name");
        Im.toUser(accid(to), Im.ACCOUNT, "CREATE_CONTRACT", Db.obj("id", request.get("id"), "gift_icon", request.get("gift_icon"), "from_nick_name", nick,
                "m", nick + "请求与你建立" + text(request, "name") + "契约", "avatars", List.of(text(from, "avatar"), text(to, "avatar")),
                "h", List.of(Db.obj("content", nick))));
    }

    private static String accid(JsonObject user) {
        return user.getAsJsonObject("im_account").get("accid").getAsString();
    }

    /**
     * The owner's settings of one contract (operate 0/2 default on/off, 3/4 hidden, 5/6 level
     * hidden), a request to end it (1, answered by the partner) or its forced end (7, paid).
     */
    private static Object operateContract(Call c) {
        JsonObject user = c.user();
        long me = c.uid();
        JsonObject row = null;
        for (JsonObject r : c.db.where("contracts", "id", c.num("id"))) if (r.get("_owner").getAsLong() == me) row = r;
        if (row == null) throw new Fail(1404, "契约不存在");
        int operate = c.integer("operate", -1);
        if (operate == 0) for (JsonObject r : contractsOf(c.db, me)) r.addProperty("is_default", 0);
        if (operate == 0 || operate == 2) row.addProperty("is_default", operate == 0 ? 1 : 0);
        else if (operate == 3 || operate == 4) row.addProperty("is_hide", operate == 3 ? 1 : 0);
        else if (operate == 5 || operate == 6) row.addProperty("is_level_hide", operate == 5 ? 1 : 0);
        else if (operate == 1) {
            // The partner is asked over IM (CONTRACT_REMOVE_APPLY, answered at api/auth/contract/apply).
            row.addProperty("_remove_by", me);
            JsonObject partner = c.db.user(row.get("uid").getAsLong());
            Im.toUser(accid(partner), Im.ACCOUNT, "CONTRACT_REMOVE_APPLY", Db.obj("rid", row.get("id"),
                    "m", text(user, "nick_name") + "请求与你解除" + text(row.getAsJsonObject("level"), "name") + "契约",
                    "avatars", List.of(text(user, "avatar"), text(partner, "avatar"))));
        } else if (operate == 7) {
            JsonObject wallet = user.getAsJsonObject("wallet");
            if (wallet.get("diamond").getAsLong() < FORCE_REMOVE) throw new Fail(6600, "钻石不足");
            wallet.addProperty("diamond", wallet.get("diamond").getAsLong() - FORCE_REMOVE);
            for (JsonObject side : c.db.where("contracts", "id", row.get("id"))) c.db.remove("contracts", side);
        } else throw new Fail(1002, "不支持的操作");
        return "";
    }

    /** The partner answers a request to end the contract: 1 ends it, 0 keeps it. */
    private static Object answerRemove(Call c) {
        long me = c.uid();
        List<JsonObject> sides = c.db.where("contracts", "id", c.num("id"));
        JsonObject asked = null;
        for (JsonObject side : sides) {
            if (side.has("_remove_by") && side.get("uid").getAsLong() == me) asked = side;
        }
        if (asked == null) throw new Fail(1404, "解除申请已失效");
        if (c.integer("status", 0) == 1) for (JsonObject side : sides) c.db.remove("contracts", side);
        else asked.remove("_remove_by");
        return "";
    }

    /** Buys the user one more contract place. */
    private static Object buyPlace(Call c) {
        JsonObject user = c.user();
        JsonObject wallet = user.getAsJsonObject("wallet");
        if (wallet.get("diamond").getAsLong() < PLACE_PRICE) throw new Fail(6600, "钻石不足");
        wallet.addProperty("diamond", wallet.get("diamond").getAsLong() - PLACE_PRICE);
        user.addProperty("_contract_places", (user.has("_contract_places") ? user.get("_contract_places").getAsInt() : 0) + 1);
        return "";
    }

    /** Every gift with how many of it the user received (from the gift records); each can be given. */
    static JsonObject giftWall(Db db, long uid) {
        JsonArray gifts = new JsonArray();
        int received = 0;
        for (JsonElement g : db.table("gifts")) {
            long id = g.getAsJsonObject().get("id").getAsLong();
            int num = 0;
            for (JsonObject r : db.where("gift_records", "target_uid", uid)) {
                if (r.get("gift_id").getAsLong() == id) num += r.get("gift_num").getAsInt();
            }
            if (num > 0) received++;
            gifts.add(Db.obj("id", id, "name", g.getAsJsonObject().get("name"), "icon", g.getAsJsonObject().get("icon"),
                    "receive_gift_num", num, "can_give", true));
        }
        return Db.obj("gifts", gifts, "total_gift_kind_cnt", gifts.size(), "receive_gift_kind_cnt", received);
    }

    /** type FANS: who follows me (all seen now: no new fans); ATTENTIONS: whom I follow. Newest first. */
    private static Object fans(Call c) {
        long me = c.uid();
        boolean fans = !"ATTENTIONS".equals(c.str("type"));
        if (fans) c.user().addProperty("_fans_seen", System.currentTimeMillis());
        List<JsonObject> follows = c.db.where("follows", fans ? "target_uid" : "uid", me);
        follows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : follows) {
            JsonObject user = c.db.user(f.get(fans ? "uid" : "target_uid").getAsLong());
            rows.add(Db.obj("uid", user.get("uid"), "nick_name", user.get("nick_name"), "avatar", user.get("avatar"),
                    "sex", user.get("sex"), "create_time", f.get("time"), "relation", relationTo(c.db, me, user.get("uid").getAsLong()),
                    "voice_room_id", BaseEndpoints.author(c.db, user.get("uid").getAsLong()).get("voice_room_id")));
        }
        return Db.page(rows, c);
    }

    private static Object relation(Call c) {
        long me = c.uid();
        long target = c.num("target_uid");
        JsonObject user = c.db.user(target);
        boolean friend = BaseEndpoints.follows(c.db, me, target) && BaseEndpoints.follows(c.db, target, me);
        return Db.obj("friend", friend ? 1 : 0, "vip", user.has("vip") && user.get("vip").getAsBoolean(),
                "sex", user.get("sex"), "age", user.has("age") ? user.get("age") : null);
    }

    /** Ends a friendship: neither follows the other any more. */
    private static Object removeFriend(Call c) {
        long me = c.uid();
        long target = c.num("des_uid");
        for (JsonObject f : c.db.where("follows", "uid", me)) {
            if (f.get("target_uid").getAsLong() == target) c.db.remove("follows", f);
        }
        for (JsonObject f : c.db.where("follows", "uid", target)) {
            if (f.get("target_uid").getAsLong() == me) c.db.remove("follows", f);
        }
        return true;
    }

    private static Object accountStatus(Call c) {
        boolean cancel = c.user().has("_cancel_time");
        return Db.obj("cancel", cancel, "content", cancel ? "注销审核中" : "账号状态正常");
    }

    /** type 1 asks for the account to be cancelled. */
    private static Object cancelAccount(Call c) {
        JsonObject user = c.user();
        if (c.integer("type", 0) != 1) throw new Fail(1002, "不支持的操作");
        if (user.has("_cancel_time")) throw new Fail(1008, "已提交注销审核");
        user.addProperty("_cancel_time", System.currentTimeMillis());
        return "";
    }

    private static Object chatLimit(Call c) {
        String type = c.str("chat_limit");
        if (!List.of("ALL", "ATTENTION", "FANS").contains(type)) throw new Fail(1002, "参数错误");
        JsonObject user = c.user();
        if (!user.has("setting_info")) user.add("setting_info", new JsonObject());
        user.getAsJsonObject("setting_info").addProperty("chat_limit", type);
        return true;
    }

    private static Object bindPhone(Call c) {
        JsonObject user = c.user();
        String tel = c.str("tel");
        if (c.db.find("users", "phone", tel) != null) throw new Fail(1009, "该手机号已绑定其他账号");
        LoginEndpoints.checkCode(c.db, tel, c.str("ticket"));
        user.addProperty("phone", tel);
        return userView(c.db, user);
    }

    /** The SMS code goes to the phone the account is bound to; the next password login needs the new one. */
    private static Object password(Call c) {
        JsonObject user = c.user();
        LoginEndpoints.checkCode(c.db, text(user, "phone"), c.str("ticket"));
        String md5 = c.str("password");
        if (md5 == null || !md5.matches("[0-9a-f]{32}")) throw new Fail(1002, "密码格式错误");
        user.addProperty("_password", md5);
        return "";
    }

    private static Object propertySafe(Call c) {
        JsonObject user = c.user();
        LoginEndpoints.checkCode(c.db, text(user, "phone"), c.str("ticket"));
        user.addProperty("safe", c.integer("status", 0));
        return "";
    }

    /** A user's guards: senders ranked by the diamonds their gifts to the user were worth. */
    private static Object guards(Call c) {
        long uid = c.num("target_uid") > 0 ? c.num("target_uid") : c.num("uid");
        Map<Long, Long> intimacy = new LinkedHashMap<>();
        for (JsonObject r : c.db.where("gift_records", "target_uid", uid)) {
            JsonObject gift = c.db.find("gifts", "id", r.get("gift_id"));
            long worth = gift == null ? 0 : gift.get("price").getAsLong() * r.get("gift_num").getAsLong();
            intimacy.merge(r.get("uid").getAsLong(), worth, Long::sum);
        }
        List<Map.Entry<Long, Long>> ranked = new ArrayList<>(intimacy.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray front = new JsonArray();
        JsonArray rest = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject sender = c.db.user(ranked.get(i).getKey());
            JsonObject row = Db.obj("uid", sender.get("uid"), "nick", sender.get("nick_name"), "avatar", sender.get("avatar"),
                    "intimacy", ranked.get(i).getValue(), "rank", i + 1);
            (i < 3 ? front : rest).add(row);
        }
        return Db.obj("front_rank_list", front, "rank_list", rest, "has_next", false);
    }

    /** The backpack's gifts as the app's PackageBean, for the type ALL or GIFT; uid 0 or none: the caller's own. */
    private static Object backpack(Call c) {
        String type = c.str("type", "ALL");
        List<JsonObject> rows = new ArrayList<>();
        if ("ALL".equals(type) || "GIFT".equals(type)) {
            for (JsonObject item : c.db.where("backpack", "uid", c.num("uid") > 0 ? c.num("uid") : c.uid())) {
                JsonObject gift = c.db.need("gifts", "id", item.get("gift_id"), 1404, "礼物不存在");
                rows.add(Db.obj("id", item.get("back_pack_id"), "name", gift.get("name"), "icon_url", gift.get("icon"),
                        "amount", item.get("gift_num"), "data_type", "GIFT", "give_status", 1, "price", gift.get("price")));
            }
        }
        return Db.page(rows, c);
    }

    /** Gives one of the user's backpack items to another user. */
    private static Object sendBackpack(Call c) {
        JsonObject user = c.user();
        JsonObject item = c.db.need("backpack", "back_pack_id", c.num("back_pack_data_id"), 1404, "背包物品不存在");
        if (item.get("uid").getAsLong() != user.get("uid").getAsLong()) throw new Fail(1007, "背包物品不存在");
        long target = c.db.user(c.num("target_uid")).get("uid").getAsLong();
        int left = item.get("gift_num").getAsInt() - 1;
        item.addProperty("gift_num", left);
        if (left == 0) c.db.remove("backpack", item);
        c.db.add("backpack", "back_pack_id", Db.obj("uid", target, "gift_id", item.get("gift_id"), "gift_num", 1));
        return "";
    }

    static Object goods(Call c) {
        JsonArray goods = ImEndpoints.diamondGoods(c);
        return Db.obj("diamond", c.user().getAsJsonObject("wallet").get("diamond"), "goods", goods,
                "default_goods_id", goods.size() > 0 ? goods.get(0).getAsJsonObject().get("id") : 0,
                "channels", List.of(c.db.object("init_info").get("pay_channel").getAsString()));
    }

    /** An order for the goods; it stays unpaid until the payment service pays it (debug/pay). */
    private static Object createOrder(Call c) {
        JsonObject user = c.user();
        if (c.db.find("diamond_goods", "id", c.num("goods_id")) == null) {
            return RoomExtrasEndpoints.vipOrder(c);
        }
        JsonObject goods = c.db.need("diamond_goods", "id", c.num("goods_id"), 1404, "商品不存在");
        int num = c.integer("goods_num", 1);
        JsonObject order = c.db.add("orders", "order_id", Db.obj("uid", user.get("uid"), "goods_id", goods.get("id"),
                "diamond", goods.get("diamonds").getAsLong() * num, "channel", c.str("channel"), "status", "UNPAID"));
        String charge = Db.obj("order_no", order.get("order_id"), "channel", c.str("channel"), "amount", goods.get("price_show")).toString();
        return Db.obj("order_id", order.get("order_id"), "orderId", order.get("order_id"), "charge", charge);
    }

    /** Status 6301 while the order is unpaid. */
    private static Object checkOrder(Call c) {
        JsonObject order = c.db.need("orders", "order_id", c.num("order_id"), 6300, "订单不存在");
        if (order.get("uid").getAsLong() != c.uid()) throw new Fail(6300, "订单不存在");
        if (!"PAYED".equals(order.get("status").getAsString())) throw new Fail(6301, "订单未支付");
        return Db.obj("order_id", order.get("order_id"), "status", "PAYED", "charge", "");
    }

    /** A free unlock when the user has one left, else the diamonds of init_info; 6600 when short. */
    private static Object unlockPhoto(Call c) {
        JsonObject user = c.user();
        int free = user.has("free_photos_count") ? user.get("free_photos_count").getAsInt() : 0;
        JsonObject wallet = user.getAsJsonObject("wallet");
        if (free > 0) {
            user.addProperty("free_photos_count", free - 1);
        } else {
            long price = c.db.object("init_info").get("unlock_photos_diamond").getAsLong();
            if (wallet.get("diamond").getAsLong() < price) throw new Fail(6600, "钻石不足");
            wallet.addProperty("diamond", wallet.get("diamond").getAsLong() - price);
        }
        c.db.add("photo_unlocks", null, Db.obj("uid", user.get("uid"), "command_id", c.num("command_id"), "photo_id", c.num("photo_id")));
        return Db.obj("free_count", user.has("free_photos_count") ? user.get("free_photos_count") : 0,
                "diamond", wallet.get("diamond"));
    }

    /** Opens a face verification for the name and 18-character id number; 1007 when they are malformed. */
    private static Object faceReport(Call c) {
        JsonObject user = c.user();
        String name = c.str("name");
        String idNo = c.str("id_no");
        if (name == null || name.isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            throw new Fail(1007, "身份信息有误，请核对后重试");
        }
        JsonObject order = c.db.add("face_orders", null, Db.obj("uid", user.get("uid"), "name", name, "id_no", idNo,
                "order_no", "F" + c.db.newId(), "face_id", Long.toHexString(RANDOM.nextLong()),
                "nonce", Long.toHexString(RANDOM.nextLong()), "sign", Long.toHexString(RANDOM.nextLong())));
        return Db.obj("order_no", order.get("order_no"), "face_id", order.get("face_id"), "nonce", order.get("nonce"),
                "sign", order.get("sign"));
    }

    private static JsonObject strategy(Call c) {
        return c.db.find("sollatix", "uid", c.uid());
    }

    private static Object sollatixHome(Call c) {
        JsonObject strategy = strategy(c);
        return Db.obj("title", "自动搭讪", "progress_desc", strategy == null ? "未设置" : text(strategy, "verify_status"),
                "strategy", strategy == null ? null : Db.view(strategy));
    }

    /** Saves the three messages; a saved strategy is reviewed before it is used. */
    private static Object saveStrategy(Call c) {
        JsonArray messages = c.body().getAsJsonArray("messages");
        if (messages == null || messages.size() != 3) throw new Fail(1002, "请填写策略信息");
        JsonObject strategy = strategy(c);
        if (strategy == null) strategy = c.db.add("sollatix", "id", Db.obj("uid", c.uid(), "use_status", 0));
        strategy.add("messages", messages.deepCopy());
        strategy.addProperty("verify_status", "TO_VERIFYED");
        return Db.view(strategy);
    }

    private static Object switchStrategy(Call c) {
        JsonObject strategy = strategy(c);
        if (strategy == null || strategy.get("id").getAsLong() != c.num("strategy_id")) throw new Fail(1404, "请先设置搭讪策略");
        strategy.addProperty("use_status", Integer.parseInt(c.var("status")));
        return "";
    }

    /**
     * A newcomer (whose profile is just complete) is greeted by every strategy that is verified
     * and switched on: its first message goes to the newcomer and into the owner's records.
     */
    static void greet(Db db, JsonObject newcomer) {
        for (JsonElement e : db.table("sollatix")) {
            JsonObject strategy = e.getAsJsonObject();
            if (!"VERIFYED".equals(text(strategy, "verify_status")) || strategy.get("use_status").getAsInt() != 1
                    || strategy.get("uid").equals(newcomer.get("uid"))) continue;
            JsonObject first = null;
            for (JsonElement m : strategy.getAsJsonArray("messages")) {
                if (first == null || m.getAsJsonObject().get("sort").getAsInt() < first.get("sort").getAsInt()) first = m.getAsJsonObject();
            }
            String message = text(first, "text_content");
            db.add("sollatix_records", null, Db.obj("uid", strategy.get("uid"), "target_uid", newcomer.get("uid"),
                    "message", message.isEmpty() ? "[" + text(first, "type") + "]" : message, "create_time", System.currentTimeMillis()));
        }
    }

    /** Greetings the user's strategy sent: TODAY (since midnight) or HISTORY (before it). */
    private static List<JsonObject> records(Call c) {
        long midnight = System.currentTimeMillis() / 86400000L * 86400000L;
        boolean today = !"HISTORY".equals(c.str("record_type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : c.db.where("sollatix_records", "uid", c.uid())) {
            if ((r.get("create_time").getAsLong() >= midnight) == today) {
                JsonObject target = c.db.user(r.get("target_uid").getAsLong());
                rows.add(Db.obj("uid", target.get("uid"), "nick_name", target.get("nick_name"), "avatar", target.get("avatar"),
                        "message", r.get("message"), "create_time", r.get("create_time")));
            }
        }
        return rows;
    }

    /** delete_type ALL removes the list's records, otherwise the ones to target_uid. */
    private static Object deleteRecords(Call c) {
        long target = c.num("target_uid");
        boolean all = "ALL".equals(c.str("delete_type"));
        for (JsonObject r : records(c)) {
            if (all || r.get("uid").getAsLong() == target) {
                for (JsonElement e : c.db.table("sollatix_records")) {
                    JsonObject row = e.getAsJsonObject();
                    if (row.get("target_uid").getAsLong() == r.get("uid").getAsLong() && row.get("uid").getAsLong() == c.uid()) {
                        c.db.remove("sollatix_records", row);
                        break;
                    }
                }
            }
        }
        return "";
    }
}
