// Stand-in for the NetEase IM SDK: QChat login, which rides on the IM login.
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.qchat.param.QChatLoginParam;
import com.netease.nimlib.sdk.qchat.result.QChatLoginResult;

public class QChatService {
    public InvocationFuture<QChatLoginResult> login(QChatLoginParam param) {
        if (NIMClient.getCurrentAccount() == null) {
            return ResultFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        return ResultFuture.success(new QChatLoginResult());
    }

    public void logout() {
    }
}
