package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Server stand-in: the main screen's calls: hot rooms, make-friend cards and their
 * feeds, trends (posts, feeds, detail, comments, praise, topics), search and follow. Cards rows:
 * {uid, tag_ids, text_content, voice_url, voice_duration, content_md5, content_size,
 * card_verify_status}; a saved card waits for review (TO_VERIFYED).
 */
final class HomeEndpoints {
    static void register(Server s) {
        s.get("api/auth/voice/rooms/hot/overview", HomeEndpoints::hotOverview);
        s.get("api/auth/voice/rooms/hot/feeds", c -> Db.page(hotRooms(c.db), c));
        s.get("api/auth/accompany/overview", HomeEndpoints::accompanyOverview);
        s.get("api/auth/accompany/feeds", c -> Db.page(accompanyFeeds(c.db), c));
        s.post("api/auth/card/save", HomeEndpoints::saveCard);
        s.get("api/auth/card/get", c -> Db.obj("card", card(c.db, c.db.need("cards", "uid", c.num("uid"), 1404, "未填写卡片"))));
        s.post("api/auth/posts", HomeEndpoints::publish);
        s.get("api/auth/post/recommend/feeds", c -> feeds(c, p -> true));
        s.get("api/auth/post/attention/feeds", c -> feeds(c, p -> BaseEndpoints.follows(c.db, c.uid(), p.get("uid").getAsLong())));
        s.get("api/auth/post/profile/feeds", c -> feeds(c, p -> p.get("uid").getAsLong() == c.num("target_uid")));
        s.get("api/auth/post/topic/feeds", c -> feeds(c, p -> p.getAsJsonArray("topic_ids").contains(Server.GSON.toJsonTree(c.num("topic_id")))));
        s.get("api/auth/post/topic/overview", HomeEndpoints::topicOverview);
        s.get("api/auth/posts/{id}", HomeEndpoints::detail);
        s.delete("api/auth/posts/{id}", HomeEndpoints::deletePost);
        s.get("api/auth/posts/comments/{id}", HomeEndpoints::comments);
        s.post("api/auth/posts/comments", HomeEndpoints::comment);
        s.delete("api/auth/posts/comments/{id}", HomeEndpoints::deleteComment);
        s.post("api/auth/posts/praise", HomeEndpoints::praise);
        s.get("api/auth/posts/praises/{id}", HomeEndpoints::praises);
        s.post("api/auth/search", HomeEndpoints::search);
        s.post("api/auth/attentions", c -> follow(c, true));
        s.delete("api/auth/attentions", c -> follow(c, false));
    }

