/*
 * Sends user-account requests on top of BaseModel. Each method builds its parameters with
 * RequestParamsBuilder, sends a GET or POST through the shared HttpClient and parses the reply
 * into a bean with ClassParser. It then passes the observable to subscribe, which reports the
 * result to the given ApiCallback. The uid comes from UserManager in every method except
 * requestUserInfo, where the caller passes it in.
 */
package app.mine.tab2;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.UserManager;
import cn.lannenia.peanut.bean.AccountStatusBean;
import cn.lannenia.peanut.bean.InvalidAvatarBean;
import cn.lannenia.peanut.bean.UserInfo;

import app.core.base.mvp.model.BaseModel;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import app.api.ApiUrls;
import app.api.RequestParams;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends BaseModel {
    public UserApi(Context context) {
        super(context);
    }

    public UserApi(Context context, LifecycleProvider lifecycleProvider) {
        super(context, lifecycleProvider);
    }

    /**
     * Calls requestUserInfo with no auth token, so it sends a POST for the signed-in uid that
     * carries the given tag.
     */
    public void fetchUserInfo(String tag, ApiCallback<UserInfo> callback) {
        requestUserInfo(tag, null, UserManager.getUid(), callback);
    }

    /**
     * Unlike fetchUserInfo, this sends a GET to the same URL with no tag and no InvalidAvatarBean
     * extra class, so only UserInfo is parsed.
     */
    public void fetchCurrentUser(ApiCallback<UserInfo> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", UserManager.getUid());
        Map<String, Object> params = builder.build(context);
        Observable<UserInfo> observable = HttpClient.getInstance().get(ApiUrls.userInfoUrl, params, new ClassParser<>(UserInfo.class));
        subscribe(observable, callback);
    }

    public void requestUserInfo(String tag, String authToken, long uid, ApiCallback<UserInfo> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", uid);
        // auth_token is sent only when it is non-empty; a null or empty token leaves it out.
        if (!TextUtils.isEmpty(authToken)) {
            builder.put("auth_token", authToken);
        }
        ClassParser<UserInfo> parser = new ClassParser<>(UserInfo.class);
        //设置额外的实体类
        parser.setExtraClass(InvalidAvatarBean.class);
        Observable<UserInfo> observable = HttpClient.getInstance().post(ApiUrls.userInfoUrl, tag, builder.build(context), parser);
        subscribe(observable, callback);
    }

    public void fetchByType(int type, ApiCallback<String> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", UserManager.getUid());
        builder.put("type", type);
        Map<String, Object> params = builder.build(context);
        // This GET overload takes an extra empty map before the parameters, and the reply is
        // parsed as a raw String.
        Observable<String> observable = HttpClient.getInstance().get(ApiUrls.typeUrl, new HashMap<>(), params, new ClassParser<>(String.class));
        subscribe(observable, callback);
    }

    /**
     * Asks the account-status endpoint about the signed-in uid and parses the reply into
     * AccountStatusBean.
     */
    public void fetchAccountStatus(ApiCallback<AccountStatusBean> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", UserManager.getUid());
        Map<String, Object> params = builder.build(context);
        Observable<AccountStatusBean> observable = HttpClient.getInstance().get(ApiUrls.accountStatusUrl, params, new ClassParser<>(AccountStatusBean.class));
        subscribe(observable, callback);
    }
}
