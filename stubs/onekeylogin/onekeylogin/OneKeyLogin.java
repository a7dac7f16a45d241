// Stand-in for the carrier one-key login SDK, a sign-in service that is not rebuilt: it answers
// that one-key login is unavailable on this device, so the app falls back to SMS login.
package onekeylogin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Every call answers at once on the caller's thread, either with UNAVAILABLE and REASON or with
 * nothing. The setters, setAuthPageConfig, setActionListener and the teardown calls ignore their
 * arguments, so no action callback is ever made.
 */
public final class OneKeyLogin {
    /** The code of every answer: one-key login can't be used here. */
    public static final int UNAVAILABLE = 1023;
    private static final String REASON = "one-key login is not available on this device";
    private static final OneKeyLogin INSTANCE = new OneKeyLogin();

    public interface InitListener {
        void onInit(int code, String result);
    }

    public interface PhoneInfoListener {
        void onPhoneInfo(int code, String result);
    }

    public interface OpenAuthListener {
        void onOpenAuth(int code, String result);
    }

    public interface LoginListener {
        void onLogin(int code, String result);
    }

    public interface ActionListener {
        void onAction(int type, int code, String message);
    }

    public static OneKeyLogin getInstance() {
        return INSTANCE;
    }

    public void setTimeout(int seconds) {
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.onInit(UNAVAILABLE, REASON);
    }

    public void getPhoneInfo(PhoneInfoListener listener) {
        listener.onPhoneInfo(UNAVAILABLE, REASON);
    }

    public void setAuthPageConfig(AuthPageConfig config) {
    }

    /**
     * The LoginListener is never called, so no login result arrives. Only the open answer comes
     * back, and a null open listener hears nothing at all.
     */
    public void openLoginAuth(boolean finishAfterLogin, OpenAuthListener openListener, LoginListener loginListener) {
        if (openListener != null) {
            openListener.onOpenAuth(UNAVAILABLE, REASON);
        }
    }

    public void setActionListener(ActionListener listener) {
    }

    public void finishAuthPage() {
    }

    public void removeAllListeners() {
    }

    public void unregister() {
    }

    /** How the login page looks; this stand-in shows no page, so it keeps nothing. */
    public static final class AuthPageConfig {
        public static final class Builder {
            public Builder setStatusBarColor(int color) { return this; }
            public Builder setLightStatusBar(boolean light) { return this; }
            public Builder setNavText(String text) { return this; }
            public Builder setNavTransparent(boolean transparent) { return this; }
            public Builder setFullScreen(boolean fullScreen) { return this; }
            public Builder setNavReturnImage(Drawable image) { return this; }
            public Builder setNavReturnHidden(boolean hidden) { return this; }
            public Builder setNavColor(int color) { return this; }
            public Builder setNavTextColor(int color) { return this; }
            public Builder setNavTextSize(int size) { return this; }
            public Builder setLogoOffsetY(int offset) { return this; }
            public Builder setAuthBackground(Drawable background) { return this; }
            public Builder setLogoImage(Drawable image) { return this; }
            public Builder setNumberColor(int color) { return this; }
            public Builder setNumberSize(int size) { return this; }
            public Builder setNumberBold(boolean bold) { return this; }
            public Builder setNumberOffsetY(int offset) { return this; }
            public Builder setSloganTextSize(int size) { return this; }
            public Builder setSloganTextColor(int color) { return this; }
            public Builder setSloganOffsetY(int offset) { return this; }
            public Builder setLoginButtonHeight(int height) { return this; }
            public Builder setLoginButtonOffsetY(int offset) { return this; }
            public Builder setLoginButtonText(String text) { return this; }
            public Builder setLoginButtonBackground(Drawable background) { return this; }
            public Builder setLoginButtonTextColor(int color) { return this; }
            public Builder setLoginButtonTextSize(int size) { return this; }
            public Builder setFirstAgreement(String name, String url) { return this; }
            public Builder setSecondAgreement(String name, String url) { return this; }
            public Builder setPrivacyText(String before, String separator, String and, String separator2, String after) { return this; }
            public Builder setPrivacyColors(int baseColor, int linkColor) { return this; }
            public Builder setPrivacyCentered(boolean centered) { return this; }
            public Builder setPrivacyChecked(boolean checked) { return this; }
            public Builder setCheckBoxSize(int width, int height) { return this; }
            public Builder setCheckBoxMargins(int left, int top, int right, int bottom) { return this; }
            public Builder setCheckedImage(Drawable image) { return this; }
            public Builder setUncheckedImage(Drawable image) { return this; }
            public Builder setPrivacyUncheckedToast(String text) { return this; }
            public Builder addCustomView(View view, boolean finishOnClick, int left, int top, int right, int bottom, View.OnClickListener listener) { return this; }
            public Builder setLoadingView(View view) { return this; }
            public Builder setDialogStyle(boolean dialog) { return this; }

            public AuthPageConfig build() {
                return new AuthPageConfig();
            }
        }
    }
}
