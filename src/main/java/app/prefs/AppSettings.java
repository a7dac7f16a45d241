/*
 * Static accessors over the SpUtils key-value store for app flags, counters and cached
 * configuration, such as privacy consent, the voice room id, login type, unread and publish
 * counts. Most methods read or write a single key directly. A few derive their answer: the
 * permission request time seeds itself on first read, the room guide keeps time and a max in one
 * comma-joined string, and the home tab popup bean is stored per user id and reset once the stored
 * day stamp is no longer today. Base config JSON is kept under a test key or a live key and parsed
 * on read.
 */
package app.prefs;

import android.text.TextUtils;

import app.core.common.SpUtils;
import app.util.format.TimeUtils;
import app.core.common.json.JsonUtils;

import cn.lannenia.peanut.bean.BaseConfigBean;
import cn.lannenia.peanut.bean.HomePopupBean;
import cn.lannenia.peanut.bean.ImagePopupBean;

public class AppSettings {

    /**
     * DeviceIds.getUserMac checks this before asking Analytics for a MAC, so the MAC lookup waits
     * until consent is stored.
     */
    public static boolean isPrivacyAgreed() {
        return SpUtils.getBoolean("AGREE_PRIVACY");
    }

    /**
     * Writes only true; nothing in this class sets the flag back to false, and clearDialogFlags
     * leaves this key in place.
     */
    public static void setPrivacyAgreed() {
        SpUtils.putBoolean("AGREE_PRIVACY", true);
    }


    public static long getVoiceRoomId() {
        return SpUtils.getLong("VOICE_ROOM_ID");
    }

    public static void setVoiceRoomId(long roomId) {
        SpUtils.putLong("VOICE_ROOM_ID", roomId);
    }

    public static void setRecommendAccepted(boolean accepted) {
        SpUtils.putBoolean("ACCEPT_RECOMMEND", accepted);
    }

    public static boolean isRecommendAccepted() {
        return SpUtils.getBoolean("ACCEPT_RECOMMEND");
    }

    public static int getLoginType() {
        return SpUtils.getInt("key_login_type");
    }

    public static void setLoginType(int loginType) {
        SpUtils.putInt("key_login_type", loginType);
    }

    public static int getUnreadCount() {
        return SpUtils.getInt("UNREAD_COUNT");
    }

    public static void setUnreadCount(int count) {
        SpUtils.putInt("UNREAD_COUNT", count);
    }

    public static int getOneKeySend() {
        return SpUtils.getInt("KEY_ONE_KEY_SEND");
    }

    public static void setOneKeySend(int oneKeySend) {
        SpUtils.putInt("KEY_ONE_KEY_SEND", oneKeySend);
    }

    public static int getKeyTime() {
        return SpUtils.getInt("KEY_TIME");
    }

    public static void setKeyTime(int keyTime) {
        SpUtils.putInt("KEY_TIME", keyTime);
    }

    public static void setPublishCount(int publishCnt) {
        SpUtils.putInt("publish_cnt", publishCnt);
    }

    public static int getPublishCount() {
        return SpUtils.getInt("publish_cnt");
    }

    /**
     * A stored 0 is treated as never requested: the current time is saved and returned, so the
     * first caller sees an elapsed time of about zero instead of the time since the epoch.
     */
    public static long getLastPermissionRequestTime() {
        long time = SpUtils.getLong("LAST_REQUEST_ALL_PERMISSION_TIME");
        if (time == 0L) {
            saveLastPermissionRequestTime();
            time = System.currentTimeMillis();
        }
        return time;
    }

    public static void saveLastPermissionRequestTime() {
        SpUtils.putLong("LAST_REQUEST_ALL_PERMISSION_TIME", System.currentTimeMillis());
    }

    /**
     * Removes sixteen fixed keys; these names carry no user id suffix, so the reset covers
     * whatever is stored under them, while consent, login type and the per-user popup keys stay
     * untouched.
     */
    public static void clearDialogFlags() {
        SpUtils.remove("has_show_free_trail_dialog");
        SpUtils.remove("has_show_send_pick_up_dialog");
        SpUtils.remove("no_show_unlock_dialog_again");
        SpUtils.remove("last_check_in_time");
        SpUtils.remove("vip_trial_days");
        SpUtils.remove("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_PICK_UP");
        SpUtils.remove("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_LIKE");
        SpUtils.remove("HAS_CLICK_LIKE");
        SpUtils.remove("NO_SHOW_AGAIN_PICKUP_BATCH_DIALOG");
        SpUtils.remove("SHOW_PICKUP_BATCH_DIALOG_LAST_DATE");
        SpUtils.remove("LAST_SHOW_AUDIO_CHAT_GUIDE_DIALOG");
        SpUtils.remove("HAS_FIRST_RECHARGE_SUCCESS");
        SpUtils.remove("HAS_SHOW_AUDIO_FATE_GUIDE");
        SpUtils.remove("HAS_SHOW_AUDIO_ROOM_MINI_GUIDE");
        SpUtils.remove("UNLOCK_PHOTOS_DIAMOND_KEY");
        SpUtils.remove("UNLOCK_PHOTOS_DIAMOND_KEY_LIST");
    }


