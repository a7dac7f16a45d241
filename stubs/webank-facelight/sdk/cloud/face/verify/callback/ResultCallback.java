// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the listener a verification's result goes to.
package sdk.cloud.face.verify.callback;

import sdk.cloud.face.verify.result.VerifyResult;

public interface ResultCallback {
    void onFinish(VerifyResult result);
}
