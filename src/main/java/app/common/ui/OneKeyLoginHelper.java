/*
 * Drives the shared OneKeyLogin instance for one-tap phone-number login. Init and the phone-info
 * request are skipped for a logged-in user. openLoginPage builds the whole auth page config
 * (status bar, masked number, slogan, login button, two agreement links, privacy checkbox, loading
 * view and one custom view), opens it as a dialog, then attaches the action listener.
 * releaseLoginSdk closes the page before removing listeners and unregistering.
 */
package app.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

import app.prefs.UserManager;
import g.d.e.tracking.LoginTracker;
import app.im.chat.util.log.file.AppLogger;
import app.core.common.DensityUtil;

import androidx.core.content.ContextCompat;

import onekeylogin.OneKeyLogin;
import onekeylogin.OneKeyLogin.AuthPageConfig;

/**
 * Static entry points that all act on what OneKeyLogin.getInstance() returns.
 */
public class OneKeyLoginHelper {
    /**
     * The tag is the SDK class name, not this helper's.
     */
    public static final String logTag = OneKeyLogin.class
            .getName();

    public static void initOneKeyLogin(Context context) {
        if (UserManager.isLoggedIn()) return;
        OneKeyLogin.getInstance().setTimeout(3);
        OneKeyLogin.getInstance().init(context, "YOUR_APP_ID", new OneKeyLogin.InitListener() {
            @Override
            public void onInit(int code, String result) {
                // The init result is only logged and tracked; a failure code triggers no retry.
                AppLogger.log(logTag, "code:" + code + " result:" + result);
                LoginTracker.LoginTrackerHelper.logSyInit("code:" + code + " result:" + result);
            }
        });
    }

    public static void setDebugMode() {
        OneKeyLogin.getInstance().setDebug(false);
    }

    public static void requestLoginToken(OneKeyLogin.PhoneInfoListener request) {
        // When already logged in this returns without ever calling the listener, so callers must
        // not wait on it.
        if (UserManager.isLoggedIn()) return;
        OneKeyLogin.getInstance().getPhoneInfo(request);
    }

    public static void openLoginPage(Context context, boolean logInBoolen, OneKeyLogin.OpenAuthListener loginAuthListner, OneKeyLogin.LoginListener loginAuthInterface, OneKeyLogin.ActionListener listener) {
        OneKeyLogin sdk = OneKeyLogin.getInstance();
        // From here on every resource, the inflater and the loginContext captured by the click
        // handler use the application context.
        context = context.getApplicationContext();
        int transparent = ContextCompat.getColor(context, R.color.trans);
        AuthPageConfig.Builder builder = new AuthPageConfig.Builder();
        builder.setStatusBarColor(transparent);
        builder.setLightStatusBar(false);
        builder.setNavText("");
        builder.setNavTransparent(true);
        builder.setFullScreen(true);
        builder.setNavReturnImage(ContextCompat.getDrawable(context, R.drawable.bar_icon_back_black));
        builder.setNavReturnHidden(true);
        builder.setNavColor(Color.WHITE);
        builder.setNavTextColor(ContextCompat.getColor(context, R.color.color_393939));
        builder.setNavTextSize(19);
        builder.setLogoOffsetY(10);
        builder.setAuthBackground(ContextCompat.getDrawable(context, R.color.white));
        // A single-layer TransitionDrawable wraps the trans drawable as the logo.
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{context.getDrawable(R.drawable.trans)});
        builder.setLogoImage(drawable);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Passes 80% of the screen width, e.g. 1080 px gives 864.0.
        DensityUtil.setDialogWidth(context, (float) (width / 1.25));

        builder.setNumberColor(ContextCompat.getColor(context, R.color.color_333333));
        builder.setNumberSize(30);
        builder.setNumberBold(true);
        builder.setNumberOffsetY(30);
        int noticeTextColor = ContextCompat.getColor(context, R.color.color_333333);
        builder.setSloganTextSize(13);
        builder.setSloganTextColor(noticeTextColor);
        builder.setSloganOffsetY(70);

        Drawable btnBg = ContextCompat.getDrawable(context, R.drawable.shape_fdf234_r25);
        int btnTextColor = ContextCompat.getColor(context, R.color.color_333333);
        builder.setLoginButtonHeight(50);
        builder.setLoginButtonOffsetY(108);
        builder.setLoginButtonText("本机号码一键登录");
        builder.setLoginButtonBackground(btnBg);
        builder.setLoginButtonTextColor(btnTextColor);
        builder.setLoginButtonTextSize(16);
        String userAgreePrivacy = "用户协议";
        String userAgreeUrl = "http://sweet.example/user_agreement.html?app_type=planet";
        builder.setFirstAgreement(userAgreePrivacy, userAgreeUrl);
        String personInfoPrivacy = "个人信息保护政策";
        String personInfoUrl = "http://sweet.example/privacy_policy.html?app_type=planet";
        builder.setSecondAgreement(personInfoPrivacy, personInfoUrl);
        builder.setPrivacyText("同意 ", "、", "和", "、", "");
        int baseColor = ContextCompat.getColor(context, R.color.color_333333);
        int tagColor = ContextCompat.getColor(context, R.color.color_5477F0);
        builder.setPrivacyColors(baseColor, tagColor);
        builder.setPrivacyCentered(false);
        // The agreement box starts unchecked; its icons, size and margins follow.
        builder.setPrivacyChecked(false);
        builder.setCheckBoxSize(15, 15);
        builder.setCheckBoxMargins(0, 0, 0, 15);
        builder.setCheckedImage(ContextCompat.getDrawable(context, R.drawable.icon_checked));
        builder.setUncheckedImage(ContextCompat.getDrawable(context, R.drawable.icon_uncheck));
        builder.setPrivacyUncheckedToast(context.getString(R.string.please_choose_first));
        LayoutInflater inflater = LayoutInflater.from(context);
        LoadingView cmccLoadingView = new LoadingView(context);
        cmccLoadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The loading view fills its parent and is already animating when handed to the config.
        cmccLoadingView.startLoading();
        View customView;
        // Inflating with a null root drops the layout's root layout params.
        customView = inflater.inflate(R.layout.layout_custom_login_phone, null);
        View identifyLoginView = customView.findViewById(R.id.tv_phone_login);
        final Context loginContext = context;
        // The layout may lack this id; a click forwards -1, -1 and the identify_login text to the
        // action listener, which may be null.
        if (identifyLoginView != null) {
            identifyLoginView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onAction(-1, -1, loginContext.getString(R.string.identify_login));
                }
            });
        }
        builder.addCustomView(customView, false, 0, 0, 0, 0, null);
        builder.setLoadingView(cmccLoadingView);
        builder.setDialogStyle(true);

        // The config must be set before openLoginAuth for the page to use it.
        sdk.setAuthPageConfig(builder.build());

        sdk.openLoginAuth(logInBoolen, loginAuthListner, loginAuthInterface);
        sdk.setActionListener(listener);
    }

    public static void releaseLoginSdk() {
        OneKeyLogin sdk = OneKeyLogin.getInstance();
        sdk.finishAuthPage();
        sdk.removeAllListeners();
        sdk.unregister();
    }
}
