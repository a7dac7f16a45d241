// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the outcome a verification reports.
package sdk.cloud.face.verify.result;

public class VerifyResult {
    private boolean success;
    private String sign;

    public boolean isSuccess() {
        return success;
    }

    public String getSign() {
        return sign;
    }
}
