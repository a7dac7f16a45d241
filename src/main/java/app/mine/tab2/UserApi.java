package app.mine.tab2;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.UserManager;
import cn.lannenia.peanut.bean.AccountStatusBean;
import cn.lannenia.peanut.bean.InvalidAvatarBean;
import cn.lannenia.peanut.bean.UserInfo;

import app.suite.base.mvp.model.BaseModel;
import app.suite.common.http.request.ClassParser;
import app.suite.common.http.request.HttpClient;
import app.suite.common.http.callback.ApiResultCallback;
import app.suite.main.net.ApiUrls;
import app.suite.main.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends BaseModel {
    public UserApi(Context context) {
        super(context);
    }

    public UserApi(Context context, h.q.a.a lifecycleProvider) {
        super(context, lifecycleProvider);
    }

    public void fetchUserInfo(String tag, ApiResultCallback<UserInfo> callback) {
        requestUserInfo(tag, null, UserManager.getUid(), callback);
    }

    public void fetchCurrentUser(ApiResultCallback<UserInfo> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", UserManager.getUid());
        Map<String, Object> params = builder.build(mContext);
        i.a.i_2<UserInfo> observable = HttpClient.getInstance().get(ApiUrls.userInfoUrl, params, new ClassParser<>(UserInfo.class));
        subscribe(observable, callback);
    }

    public void requestUserInfo(String tag, String authToken, long uid, ApiResultCallback<UserInfo> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", uid);
        if (!TextUtils.isEmpty(authToken)) {
            builder.put("auth_token", authToken);
        }
        ClassParser<UserInfo> parser = new ClassParser<>(UserInfo.class);
        //设置额外的实体类
        parser.setExtraClass(InvalidAvatarBean.class);
        i.a.i_2<UserInfo> observable = HttpClient.getInstance().post(ApiUrls.userInfoUrl, tag, builder.build(mContext), parser);
        subscribe(observable, callback);
    }

    public void fetchByType(int type, ApiResultCallback<String> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", UserManager.getUid());
        builder.put("type", type);
        Map<String, Object> params = builder.build(mContext);
        i.a.i_2<String> observable = HttpClient.getInstance().get(ApiUrls.typeUrl, new HashMap<>(), params, new ClassParser<>(String.class));
        subscribe(observable, callback);
    }

    public void fetchAccountStatus(ApiResultCallback<AccountStatusBean> callback) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("uid", UserManager.getUid());
        Map<String, Object> params = builder.build(mContext);
        i.a.i_2<AccountStatusBean> observable = HttpClient.getInstance().get(ApiUrls.accountStatusUrl, params, new ClassParser<>(AccountStatusBean.class));
        subscribe(observable, callback);
    }
}
