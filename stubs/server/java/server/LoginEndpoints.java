package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import core.base.app.feature.user.ConstellationUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: SMS codes, login (SMS code, password, WeChat, WeChat with phone binding), the
 * current user's info. A login answers the app's AccountInfo; user_info
 * stays null until the profile is complete, which sends the app to registration.
 */
final class LoginEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Server s) {
        s.route("*", "api/sms/code", LoginEndpoints::sendCode);
        s.route("*", "api/sms/ticket", LoginEndpoints::sendCode);
        s.post("api/sms", c -> sendCode(c, c.str("phone")));
        s.post("api/login/phone", LoginEndpoints::phoneLogin);
        s.post("api/login", LoginEndpoints::codeLogin);
        s.get("api/auth/user/info", c -> UserEndpoints.userView(c.db, c.user()));
        s.post("api/auth/user/info", LoginEndpoints::updateInfo);
    }

    private static Object sendCode(Call c) {
        return sendCode(c, c.str("phone"));
    }

    /** Makes a new code for the phone and keeps it until it is used; the log shows it. */
    static Object sendCode(Call c, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(1002, "请输入正确的手机号");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject row = c.db.find("sms_codes", "phone", phone);
        if (row == null) row = c.db.add("sms_codes", null, Db.obj("phone", phone));
        row.addProperty("code", code);
        Server.log("SMS code for " + phone + ": " + code);
        return "";
    }

    /** Checks and uses up the SMS code last sent to the phone. */
    static void checkCode(Db db, String phone, String code) {
        JsonObject row = db.find("sms_codes", "phone", phone);
        if (row == null || code == null || !code.equals(row.get("code").getAsString())) throw new Fail(1003, "验证码错误");
        db.remove("sms_codes", row);
    }

    private static Object phoneLogin(Call c) {
        String tel = c.str("tel");
        checkCode(c.db, tel, c.str("ticket"));
        JsonObject user = c.db.find("users", "phone", tel);
        return account(c.db, user != null ? user : newUser(c.db, tel));
    }

    /** The body is the JSON that LoginPhoneActivity or BindPhoneActivity builds. */
    private static Object codeLogin(Call c) {
        Db db = c.db;
        String tel = c.str("tel");
        if ("2".equals(c.str("action_type"))) {
            checkCode(db, tel, c.str("ticket"));
            JsonObject user = db.find("users", "phone", tel);
            if (user == null) user = newUser(db, tel);
            JsonObject init = c.body().getAsJsonObject("user_init_req");
            if (init != null) profile(user, init);
            user.addProperty("_openid", c.str("openid"));
            return account(db, user);
        }
        if (c.integer("login_type", 0) == 4) {
            JsonObject user = db.find("users", "phone", tel);
            if (user == null || !user.get("_password").getAsString().equals(c.str("password"))) {
                throw new Fail(1005, "手机号或密码错误");
            }
            return account(db, user);
        }
        String openid = c.str("openid");
        if (openid == null || c.str("access_token") == null) throw new Fail(1006, "授权失败");
        JsonObject user = db.find("users", "_openid", openid);
        if (user == null) {
            user = newUser(db, null);
            user.addProperty("_openid", openid);
        }
        return account(db, user);
    }

    /** Saves the posted profile fields to the user of the token (auth_token, during registration). */
    private static Object updateInfo(Call c) {
        JsonObject user = c.user();
        String avatar = c.str("avatar", user.get("avatar").getAsString());
        if (!avatar.matches("(https?|file|content)://.+")) {
            throw new Fail(501, "头像不合规", Db.obj("url", avatar, "title", "头像不合规", "desc", "请上传本人清晰的照片"));
        }
        profile(user, c.body());
        if (!user.get("complete").getAsBoolean()) UserEndpoints.greet(c.db, user);
        user.addProperty("complete", true);
        return UserEndpoints.userView(c.db, user);
    }

    /** The fields that a user sets on the profile; the rest (levels, wallet, switches ...) are the server's. */
    private static final List<String> PROFILE_FIELDS = List.of("nick_name", "avatar", "sex", "birthday", "signature", "medias", "complete");

    /**
     * Saves the profile fields that are set; one that arrives unset (absent, null, -1 or "") keeps its value.
     * A birthday saved (yyyyMMdd as the register screen sends it, or with separators) is kept as yyyy-MM-dd, the
     * form the seeded users' have, and sets the age and the constellation (the app's ConstellationUtils).
     */
    private static void profile(JsonObject user, JsonObject fields) {
        for (String key : PROFILE_FIELDS) {
            JsonElement v = fields.get(key);
            if (v == null || v.isJsonNull() || v.isJsonPrimitive() && (v.getAsString().isEmpty() || v.getAsString().equals("-1"))) continue;
            user.add(key, v.deepCopy());
            String date = key.equals("birthday") ? v.getAsString().replaceAll("\\D", "") : "";
            if (date.length() == 8) {
                LocalDate born = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
                user.addProperty("birthday", born.toString());
                user.addProperty("age", Period.between(born, LocalDate.now()).getYears());
                user.addProperty("constellation", ConstellationUtils.getConstellation(born.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
        }
    }

    private static JsonObject newUser(Db db, String phone) {
        long uid = db.newId();
        JsonObject user = Db.obj("uid", uid, "peanut_id", String.valueOf(uid), "phone", phone, "nick_name", "",
                "avatar", "", "sex", -1, "complete", false, "_password", "",
                "im_account", Db.obj("accid", String.valueOf(uid), "token", Long.toHexString(RANDOM.nextLong())),
                "wallet", Db.obj("diamond", 0, "bean", 0), "welfare_status", 1,
                "create_live_entrance", db.object("settings").get("create_live_entrance"),
                "setting_info", Db.obj("chat_limit", "ALL", "switches", List.of("ANTI_DISTURB")));
        return db.add("users", null, user);
    }

    /** Issues a new token (the old one stops working) and answers the app's AccountInfo. */
    static JsonObject account(Db db, JsonObject user) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        user.addProperty("_token", token);
        boolean complete = user.get("complete").getAsBoolean();
        JsonObject account = Db.obj("uid", user.get("uid"), "acctk", token, "complete", complete,
                "bind_phone", user.has("phone") && !user.get("phone").isJsonNull(), "is_grey", 0,
                "user_info", complete ? UserEndpoints.userView(db, user) : null);
        for (Map.Entry<String, JsonElement> e : db.object("register").entrySet()) account.add(e.getKey(), e.getValue());
        return account;
    }
}
