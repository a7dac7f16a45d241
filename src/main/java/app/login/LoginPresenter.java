/*
 * Drives code-based and phone logins: each sends its request through LoginRequest2, hides the
 * optional loading view, then either hands the account to the LoginCallback or opens the
 * profile-registration screen when the server returned no user_info. A code-based login that
 * carries a ShareInfo first fetches extra user data through WxUserApi and passes it on to the
 * registration screen. A failure with code 3101 and a non-empty message is shown as a confirm-only
 * dialog on the current activity instead of reaching the callback. The static enterMain helpers
 * run after login: they tag crash and analytics reports with the stored uid, start chat login if
 * it is logged out, and route to the main page.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.WXUserInfoBean;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.module.login.RegisterProfileActivity;

import com.tencent.bugly.webank.crashreport.CrashReport;

import analytics.Analytics;
import base.ActivityManagerUtil;
import app.core.common.StatusBarUtils;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.chat.IMManager;
import app.chat.callback.InitCallback;
import app.deeplink.NavigationHelper;
import app.wechat.WxUserApi;
import g.d.e.tracking.LoginTracker;
import app.prefs.UserManager;
import app.bean.ShareInfo;

import com.trello.rxlifecycle2.LifecycleProvider;

public class LoginPresenter {

    public final WxUserApi wxUserRequest;
    public final LoginRequest2 loginRequest;
    /**
     * Public and non-final, so callers may swap it after construction; it must be non-null when a
     * login finishes, since it is invoked without a check.
     */
    public LoginCallback loginCallback;
    /**
     * Optional: every use checks for null, so passing null only skips hiding a loading indicator.
     */
    public LoadingView loadingView;

    /**
     * Convenience constructor with no loading view.
     */
    public LoginPresenter(LifecycleProvider<?> lifecycleOwner, LoginCallback loginCallback) {
        this(lifecycleOwner, loginCallback, null);
    }

    /**
     * 登录
     *
     * @param lifecycleOwner    .
     * @param loginCallback     .
     * @param loadingView       .
     */
    public LoginPresenter(LifecycleProvider<?> lifecycleOwner, LoginCallback loginCallback, LoadingView loadingView) {
        loginRequest = new LoginRequest2(lifecycleOwner);
        wxUserRequest = new WxUserApi(lifecycleOwner);
        this.loginCallback = loginCallback;
        this.loadingView = loadingView;
    }


    /**
     * 登录
     *
     * @param context 上下文
     * @param code    登录code
     */
    public void loginByCode(final Context context, final String code,final ShareInfo shareInfo) {
        // The ShareInfo only matters on success: when present, the login type is wechat and
        // checkWxProfile fetches extra user data; when null, the type is quick_phone.
        loginRequest.requestLogin(context, code, new ApiCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                super.onSuccess(accountInfo);
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                // checkWxProfile returns true once it has taken over navigation to the
                // registration screen, and then the callback is not told of success.
                if (checkWxProfile(context, accountInfo, shareInfo, shareInfo != null ? "wechat" : "quick_phone")) {
                    return;
                }
                loginCallback.onLoginSuccess(accountInfo);
            }

            @Override
            public void onError(ApiException error) {
                super.onError(error);
                // The failure is logged with the submitted code before any dialog or callback
                // handling.
                LoginTracker.LoginTrackerHelper.logThirdLoginError(code, "code:" + error.getCode() + " msg:" + error.getMessage());
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                // A shown dialog ends handling here, so onLoginError is not called for that error.
                if (showBlockedDialog(error)) {
                    return;
                }
                // A null error is reported as status 0 with an empty message.
                if (error == null) {
                    loginCallback.onLoginError(0, "");
                } else {
                    loginCallback.onLoginError(error.getCode(), error.getMessage());
                }
            }
        });
    }


    /**
     * 手机登录
     *
     * @param context 上下文
     * @param code    登录code
     */
    public void loginByPhone(final Context context, final String phone, final String code) {
        // An empty phone or code returns without a request, so neither callback runs and the
        // loading view is not hidden.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))
            return;
        loginRequest.requestPhoneLogin(context, phone, code, new ApiCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                // Unlike loginByCode, this success path does not call super.onSuccess.
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                // Phone logins pass no ShareInfo, so a missing profile goes straight to the
                // registration screen with login type phone.
                if (checkWxProfile(context, accountInfo, null, "phone")) {
                    return;
                }
                loginCallback.onLoginSuccess(accountInfo);
            }

            @Override
            public void onError(ApiException error) {
                super.onError(error);
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                if (showBlockedDialog(error)) {
                    return;
                }
                if (error == null) {
                    loginCallback.onLoginError(0, "");
                } else {
                    loginCallback.onLoginError(error.getCode(), error.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when accountInfo exists but its user_info is null, meaning registration must be
     * completed first. With a ShareInfo, its imageUrl and url go to the user-info request, and the
     * screen opens only when that request succeeds. Without one, analytics gets the uid and the
     * screen opens at once.
     */
    public final boolean checkWxProfile(Context context, AccountInfo accountInfo, ShareInfo shareInfo, String loginType) {
        if (accountInfo == null) return false;
        if (accountInfo.user_info == null) {
            // user_info 为 null 时需要先完善资料
            if (shareInfo != null) {
                // 微信注册的
                wxUserRequest.requestUserInfo(context, shareInfo.imageUrl, shareInfo.url, new ApiCallback<WXUserInfoBean>() {
                    @Override
                    public void onSuccess(WXUserInfoBean wxUserInfoBean) {
                        startRegisterProfileWithWx(context, accountInfo, wxUserInfoBean, loginType);
                    }
                });
            } else {
                Analytics.getInstance(context).setUserId(String.valueOf(accountInfo.uid));
                startRegisterProfile(context, accountInfo, loginType);
            }
            // True is returned before the user-info request finishes, so the caller skips its
            // success callback whatever that request's outcome.
            return true;
        }
        return false;
    }

    /**
     * Builds the extras common to both registration paths: token, uid and login type;
     * startRegisterActivity adds the optional account data.
     */
    public final void startRegisterProfile(Context context, AccountInfo accountInfo, String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accountInfo.acctk);
        bundle.putLong("uid", accountInfo.uid);
        bundle.putString("login_type", loginType);
        startRegisterActivity(context, bundle, accountInfo);
    }

    /**
     * Same extras as startRegisterProfile, plus the fetched user data as a parcelable under
     * user_info.
     */
    public final void startRegisterProfileWithWx(Context context, AccountInfo accountInfo, WXUserInfoBean wxUserInfoBean, String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accountInfo.acctk);
        bundle.putLong("uid", accountInfo.uid);
        bundle.putParcelable("user_info", wxUserInfoBean);
        bundle.putString("login_type", loginType);
        startRegisterActivity(context, bundle, accountInfo);
    }

    /**
     * Optional account fields are added only when non-null, so absent fields simply leave their
     * keys out; is_grey is always written under type.
     */
    public final void startRegisterActivity(Context context, Bundle bundle, AccountInfo accountInfo) {
        if (accountInfo.male_hl_text != null) {
            bundle.putParcelable("male_hl", accountInfo.male_hl_text);
        }
        if (accountInfo.female_hl_text != null) {
            bundle.putParcelable("female_hl", accountInfo.female_hl_text);
        }
        if (accountInfo.random_nicks != null) {
            bundle.putStringArrayList("nick_list", accountInfo.random_nicks);
        }
        if (accountInfo.male_random_avatars != null) {
            bundle.putStringArrayList("male_avatar_list", accountInfo.male_random_avatars);
        }
        if (accountInfo.female_random_avatars != null) {
            bundle.putStringArrayList("female_avatar_list", accountInfo.female_random_avatars);
        }
        bundle.putInt("type", accountInfo.is_grey);
        Intent profileIntent = new Intent(context, RegisterProfileActivity.class);
        // NEW_TASK is needed because context may be a non-activity context, such as the
        // application, from which Android refuses to start an activity without it.
        profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        profileIntent.putExtras(bundle);
        context.startActivity(profileIntent);
    }

    /**
     * 错误码为3101时，dialog提示
     *
     * @return true：已显示dialog
     */
    public final boolean showBlockedDialog(ApiException error) {
        // Returns false, letting the caller report the error normally, for a null error, any other
        // code, an empty message, or no valid current activity.
        if (error == null)
            return false;
        if (error.getCode() == 3101) {
            // The loading view is hidden for any 3101 error, even when the dialog then turns out
            // not to be shown.
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            String message = error.getMessage();
            if (TextUtils.isEmpty(message))
                return false;
            // The dialog uses whichever activity is current, since the presenter holds no activity
            // of its own.
            Activity activity = ActivityManagerUtil.getInstance().getCurrentActivity();
            if (!StatusBarUtils.isActivityValid(activity)) {
                return false;
            }
            BaseDialog dialog = new CommonDialog(activity);
            dialog.setTitleText("提示");
            dialog.setMessageText(message);
            dialog.setMessageColor(R.color.color_333333);
            dialog.setMessageSize(15);
            dialog.setMessageBold(true);
            // Confirm-only: the dialog shows no cancel button.
            dialog.setShowCancel(false);
            dialog.setConfirmText("知道了");
            dialog.display();
            return true;
        }
        return false;
    }

    //进入主页面
    public static void enterMain(Context context) {
        enterMainWithReset(context, false);
    }

    /**
     * Steps in order: the uid from UserManager tags crash reports and analytics, chat login starts
     * only when IMManager reports logged out, the device token is uploaded, then navigation goes
     * to the main route.
     */
    public static void enterMainWithReset(Context context, boolean needResetTab) {
        String uid = String.valueOf(UserManager.getUid());
        CrashReport.setUserId(uid);
        Analytics.getInstance(context).setUserId(uid);
        if (IMManager.isLoggedOut()) {
            // A null InitCallback is passed, so the chat login result is not observed here.
            IMManager.loginIM((InitCallback) null);
        }
        MainApplication.getAppContext().uploadDeviceToken();
        NavigationHelper.navigateTo("/main/main", null);
    }

}
