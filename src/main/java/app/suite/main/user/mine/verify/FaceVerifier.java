/*
 * Runs a face check through FaceVerifySdk in two steps. First initCommonSdk runs with a
 * configuration bundle, and only after it reports success is the SDK's verify activity started.
 * Results go to the caller's FaceVerifyCallback. If that callback is null, the results are dropped
 * without notice.
 */
package app.suite.main.user.mine.verify;

import android.content.Context;
import android.os.Bundle;

import face.verify.FaceVerifySdk;
import sdk.cloud.face.api.mode.VerifyMode;
import sdk.cloud.face.verify.callback.VerifyCallback;
import sdk.cloud.face.verify.error.VerifyErrorInfo;

public class FaceVerifier {

    /**
     * getInstance creates this on first use. The class holds no other state, so each startVerify
     * call is independent of the others.
     */
    public static FaceVerifier instance;

    public static FaceVerifier getInstance() {
        if (instance == null) {
            instance = new FaceVerifier();
        }
        return instance;
    }

    public void startVerify(final Context context, long appId, String nonce, String bizId, String sign, String faceId, final FaceVerifyCallback callback) {
        Bundle configs = new Bundle();
        // InputData carries the caller's faceId, bizId, nonce and sign. The numeric appId is
        // passed in its string form.
        configs.putSerializable("inputData", new FaceVerifySdk.InputData(faceId, bizId, "", "1.0.0",
                nonce, String.valueOf(appId), sign, VerifyMode.GRADE, ""));

        // The SDK's own success and failure pages are turned off, so the outcome reaches the user
        // only through the callback.
        configs.putBoolean("showSuccessPage", false);
        configs.putBoolean("showFailPage", false);
        configs.putString("colorMode", "black");
        configs.putBoolean("videoUpload", true);
        configs.putBoolean("isDetectCloseEyes", false);
        configs.putBoolean("playVoice", true);
        configs.putString("compareType", "idCard");
        configs.putBoolean("isEnableLog", false);
        // Initialise the SDK first; verification starts once initialisation succeeds
        FaceVerifySdk.getInstance().initCommonSdk(context.getApplicationContext(), configs, new VerifyCallback() {
            @Override
            public void onSuccess() {
                // The activity is started from the caller's context, while the initialisation
                // above uses the application context.
                FaceVerifySdk.getInstance().startVerifyActivity(context, verifyResult -> {
                    if (verifyResult != null && verifyResult.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess(verifyResult.getSign());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                });

            }

            @Override
            public void onFailed(VerifyErrorInfo verifyErrorInfo) {
                if (callback != null) {
                    callback.onFail(verifyErrorInfo.getDesc());
                }
            }
        });

    }

    public interface FaceVerifyCallback {
        void onSuccess(String token);

        void onFail(String message);
    }
}
