// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): why the SDK could not start.
package sdk.cloud.face.verify.error;

public class VerifyErrorInfo {
    private String domain;
    private String code;
    private String desc;
    private String reason;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
