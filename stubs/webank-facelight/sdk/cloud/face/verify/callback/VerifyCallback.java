// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): told whether the SDK could start.
package sdk.cloud.face.verify.callback;

import sdk.cloud.face.verify.error.VerifyErrorInfo;

public interface VerifyCallback {
    void onSuccess();

    void onFailed(VerifyErrorInfo error);
}
