package app.wechat;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import app.api.RequestParams;
import app.core.base.mvp.model.BaseModel;
import app.core.common.JsonObjectBuilder;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import cn.lannenia.peanut.bean.WXUserInfoBean;

/**
 * The WeChat profile behind a sign-in (WeChat's own service, which this build cannot reach, so it
 * answers an error), and binding a WeChat account to the logged-in user on the app's server.
 */
public class WxUserApi extends BaseModel {
    public static final String BIND_WECHAT = "api/auth/user/bind/wechat";

    public WxUserApi(LifecycleProvider<?> lifecycleProvider) {
        super(lifecycleProvider);
    }

    public void requestUserInfo(Context context, String openid, String accessToken, ApiCallback<WXUserInfoBean> callback) {
        callback.onError(new ApiException(ApiException.NETWORK, "微信服务不可用", null));
    }

    public void bindWeChat(Context context, String openid, String accessToken, ApiCallback<String> callback) {
        String body = JsonObjectBuilder.create().put("openid", openid).put("access_token", accessToken).build().toString();
        request(HttpClient.getInstance().post(BIND_WECHAT, body, new RequestParams.RequestParamsBuilder().build(context),
                new ClassParser<>(String.class)), callback);
    }
}
