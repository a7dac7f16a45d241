// Stand-in for the NetEase IM SDK: login and logout. Logging in as another account is how a test
// acts as that account (see NIMClient.deliver).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.uinfo.UserService;

public class AuthService {
    /**
     * An account with no token is refused (302), as the server refuses it.
     */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return ResultFuture.failure(ResponseCode.RES_EUNKNOWN);
        }
        NIMClient.setAccount(info.getAccount());
        NIMClient.getService(UserService.class).register(info.getAccount());
        NIMClient.deliverPending();
        return ResultFuture.success(info);
    }

    public void logout() {
        NIMClient.setAccount(null);
    }
}
