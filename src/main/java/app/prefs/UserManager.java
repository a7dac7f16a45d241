package app.prefs;

import android.text.TextUtils;

import app.core.common.SpUtils;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.im.bean.DressUp;
import cn.lannenia.im.bean.Level;
import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.peanut.bean.NobleInfo;
import cn.lannenia.peanut.bean.UserInfo;

/**
 * The logged-in account (uid, token and the user's profile), kept in SpUtils so that it outlives
 * the process. Without a login the uid is 0, the token empty and the profile an empty UserInfo.
 */
public final class UserManager {
    static final String KEY_ACCOUNT = "account_info";
    private static AccountInfo account;

    private UserManager() {
    }

    /** The saved account, or null when nobody is logged in. */
    public static synchronized AccountInfo getAccount() {
        if (account == null) {
            account = SpUtils.get(KEY_ACCOUNT, AccountInfo.class);
        }
        return account;
    }

    /** Saves the account of a login; complete tells whether its profile is filled in. */
    public static synchronized void saveAccount(AccountInfo info, boolean complete) {
        info.complete = complete;
        account = info;
        SpUtils.put(KEY_ACCOUNT, info);
    }

    /** Replaces the profile of the logged-in account. */
    public static synchronized void saveUserInfo(UserInfo userInfo) {
        AccountInfo info = getAccount();
        if (info == null || userInfo == null) {
            return;
        }
        info.user_info = userInfo;
        SpUtils.put(KEY_ACCOUNT, info);
    }

    /** Logs out: forgets the account. */
    public static synchronized void clearUserInfo() {
        account = null;
        SpUtils.remove(KEY_ACCOUNT);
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
}
