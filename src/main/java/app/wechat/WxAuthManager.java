package app.wechat;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.bean.ShareInfo;

/**
 * Asks WeChat to sign the user in. The answer goes out as a ShareInfo event: title is the state
 * the request named, url the access token and imageUrl the openid. WeChat sign-in is a service that
 * this build has no stand-in for, so every request is answered without a token or openid (the
 * callers then report that the sign-in failed).
 */
public class WxAuthManager {
    private static final WxAuthManager INSTANCE = new WxAuthManager();

    public static WxAuthManager getInstance() {
        return INSTANCE;
    }

    public void requestAuth(String state) {
        ShareInfo answer = new ShareInfo();
        answer.title = TextUtils.isEmpty(state) ? "" : state;
        EventBus.getDefault().post(answer);
    }
}
