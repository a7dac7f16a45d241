package app.suite.main.user.mine.verify;

import android.content.Context;
import android.os.Bundle;

import h.r.a.e.a;

public class FaceVerifier {

    public static FaceVerifier instance;

    public static FaceVerifier getInstance() {
        if (instance == null) {
            instance = new FaceVerifier();
        }
        return instance;
    }

    public void startVerify(final Context context, long appId, String nonce, String bizId, String sign, String faceId, final FaceVerifyCallback callback) {
        Bundle configs = new Bundle();
        configs.putSerializable("inputData", new h.r.a.c.b.e_2(faceId, bizId, "", "1.0.0",
                nonce, String.valueOf(appId), sign, a.c.GRADE, ""));

        configs.putBoolean("showSuccessPage", false);
        configs.putBoolean("showFailPage", false);
        configs.putString("colorMode", "black");
        configs.putBoolean("videoUpload", true);
        configs.putBoolean("isDetectCloseEyes", false);
        configs.putBoolean("playVoice", true);
        configs.putString("compareType", "idCard");
        configs.putBoolean("isEnableLog", false);
        // Initialise the SDK first; verification starts once initialisation succeeds
        h.r.a.c.b.F0().a(context.getApplicationContext(), configs, new h.r.a.c.c.a() {
            @Override
            public void a() {
                h.r.a.c.b.F0().a(context, verifyResult -> {
                    if (verifyResult != null && verifyResult.b()) {
                        if (callback != null) {
                            callback.onSuccess(verifyResult.a());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                });

            }

            @Override
            public void a(h.r.a.c.d.a verifyErrorInfo) {
                if (callback != null) {
                    callback.onFail(verifyErrorInfo.a());
                }
            }
        });

    }

    public interface FaceVerifyCallback {
        void onSuccess(String token);

        void onFail(String message);
    }
}
