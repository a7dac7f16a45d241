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

import h.e.a.a;
import h.e.a.g.d_2;
import h.e.a.g.e_2;
import h.e.a.g.g_2;
import h.e.a.g.h_2;
import h.e.a.h.b.b_2;

/**
 * Static entry points that all act on what a.d() returns.
 */
public class OneKeyLoginHelper {
    public static final String logTag = a.class
            .getName();

    public static void initOneKeyLogin(Context context) {
        // When a user is already logged in this returns at once, so no init result is logged or
        // reported.
        if (UserManager.isLoggedIn()) return;
        a.d().a(3);
        a.d().a(context, "YOUR_APP_ID", new e_2() {
            @Override
            public void a(int code, String result) {
                // Every init result goes both to the local log and to LoginTracker, formatted as
                // "code:<code> result:<result>".
                AppLogger.log(logTag, "code:" + code + " result:" + result);
                LoginTracker.helper.report("code:" + code + " result:" + result);
            }
        });
    }

    public static void setDebugMode() {
        a.d().a(false);
    }

    public static void requestLoginToken(d_2 request) {
        // Uses the same logged-in guard as initOneKeyLogin.
        if (UserManager.isLoggedIn()) return;
        a.d().a(request);
    }

    public static void openLoginPage(Context context, boolean logInBoolen, h_2 loginAuthListner, g_2 loginAuthInterface, h.e.a.g.a listener) {
        a sdk = a.d();
        // Replaced with the application context before any resource or view is created, so the
        // page never holds the caller's Activity.
        context = context.getApplicationContext();
        int transparent = d.h.b.b.a(context, R.color.trans);
        b_2 builder = new b_2();
        builder.o(transparent);
        builder.h(false);
        builder.b("");
        builder.a(true);
        builder.c(true);
        builder.e(d.h.b.b.c(context, R.drawable.bar_icon_back_black));
        builder.e(true);
        builder.h(Color.WHITE);
        builder.j(d.h.b.b.a(context, R.color.color_393939));
        builder.k(19);
        builder.i(10);
        builder.a(d.h.b.b.c(context, R.color.white));
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{context.getDrawable(R.drawable.trans)});
        builder.d(drawable);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The dialog width is the screen width divided by 1.25. For example, 1080 px gives 864.
        DensityUtil.setDialogWidth(context, (float) (width / 1.25));

        builder.f(d.h.b.b.a(context, R.color.color_333333));
        builder.g(30);
        builder.d(true);
        builder.e(30);
        int noticeTextColor = d.h.b.b.a(context, R.color.color_333333);
        builder.n(13);
        builder.m(noticeTextColor);
        builder.l(70);

        Drawable btnBg = d.h.b.b.c(context, R.drawable.shape_fdf234_r25);
        int btnTextColor = d.h.b.b.a(context, R.color.color_333333);
        builder.a(50);
        builder.b(108);
        builder.a("本机号码一键登录");
        builder.c(btnBg);
        builder.c(btnTextColor);
        builder.d(16);
        String userAgreePrivacy = "用户协议";
        String userAgreeUrl = "http://sweet.example/user_agreement.html?app_type=planet";
        builder.a(userAgreePrivacy, userAgreeUrl);
        String personInfoPrivacy = "个人信息保护政策";
        String personInfoUrl = "http://sweet.example/privacy_policy.html?app_type=planet";
        builder.b(personInfoPrivacy, personInfoUrl);
        builder.a("同意 ", "、", "和", "、", "");
        int baseColor = d.h.b.b.a(context, R.color.color_333333);
        int tagColor = d.h.b.b.a(context, R.color.color_5477F0);
        builder.a(baseColor, tagColor);
        builder.f(false);
        builder.b(false);
        builder.b(15, 15);
        builder.a(0, 0, 0, 15);
        builder.b(d.h.b.b.c(context, R.drawable.icon_checked));
        builder.f(d.h.b.b.c(context, R.drawable.icon_uncheck));
        builder.c(context.getString(R.string.please_choose_first));
        LayoutInflater inflater = LayoutInflater.from(context);
        LoadingView cmccLoadingView = new LoadingView(context);
        cmccLoadingView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        cmccLoadingView.c();
        View customView;
        customView = inflater.inflate(R.layout.layout_custom_login_phone, null);
        View identifyLoginView = customView.findViewById(R.id.tv_phone_login);
        final Context loginContext = context;
        if (identifyLoginView != null) {
            // The tv_phone_login view reports to listener with -1, -1 and the identify_login
            // string. Nothing is sent if listener is null or the layout lacks the view.
            identifyLoginView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.a(-1, -1, loginContext.getString(R.string.identify_login));
                }
            });
        }
        builder.a(customView, false, 0, 0, 0, 0, null);
        builder.a(cmccLoadingView);
        builder.g(true);

        // The built configuration is passed to sdk before the two calls that take the listeners.
        sdk.a(builder.a());

        sdk.a(logInBoolen, loginAuthListner, loginAuthInterface);
        sdk.a(listener);
    }

    public static void releaseLoginSdk() {
        a sdk = a.d();
        sdk.b();
        sdk.c();
        sdk.a();
    }
}
