/*
 * Holds two kinds of value: compile-time constant paths, which the compiler copies into each
 * caller, and web page URLs built by page(), which are computed once when their class is
 * initialized. The nested classes group page URLs, and several of their fields reuse another
 * field, so those pages have a single source. Because each class is initialized on first use, its
 * URLs take the base URL current at that moment and do not follow a later change.
 */
package app.api;

import app.net.RetrofitManager;

/**
 * Paths of the back end's calls, relative to the base URL (RetrofitManager.baseUrl()); those with
 * %d take the id that the caller formats in. Web pages are absolute URLs on the same base.
 */
public final class ApiUrls {
    /**
     * Private so that no instance is ever made.
     */
    private ApiUrls() {
    }

    /** A web page on the back end's host. */
    static String page(String name) {
        // Concatenates without adding a separator, so the base URL must end in '/': page("level")
        // gives baseUrl() + "h5/level.html".
        return RetrofitManager.baseUrl() + "h5/" + name + ".html";
    }

    // Account
    public static final String sendCode = "api/sms/code";
    public static final String LOGIN_TICKET = "api/sms/ticket";
    public static final String CODE_LOGIN = "api/login";
    public static final String PHONE_LOGIN = "api/login/phone";
    public static final String userInfoUrl = "api/auth/user/info";
    public static final String typeUrl = "api/auth/user/type";
    public static final String accountStatusUrl = "api/auth/user/account/status";
    public static final String USER_PROFILE = "api/auth/user/profile";
    public static final String MINE_TAB = "api/auth/user/mine/tab";
    public static final String GUILD_ROLE = "api/auth/user/guild/role";
    public static final String SET_CHAT_LIMIT = "api/auth/user/setting/chat/limit";
    public static final String INIT_INFO = "api/auth/app/init";
    public static final String STATUS_CONFIG = "api/auth/status/config";
    public static final String MESSAGE_CHECK = "api/auth/message/check";
    public static final String reportUrl = "api/auth/report";
    public static final String SNAPSHOT_CHECK = "api/auth/snapshot/check";
    public static final String UPLOAD_FILE = "api/auth/upload";
    public static final String DEVICE_TOKEN = "api/auth/user/device";

    // Relations
    public static final String relation = "api/auth/attentions";
    public static final String targetRelation = "api/auth/attentions/relation";
    public static final String friend = "api/auth/friend/status";
    public static final String FRIEND_LIST = "api/auth/friend";
    public static final String ADD_FRIEND = "api/auth/friend/add";
    public static final String FANS_LIST = "api/auth/fans";
    public static final String GUARD_LIST = "api/auth/guard/list";

    // Wallet, goods and orders
    public static final String WALLET = "api/auth/wallet";
    public static final String DIAMOND_GOODS = "api/auth/diamond/goods";
    public static final String GOOD_LIST = "api/auth/goods";
    public static final String GOODS_LIST = "api/auth/vip/goods";
    public static final String VIP_INFO = "api/auth/vip/info";
    public static final String CREATE_ORDER = "api/auth/orders";
    public static final String orderCheckUrl = "api/auth/orders/check";

    // Gifts, packages and wishes
    public static final String SEND_GIFT = "api/auth/gift/send";
    public static final String GIFT_COMBINE = "api/auth/gift/combine";
    public static final String SERIES_SEND_INFO = "api/auth/gift/series/info";
    public static final String GIFT_WALL = "api/auth/gift/wall";
    public static final String SEND_BACKPACK = "api/auth/backpack/send";
    public static final String GARAGE_LIST = "api/auth/garage";
    public static final String WEAR_MEDAL = "api/auth/medal/wear";
    public static final String WISH_LIST_INFO = "api/auth/wish/info";
    public static final String WISH_SAVE = "api/auth/wish/save";
    public static final String GAME_BOX = "api/auth/game/box";

    // Chat rooms and voice rooms
    public static final String ROOM_INFO = "api/auth/chat/rooms/%d";
    public static final String ROOM_EVENT = "api/auth/chat/rooms/%d/event";
    public static final String SEND_ROOM_MESSAGE = "api/auth/chat/rooms/message";
    public static final String CLEAR_MESSAGE_URL = "api/auth/voice/rooms/message/clear";
    public static final String SEND_RED_PACKET_URL = "api/auth/chat/rooms/red/packets";
    public static final String SEAT_WAIT_LIST = "api/auth/voice/rooms/seat/apply/list";
    public static final String SUBMIT_SEAT_APPLY = "api/auth/voice/rooms/seat/apply";
    public static final String APPROVE_SEAT_APPLY = "api/auth/voice/rooms/seat/apply/approve";
    public static final String LIVE_RECORD_INFO = "api/auth/voice/rooms/record/info";

    // Web pages
    public static final String BLIND_RULE_URL = page("blind_rule");
    /**
     * The same String object as BLIND_RULE_URL.
     */
    public static final String RULE_BLIND = BLIND_RULE_URL;
    public static final String LEVEL_URL = page("level");
    public static final String VOICE_CONDUCT_URL = page("voice_conduct");

    /**
     * Initialized on first use of one of its own fields, separately from ApiUrls.
     */
    public static final class Web {
        public static final String BAG = page("bag");
        public static final String QA = page("qa");
        public static final String COMMON_PROBLEM = page("common_problem");
        public static final String DIAMOND_RECORD = page("diamond_record");
        public static final String GIFT_WALL_RULE = page("gift_wall_rule");
        public static final String LIVE_PROTOCOL = page("live_protocol");
        public static final String RECHARGE_AGREEMENT = page("recharge_agreement");
        public static final String URL_NOBILITY_PRIVILEGE = page("nobility_privilege");
    }

    public static final class H5 {
        /**
         * Reading this first initializes Web if needed, then copies its value, so both names give
         * one URL.
         */
        public static final String RECHARGE_AGREEMENT = Web.RECHARGE_AGREEMENT;
        public static final String UPLOAD_MUSIC_GUIDE = page("upload_music_guide");
    }

    public static final class Pages {
        /**
         * Same URL as Web.RECHARGE_AGREEMENT and H5.RECHARGE_AGREEMENT.
         */
        public static final String RECHARGE_AGREEMENT = Web.RECHARGE_AGREEMENT;
    }

    public static final class Links {
        /**
         * page("notice") gives baseUrl() + "h5/notice.html", computed when Links is first used.
         */
        public static final String NOTICE = page("notice");
        public static final String RANK_LIST = page("rank_list");
    }

    public static final class Paths {
        /**
         * Same URL as Web.URL_NOBILITY_PRIVILEGE, copied when this class is initialized.
         */
        public static final String NOBILITY_URL = Web.URL_NOBILITY_PRIVILEGE;
        /**
         * page("visitor") gives baseUrl() + "h5/visitor.html".
         */
        public static final String VISITOR_TAB_POSITION = page("visitor");
    }
}
