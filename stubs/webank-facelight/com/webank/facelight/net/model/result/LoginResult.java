// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the decrypted answer of its login call.
package com.webank.facelight.net.model.result;

public class LoginResult {
    public String code;
    public String msg;
    public String activeType;
    public String authProtocolVersion;
    public String colorData;
    public String csrfToken;
    public String gradeCompareType;
    public String needAuth;
    public String needLogReport;
    public String optimalGradeType;
    public String popupWarnSwitch;
    public String protocolCorpName;
    public String testMsg;
}
