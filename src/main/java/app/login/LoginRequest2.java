/*
 * Sends the two login requests. Each adds the common request params built from the context and
 * parses the response into an AccountInfo. The result goes to the caller's ApiCallback through
 * BaseModel.subscribe.
 */
package app.login;

import android.content.Context;

import cn.lannenia.peanut.bean.AccountInfo;

import app.core.base.mvp.model.BaseModel;
import app.core.common.JsonObjectBuilder;
import app.net.ApiCallback;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.api.ApiUrls;
import app.api.RequestParams;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import org.json.JSONObject;

public class LoginRequest2 extends BaseModel {

    public LoginRequest2(LifecycleProvider<?> lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * 登录
     *
     * @param code 登录code
     */
    public void requestLogin(Context context, String code, ApiCallback<AccountInfo> callback) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        // The login code is passed as a raw string in the same argument position that the phone
        // login uses for its JSON body.
        subscribe(HttpClient.getInstance().requestObservable(ApiUrls.CODE_LOGIN, code, params, new ClassParser(AccountInfo.class)), callback);
    }


    /**
     * 手机登录
     * */
    public void requestPhoneLogin(Context context, String phone, String code, ApiCallback<AccountInfo> callback) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(context);
        JsonObjectBuilder jsonBuilder = JsonObjectBuilder.create();
        // The body is a JSON object with action_type fixed to "1", the phone under tel and the
        // code under ticket.
        jsonBuilder.put("action_type", "1");
        jsonBuilder.put("tel", phone);
        jsonBuilder.put("ticket", code);
        JSONObject object = jsonBuilder.build();
        subscribe(HttpClient.getInstance().requestObservable(ApiUrls.PHONE_LOGIN, object.toString(), params, new ClassParser(AccountInfo.class)), callback);
    }

}
