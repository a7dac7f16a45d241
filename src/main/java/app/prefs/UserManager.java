package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Observable;
import java.util.Observer;

import app.core.common.SpUtils;
import app.ui.toast.ToastUtils;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.im.bean.DressUp;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.Level;
import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.im.voiceroom.model.VoiceRoomUser;
import cn.lannenia.peanut.bean.NobleInfo;
import cn.lannenia.peanut.bean.SettingInfo;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.WalletBean;

/**
 * The logged-in account (uid, token and the user's profile), kept in SpUtils so that it outlives
 * the process. Without a login the uid is 0, the token empty and the profile an empty UserInfo.
 */
public final class UserManager {
    static final String KEY_ACCOUNT = "account_info";
    private static AccountInfo account;
    /** Tells its observers when a login or a logout happens. */
    private static final Observable LOGIN = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    private UserManager() {
    }

    /** The saved account, or null when nobody is logged in. */
    public static synchronized AccountInfo getAccount() {
        if (account == null) {
            account = SpUtils.get(KEY_ACCOUNT, AccountInfo.class);
            if (account != null) diamonds = getDiamondCount();
        }
        return account;
    }

    /** Saves the account of a login; complete tells whether its profile is filled in. */
    public static synchronized void saveAccount(AccountInfo info, boolean complete) {
        info.complete = complete;
        account = info;
        diamonds = getDiamondCount();
        SpUtils.put(KEY_ACCOUNT, info);
        LOGIN.notifyObservers(true);
    }

    /** Replaces the profile of the logged-in account. */
    public static synchronized void saveUserInfo(UserInfo userInfo) {
        AccountInfo info = getAccount();
        if (info == null || userInfo == null) {
            return;
        }
        info.user_info = userInfo;
        SpUtils.put(KEY_ACCOUNT, info);
        long old = diamonds;
        diamonds = getDiamondCount();
        if (old != diamonds) {
            BALANCE.notifyObservers(null);
        }
    }

    /** Logs out: forgets the account. */
    public static synchronized void clearUserInfo() {
        account = null;
        diamonds = 0;
        SpUtils.remove(KEY_ACCOUNT);
        LOGIN.notifyObservers(false);
    }

    public static void registerLoginObserver(Observer observer) {
        LOGIN.addObserver(observer);
    }

