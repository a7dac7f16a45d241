package app.login;

import android.content.Context;

import cn.lannenia.peanut.bean.AccountInfo;

import mvp.model.base.BaseModel;
import base.JsonObjectBuilder;
import base.http.callback.ApiResultCallback;
import base.http.client.ClassParser;
import base.http.client.HttpClient;
import app.api.ApiUrls;
import app.api.RequestParams;

import h.q.a.a;

import java.util.Map;

import org.json.JSONObject;

public class LoginRequest2 extends BaseModel {

    public LoginRequest2(a lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * 登录
     *
     * @param code 登录code
     */
    public void requestLogin(Context context, String code, ApiResultCallback<AccountInfo> callback) {
        // Common request params are rebuilt from the context on every call.
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        // The login code is sent as the raw request body, not wrapped in JSON.
        subscribe(HttpClient.getInstance().requestObservable(ApiUrls.CODE_LOGIN, code, params, new ClassParser(AccountInfo.class)), callback);
    }


    /**
     * 手机登录
     * */
    public void requestPhoneLogin(Context context, String phone, String code, ApiResultCallback<AccountInfo> callback) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        JsonObjectBuilder jsonBuilder = JsonObjectBuilder.create();
        // action_type is always "1" here; the verification code travels in the ticket field.
        jsonBuilder.put("action_type", "1");
        jsonBuilder.put("tel", phone);
        jsonBuilder.put("ticket", code);
        JSONObject object = jsonBuilder.build();
        subscribe(HttpClient.getInstance().requestObservable(ApiUrls.PHONE_LOGIN, object.toString(), params, new ClassParser(AccountInfo.class)), callback);
    }

}
