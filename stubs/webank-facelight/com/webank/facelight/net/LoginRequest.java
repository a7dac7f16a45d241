// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the login call; the service cannot be reached, so it
// fails with a network error.
package com.webank.facelight.net;

import sdk.cloud.net.http.HttpCall;
import sdk.cloud.net.http.HttpClient;

public class LoginRequest {
    public static class LoginResponse {
        public String code;
        public String msg;
        public String debugMsg;
        public String enMsg;
    }

    public static void requestExec(HttpClient client, String url, String aesKey, String enKey, HttpCall.HttpCallback<LoginResponse> callback) {
        new HttpCall(client.config().getBaseUrl() + url).fail(callback);
    }
}