    public static void unregisterLoginObserver(Observer observer) {
        LOGIN.deleteObserver(observer);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getToken() {
        AccountInfo info = getAccount();
        return info == null || info.acctk == null ? "" : info.acctk;
    }

    public static String getAccessToken() {
        return getToken();
    }

    public static long getUid() {
        AccountInfo info = getAccount();
        return info == null ? 0 : info.uid;
    }

    public static long getUserId() {
        return getUid();
    }

    public static long currentUid() {
        return getUid();
    }

    public static long getCurrentUid() {
        return getUid();
    }

    public static long getCurrentUserId() {
        return getUid();
    }

    /** The profile of the logged-in user; an empty one without a login. */
    public static UserInfo getUserInfo() {
        AccountInfo info = getAccount();
        return info == null || info.user_info == null ? new UserInfo() : info.user_info;
    }

    public static UserInfo currentUserInfo() {
        return getUserInfo();
    }

    public static UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public static boolean isProfileComplete() {
        AccountInfo info = getAccount();
        return info != null && info.complete;
    }

    /** A message's sender extension: the user's simple info, as the room sends it. */
    public static IMExtension getIMExtension() {
        return new IMExtension(new VoiceRoomUser(getUid(), getAccid(), getNickName(), getAvatar(), getSex()), true);
    }

    public static int getSex() {
        return getUserInfo().sex;
    }

    public static int getGender() {
        return getSex();
    }

    public static int getAge() {
        return getUserInfo().age;
    }

    public static String getNickName() {
        return getUserInfo().nick_name;
    }

    public static String getNickname() {
        return getNickName();
    }

    public static String getAvatar() {
        return getUserInfo().avatar;
    }

    public static String getAvatarUrl() {
        return getAvatar();
    }

    public static String getPhone() {
        return getUserInfo().phone;
    }

    public static String getBoundPhone() {
        return getPhone();
    }

    /** The user's NIM account id, or "" when the profile has none. */
    public static String getAccid() {
        UserInfo user = getUserInfo();
        return user.im_account == null || user.im_account.accid == null ? "" : user.im_account.accid;
    }

    public static String getImAccid() {
        return getAccid();
    }

    public static boolean isVip() {
        return getUserInfo().vip;
    }

    public static Level getLevel() {
        return getUserInfo().getLevel();
    }

    public static DressUp getDressUp() {
        return getUserInfo().getDressUp();
    }

    public static NobleInfo getNobleInfo() {
        return getUserInfo().noble_info;
    }

    /** The anti-spam ids that the user's messages are checked with (set from the chat info). */
    private static DunInfo dunInfo;

    public static DunInfo getDunInfo() {
        return dunInfo;
    }

    public static void setDunInfo(DunInfo info) {
        dunInfo = info;
    }

    /** The wealth level, which gates some room messages. */
    public static int getWealthLevel() {
        return getLevel().level;
    }

    /** The user's medals and hobby tags, as the voice room shows them on a seat. */
    public static java.util.List<cn.lannenia.im.bean.keep.MakeFriendsTagBean> getMakeFriendsTags() {
        return getUserInfo().medals;
    }

    public static java.util.List<cn.lannenia.im.bean.keep.MakeFriendsTagBean> getHobbyTags() {
        return getUserInfo().tags;
    }

    /** 1 while the user enters rooms hidden (no enter message). */
    public static int getHideStatus() {
        return SpUtils.getInt("hide_status");
    }

    /** Whether a room left without quitting shows as a floating mini entry (on unless turned off). */
    public static boolean isMiniRoomEnabled() {
        return SpUtils.getBoolean("mini_room_enabled", true);
    }

    /** Loads the profile again from the server (after a purchase changed it) and keeps it. */
    public static void refreshUserInfo() {
        app.core.base.mvp.model.BaseModel.subscribe(null, app.core.common.net.http.HttpClient.getInstance().get(
                app.api.ApiUrls.userInfoUrl,
                new app.api.RequestParams.RequestParamsBuilder().build(cn.lannenia.peanut.MainApplication.getAppContext()),
                new app.core.common.net.http.ClassParser<UserInfo>(UserInfo.class)), new app.net.ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                    saveUserInfo(info);
                }
            }
        });
    }

    /** The user's diamond balance as the latest answer gave it. */
    public static long diamonds;

    public static void updateDiamond(long diamond) {
        setDiamond(diamond);
    }

    /** The sort modes of the room lists, as the server last sent them. */
    private static java.util.List<String> modes;

    public static void setModes(java.util.List<String> modes) {
        UserManager.modes = modes;
    }

    /** Whether the voice-room lobby shows its search bar (0 hides it). */
    public static int getSearchSwitch() {
        return SpUtils.getInt("search_switch");
    }

    /** Whether the voice-room lobby hides its rank list entry. */
    public static boolean isRankListHidden() {
        return SpUtils.getBoolean("rank_list_hidden");
    }

    /** Who may message the user: ALL, ATTENTION or FANS (ALL when the profile says nothing). */
    public static String getChatLimit() {
        SettingInfo settings = getUserInfo().setting_info;
        return settings == null || TextUtils.isEmpty(settings.chat_limit) ? "ALL" : settings.chat_limit;
    }

    public static synchronized void setChatLimit(String type) {
        UserInfo user = getUserInfo();
        if (user.setting_info == null) {
            user.setting_info = new SettingInfo();
        }
        user.setting_info.chat_limit = type;
        saveUserInfo(user);
    }

    /** Whether the feature switch is on for the user. */
    public static boolean isSwitchOn(String key) {
        SettingInfo settings = getUserInfo().setting_info;
        return settings != null && settings.switches != null && settings.switches.contains(key);
    }

    /** 1 once the user has set a login password on this device. */
    public static int getPasswordStatus() {
        return SpUtils.getInt("login_password_status");
    }

    public static void updateLoginState(int passwordStatus) {
        SpUtils.putInt("login_password_status", passwordStatus);
    }

    /** The user's sex as event arguments: {"sex": "2"} for a woman (sex 0), else "1". */
    public static String getSexArgs() {
        return "{\"sex\":\"" + (getSex() == 0 ? "2" : "1") + "\"}";
    }

    /** The noble level as a number; 0 for a user who is not noble. */
    public static int getNobleLevel() {
        NobleInfo info = getNobleInfo();
        try {
            return info == null ? 0 : Integer.parseInt(info.noble_level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getNobleIconUrl() {
        NobleInfo info = getNobleInfo();
        return info == null ? "" : info.icon;
    }

    /** How many private photos the user may still unlock for free. */
    public static int getFreeCount() {
        return getUserInfo().free_photos_count;
    }

    public static synchronized void setFreeCount(int count) {
        UserInfo user = getUserInfo();
        user.free_photos_count = count;
        saveUserInfo(user);
    }

    /** Keeps the wallet's diamond count of the logged-in user; null leaves it as it is. */
    public static synchronized void setDiamond(Long diamond) {
        UserInfo user = getUserInfo();
        if (diamond == null) {
            return;
        }
        if (user.wallet == null) {
            user.wallet = new WalletBean();
        }
        user.wallet.diamond = diamond;
        diamonds = diamond;
        saveUserInfo(user);
        BALANCE.notifyObservers(null);
    }

    /** Tells its observers when the wallet's diamonds or beans change. */
    private static final Observable BALANCE = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public static void addObserver(Observer observer) {
        BALANCE.addObserver(observer);
    }

    public static void removeObserver(Observer observer) {
        BALANCE.deleteObserver(observer);
    }

    public static void deleteObserver(Observer observer) {
        removeObserver(observer);
    }

    public static void addBalanceObserver(Observer observer) {
        addObserver(observer);
    }

    public static void removeBalanceObserver(Observer observer) {
        removeObserver(observer);
    }

    /** The wallet's diamonds (0 without a wallet). */
    public static long getDiamondCount() {
        WalletBean wallet = getUserInfo().wallet;
        return wallet == null ? 0 : wallet.getDiamond();
    }

    public static long getDiamond() {
        return getDiamondCount();
    }

    public static long getBalance() {
        return getDiamondCount();
    }

    public static void setDiamondCount(long diamond) {
        setDiamond(diamond);
    }

    /** The wallet's beans (0 without a wallet). */
    public static long getBeanCount() {
        WalletBean wallet = getUserInfo().wallet;
        return wallet == null ? 0 : wallet.getBean();
    }

    public static synchronized void setBeanCount(long bean) {
        UserInfo user = getUserInfo();
        if (user.wallet == null) {
            user.wallet = new WalletBean();
        }
        user.wallet.bean = bean;
        saveUserInfo(user);
        BALANCE.notifyObservers(null);
    }

    public static boolean hasEnoughBean(long price) {
        return getBeanCount() >= price;
    }

    /** Whether the user has diamonds left; if not, the message is shown. */
    public static boolean hasEnoughDiamond(Context context, String message) {
        if (getDiamondCount() > 0) {
            return true;
        }
        ToastUtils.showToast(context, message);
        return false;
    }

    /** Whether the diamonds cover the price; if not, the recharge screen opens (with extra). */
    public static boolean checkDiamondEnough(Activity activity, long price, Bundle extra) {
        if (getDiamondCount() >= price) {
            return true;
        }
        ARouter.getInstance().build("/setting/recharge").with(extra).navigation(activity);
        return false;
    }

    /** Whether the user takes part in the welfare (first-recharge) offers. */
    public static boolean isWelfareEnabled() {
        return getUserInfo().welfare_status == 1;
    }

    /** Whether the user may open a voice room: 3 yes, 1 after real-name verification. */
    public static int getCreateRoomPermission() {
        return getUserInfo().create_live_entrance;
    }

    public static long getUID() {
        return getUid();
    }

    /** Drops the copy in memory, so that the next read comes from storage. */
    public static synchronized void reload() {
        account = null;
    }

    /** 1 while asset protection is on. */
    public static int getProtectionStatus() {
        return getUserInfo().safe;
    }

    public static synchronized void setProtectionStatus(int status) {
        UserInfo user = getUserInfo();
        user.safe = status;
        saveUserInfo(user);
    }
}