    /**
     * 是否显示new标记
     */
    public static Boolean isNewShown(long model) {
        // The key is the prefix joined with the number, so model 7 reads "IS_SHOW_NEW7"; with the
        // default of true, a model never cleared reports true.
        return SpUtils.getBoolean("IS_SHOW_NEW" + model, true);
    }

    /**
     * 清除new缓存
     */
    public static void clearNewFlag(long model) {
        // Stores false instead of removing the key, because removal would bring back the default
        // true.
        SpUtils.putBoolean("IS_SHOW_NEW" + model, false);
    }

    /**
     * 保存房间弹窗时间和最大值
     */
    public static void saveRoomGuide(int max) {
        // Stored as "<current epoch millis>,<max>", so saveRoomGuide(0) writes the time followed
        // by ",0"; isRoomGuideShown splits on the comma to read both parts.
        SpUtils.putString("KEY_ROOM_GUIDE", System.currentTimeMillis() + "," + max);
    }

    /**
     * 是否展示房间弹窗
     */
    public static boolean isRoomGuideShown() {
        String guide = SpUtils.getString("KEY_ROOM_GUIDE");
        // Nothing saved yet means the guide should show.
        if (TextUtils.isEmpty(guide)) return true;

        String[] temp = guide.split(",");
        try {
            int max = Integer.parseInt(temp[1]);
            // Any non-zero max shows the guide every time; only a saved max of 0 limits it to days
            // other than the saved one, via TimeUtils.isNotToday on the stored time text.
            if (max != 0) return true;
            return TimeUtils.isNotToday(temp[0]);
        } catch (Exception e) {
            // A malformed value, such as one without a comma (temp[1] is then out of range) or a
            // non-numeric max, falls back to showing the guide.
            return true;
        }
    }

    /**
     * 保存tab对应的弹窗信息
     */
    public static void saveTabImagePopup(ImagePopupBean popup, int tab) {
        // A null popup changes nothing, not even the day stamp.
        if (popup == null) {
            return;
        }

        // Null comes back when the stored day stamp is not today; getHomePopup has then already
        // stamped today and stored an empty bean, and a fresh bean is used here.
        HomePopupBean homePopupBean = getHomePopup();
        if (homePopupBean == null) {
            homePopupBean = new HomePopupBean();
        }

        homePopupBean.setTabImagePopup(popup, tab);
        // Refreshing the day stamp lets a later getHomePopup on the same day return this bean. The
        // key spelling must stay exactly as written to match values already saved.
        SpUtils.putLong("TOADY_HOME_IMAGE_POPUP_TIMES_" + UserManager.getUserId(), System.currentTimeMillis());
        SpUtils.put("HOME_IMAGE_POPUP_" + UserManager.getUserId(), homePopupBean);
    }

    /**
     * 获取弹窗bean,首页tab弹窗
     */
    public static HomePopupBean getHomePopup() {
        // A stamp from another day, or none at all, resets this user's popups: it stamps now,
        // stores an empty bean and returns null, so only the first call of a day sees null.
        if (!TimeUtils.isToday(SpUtils.getLong("TOADY_HOME_IMAGE_POPUP_TIMES_" + UserManager.getUserId()))) {
            SpUtils.putLong("TOADY_HOME_IMAGE_POPUP_TIMES_" + UserManager.getUserId(), System.currentTimeMillis());
            SpUtils.put("HOME_IMAGE_POPUP_" + UserManager.getUserId(), new HomePopupBean());
            return null;
        }

        // Read under the current user id, so switching users reads a different bean and day stamp.
        return SpUtils.get("HOME_IMAGE_POPUP_" + UserManager.getUserId(), HomePopupBean.class);
    }

    public static void removePref(String key) {
        SpUtils.remove(key);
    }

    public static void saveBaseConfigJson(String json, boolean isTest) {
        SpUtils.putString(isTest ? "KEY_TEST_BASE_CONFIG" : "KEY_BASE_CONFIG", json);
    }

    /**
     * Uses the same key choice as saveBaseConfigJson, so a test config and a live config never
     * overwrite each other.
     */
    public static BaseConfigBean getBaseConfig(boolean isTest) {
        String json = SpUtils.getString(isTest ? "KEY_TEST_BASE_CONFIG" : "KEY_BASE_CONFIG");
        return JsonUtils.fromJson(json, BaseConfigBean.class);
    }
}