    /** Live rooms as the hot list shows them (RoomBean), the fullest first. */
    static List<JsonObject> hotRooms(Db db) {
        List<JsonObject> rooms = db.where("voice_rooms", "status", "LIVE");
        rooms.sort(Comparator.comparingInt(r -> -r.getAsJsonArray("online_uids").size()));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rooms) {
            JsonObject owner = db.user(r.get("uid").getAsLong());
            JsonArray avatars = new JsonArray();
            for (JsonElement uid : r.getAsJsonArray("online_uids")) avatars.add(db.user(uid.getAsLong()).get("avatar"));
            list.add(Db.obj("voice_room_id", r.get("voice_room_id").getAsString(), "name", r.get("name"), "cover", r.get("cover"),
                    "room_type", r.get("room_type"), "heat_show", String.valueOf(avatars.size()), "interact_avatars", avatars,
                    "living", true, "type", "ROOM", "uid", owner.get("uid").getAsString(),
                    "owner", Db.obj("uid", owner.get("uid").getAsString(), "nick", owner.get("nick_name"), "avatar", owner.get("avatar"))));
        }
        return list;
    }

    /** The quick banners of settings.home_banners (FAST_JOIN ones get the live rooms), and the first page of hot rooms. */
    private static Object hotOverview(Call c) {
        JsonArray banners = new JsonArray();
        List<JsonObject> rooms = hotRooms(c.db);
        JsonElement given = c.db.object("settings").get("home_banners");
        for (JsonElement b : given == null ? new JsonArray() : given.getAsJsonArray()) {
            JsonObject banner = b.getAsJsonObject().deepCopy();
            if ("FAST_JOIN".equals(banner.get("action_type").getAsString())) {
                JsonArray ids = new JsonArray();
                for (JsonObject r : rooms) ids.add(r.get("voice_room_id"));
                banner.add("voice_room_ids", ids);
            }
            banners.add(banner);
        }
        return Db.obj("banners", banners, "feeds", Db.page(rooms, c), "modes", c.db.object("init_info").get("modes"));
    }

    /** A card as the app reads it (CardBean), with its owner's name, avatar, room and tags. */
    static JsonObject card(Db db, JsonObject row) {
        JsonObject card = Db.view(row);
        long uid = row.get("uid").getAsLong();
        JsonObject user = db.user(uid);
        long room = BaseEndpoints.author(db, uid).get("voice_room_id").getAsLong();
        JsonArray tags = new JsonArray();
        for (JsonElement id : row.getAsJsonArray("tag_ids")) {
            JsonObject tag = tag(db, id.getAsInt());
            if (tag != null) tags.add(tag);
        }
        card.addProperty("uid", uid);
        card.add("nick_name", user.get("nick_name"));
        card.add("avatar", user.get("avatar"));
        card.add("accid", user.getAsJsonObject("im_account").get("accid"));
        if (user.has("age")) card.addProperty("basic_info", user.get("age").getAsInt() + "岁");
        card.add("card_content", row.get("text_content"));
        card.add("card_tags", tags);
        card.addProperty("voice_room_id", room > 0 ? String.valueOf(room) : "");
        card.addProperty("status", room > 0 ? "ONLINE" : "OFFLINE");
        return card;
    }

    private static JsonObject tag(Db db, int id) {
        JsonElement groups = db.object("init_info").get("accompany_tags");
        for (JsonElement g : groups == null ? new JsonArray() : groups.getAsJsonArray()) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("data")) {
                if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The reviewed cards, the newest first (the app's feed list draws cards only). */
    static List<JsonObject> accompanyFeeds(Db db) {
        List<JsonObject> feeds = new ArrayList<>();
        for (int i = db.table("cards").size() - 1; i >= 0; i--) {
            JsonObject row = db.table("cards").get(i).getAsJsonObject();
            if ("VERIFYED".equals(row.get("card_verify_status").getAsString())) {
                feeds.add(Db.obj("type", "CARD", "content_model", "CARD", "card", card(db, row)));
            }
        }
        return feeds;
    }

    /** The viewer's card status (empty when there is none), the feed types and the first page of cards. */
    private static Object accompanyOverview(Call c) {
        JsonObject mine = c.db.find("cards", "uid", c.uid());
        JsonObject page = Db.page(accompanyFeeds(c.db), c);
        JsonArray types = new JsonArray();
        types.add(Db.obj("cid", "1", "name", "Cards", "value", "CARD"));
        return Db.obj("card_status", mine == null ? "" : mine.get("card_verify_status").getAsString(), "feed_types", types,
                "feeds", page.get("content"), "has_next", page.get("has_next"), "modes", c.db.object("init_info").get("modes"));
    }

    /** Saves the viewer's card (fields left out, the tags too, keep their saved value); it waits for review again. */
    private static Object saveCard(Call c) {
        JsonObject body = c.body();
        JsonElement tags = body.get("tag_ids");
        boolean newTags = tags != null && tags.isJsonArray() && tags.getAsJsonArray().size() > 0;
        JsonObject row = c.db.find("cards", "uid", c.uid());
        if (!newTags && (row == null || !row.has("tag_ids"))) throw new Fail(1002, "请选择标签");
        if (row == null) row = c.db.add("cards", null, Db.obj("uid", c.uid()));
        if (newTags) row.add("tag_ids", tags);
        for (String key : new String[]{"text_content", "voice_url", "voice_duration", "content_md5", "content_size"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) row.add(key, body.get(key));
        }
        if (!row.has("voice_url") || !row.has("text_content")) throw new Fail(1002, "请录制语音并填写介绍");
        row.addProperty("card_verify_status", "TO_VERIFYED");
        return "";
    }

    /** Adds a post of the viewer: text, images, the uploaded voice and its topics. */
    private static Object publish(Call c) {
        JsonObject body = c.body();
        String content = c.str("content", "");
        JsonArray images = new JsonArray();
        if (body.has("images")) for (JsonElement url : body.getAsJsonArray("images")) images.add(Db.obj("url", url));
        String voice = c.str("voice_url", "");
        if (content.isEmpty() && images.size() == 0 && voice.isEmpty()) throw new Fail(1002, "请输入内容");
        JsonArray topics = body.has("labels") ? body.getAsJsonArray("labels") : new JsonArray();
        for (JsonElement t : topics) c.db.need("topics", "id", t, 1404, "话题不存在");
        c.db.add("posts", "post_id", Db.obj("uid", c.uid(), "content", content, "images", images,
                "voice", voice.isEmpty() ? null : Db.obj("voice_url", voice, "voice_duration", c.num("voice_duration")),
                "topic_ids", topics, "create_time", System.currentTimeMillis()));
        return "";
    }

    /** The posts that pass the filter, the newest first, a page at a time (TrendListBean). */
    private static Object feeds(Call c, Predicate<JsonObject> filter) {
        long viewer = c.uid();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement p : c.db.table("posts")) if (filter.test(p.getAsJsonObject())) posts.add(p.getAsJsonObject());
        posts.sort(Comparator.comparingLong(p -> -p.get("create_time").getAsLong()));
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject p : posts) feeds.add(Db.obj("type", "POST", "item", BaseEndpoints.postView(c.db, p, viewer)));
        JsonObject page = Db.page(feeds, c);
        page.addProperty("timestamp", System.currentTimeMillis());
        return page;
    }

    private static Object topicOverview(Call c) {
        for (JsonElement t : BaseEndpoints.topics(c.db)) {
            if (t.getAsJsonObject().get("id").getAsLong() == c.num("topic_id")) return Db.obj("topic", t);
        }
        throw new Fail(1404, "话题不存在");
    }

    private static JsonObject post(Call c) {
        return c.db.need("posts", "post_id", c.varLong("id"), 1404, "动态已删除");
    }

    /** A post with the first page of its comments. */
    private static Object detail(Call c) {
        JsonObject view = BaseEndpoints.postView(c.db, post(c), c.uid());
        JsonObject page = Db.page(commentViews(c.db, "post_id", c.varLong("id")), c);
        view.getAsJsonObject("content").add("comments", page.get("content"));
        view.getAsJsonObject("content").add("has_next", page.get("has_next"));
        return view;
    }

    /** A post's comments (replies to none), or with key reply_id a comment's replies; the newest first. */
    static List<JsonObject> commentViews(Db db, String key, long id) {
        List<JsonObject> rows = db.where("comments", key, id);
        rows.removeIf(r -> "post_id".equals(key) && r.has("reply_id") && r.get("reply_id").getAsLong() > 0);
        rows.sort(Comparator.comparingLong(r -> -r.get("create_time").getAsLong()));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject r : rows) views.add(commentView(db, r));
        return views;
    }

    static JsonObject commentView(Db db, JsonObject row) {
        long replyUid = row.has("reply_uid") ? row.get("reply_uid").getAsLong() : 0;
        return Db.obj("id", row.get("comment_id"), "content", row.get("content"), "create_time", row.get("create_time"),
                "author", BaseEndpoints.author(db, row.get("uid").getAsLong()),
                "reply_user", replyUid > 0 ? BaseEndpoints.author(db, replyUid) : null,
                "reply_count", db.where("comments", "reply_id", row.get("comment_id")).size());
    }

    /** type 1: the replies to comment {id}; otherwise the comments of post {id}. */
    private static Object comments(Call c) {
        boolean replies = c.integer("type", 0) == 1;
        if (!replies) post(c);
        return Db.page(commentViews(c.db, replies ? "reply_id" : "post_id", c.varLong("id")), c);
    }

    /** A comment on a post, or with reply_id a reply to one of its comments. */
    private static Object comment(Call c) {
        JsonObject post = c.db.need("posts", "post_id", c.num("post_id"), 1404, "动态已删除");
        String content = c.str("content", "").trim();
        if (content.isEmpty()) throw new Fail(1002, "请输入评论内容");
        if (c.num("reply_id") > 0) c.db.need("comments", "comment_id", c.num("reply_id"), 1404, "评论已删除");
        JsonObject row = c.db.add("comments", "comment_id", Db.obj("post_id", post.get("post_id"), "uid", c.uid(),
                "content", content, "reply_id", c.num("reply_id"), "reply_uid", c.num("reply_uid"), "create_time", System.currentTimeMillis()));
        return commentView(c.db, row);
    }

    /** Only its author deletes a comment; its replies go with it. */
    private static Object deleteComment(Call c) {
        JsonObject row = c.db.need("comments", "comment_id", c.varLong("id"), 1404, "评论已删除");
        if (row.get("uid").getAsLong() != c.uid()) throw new Fail(1008, "只能删除自己的评论");
        for (JsonObject reply : c.db.where("comments", "reply_id", row.get("comment_id"))) c.db.remove("comments", reply);
        c.db.remove("comments", row);
        return "";
    }

    /** Only its author deletes a post; its comments and praises go with it. */
    private static Object deletePost(Call c) {
        JsonObject post = post(c);
        if (post.get("uid").getAsLong() != c.uid()) throw new Fail(1008, "只能删除自己的动态");
        for (String table : new String[]{"comments", "praises"}) {
            for (JsonObject row : c.db.where(table, "post_id", post.get("post_id"))) c.db.remove(table, row);
        }
        c.db.remove("posts", post);
        return "";
    }

    /** opt is the status before the tap: 0 praises the post, 1 takes the praise back. */
    private static Object praise(Call c) {
        JsonObject post = c.db.need("posts", "post_id", c.num("post_id"), 1404, "动态已删除");
        long uid = c.uid();
        JsonObject mine = null;
        for (JsonObject p : c.db.where("praises", "post_id", post.get("post_id"))) if (p.get("uid").getAsLong() == uid) mine = p;
        if (c.integer("opt", 0) == 0 && mine == null) {
            c.db.add("praises", null, Db.obj("post_id", post.get("post_id"), "uid", uid, "create_time", System.currentTimeMillis()));
        } else if (c.integer("opt", 0) == 1 && mine != null) {
            c.db.remove("praises", mine);
        }
        return "";
    }

    /** Who praised post {id}, the latest first (TrendPraiseUsersBean). */
    private static Object praises(Call c) {
        List<JsonObject> rows = c.db.where("praises", "post_id", post(c).get("post_id"));
        List<JsonObject> users = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject u = c.db.user(rows.get(i).get("uid").getAsLong());
            users.add(Db.obj("create_time", rows.get(i).has("create_time") ? rows.get(i).get("create_time") : 0,
                    "user_info", Db.obj("uid", u.get("uid"), "nick_name", u.get("nick_name"), "avatar", u.get("avatar"),
                            "sex", u.get("sex"), "age", u.get("age"), "constellation", u.get("constellation"))));
        }
        return Db.page(users, c);
    }

    /** Live rooms, users and planets whose name or id holds the text. */
    private static Object search(Call c) {
        String text = c.str("content", "").trim().toLowerCase();
        if (text.isEmpty()) throw new Fail(1002, "请输入搜索内容");
        long me = c.uid();
        JsonArray rooms = new JsonArray();
        for (JsonObject r : c.db.where("voice_rooms", "status", "LIVE")) {
            if (r.get("name").getAsString().toLowerCase().contains(text) || r.get("voice_room_id").getAsString().equals(text)) {
                rooms.add(BaseEndpoints.lobbyRow(c.db, r));
            }
        }
        JsonArray users = new JsonArray();
        for (JsonElement e : c.db.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("nick_name").getAsString().toLowerCase().contains(text) || u.get("uid").getAsString().equals(text)) {
                users.add(Db.obj("uid", u.get("uid"), "pid", u.get("peanut_id"), "nick_name", u.get("nick_name"), "avatar", u.get("avatar"), "sex", u.get("sex"),
                        "collect_status", BaseEndpoints.follows(c.db, me, u.get("uid").getAsLong())));
            }
        }
        JsonArray qchats = new JsonArray();
        for (JsonElement e : c.db.table("qchat_servers")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("name").getAsString().toLowerCase().contains(text) || s.get("server_id").getAsString().equals(text)) qchats.add(QchatEndpoints.info(c, s));
        }
        return Db.obj("rooms", rooms, "users", users, "qchats", qchats);
    }

    /** Follows target_uid (relation 1: each follows the other, 2: followed) or unfollows it (no data). */
    private static Object follow(Call c, boolean on) {
        long me = c.uid();
        long target = c.db.user(c.num("target_uid")).get("uid").getAsLong();
        if (target == me) throw new Fail(1002, "不能关注自己");
        for (JsonObject f : c.db.where("follows", "uid", me)) if (f.get("target_uid").getAsLong() == target) c.db.remove("follows", f);
        if (!on) return null;
        c.db.add("follows", null, Db.obj("uid", me, "target_uid", target, "time", System.currentTimeMillis()));
        return Db.obj("relation", BaseEndpoints.follows(c.db, target, me) ? 1 : 2);
    }
}
