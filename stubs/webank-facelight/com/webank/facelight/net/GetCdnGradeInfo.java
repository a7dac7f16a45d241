// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the call for the SDK's settings; the service cannot be
// reached, so it fails with a network error and the SDK keeps its defaults.
package com.webank.facelight.net;

import java.util.List;

import sdk.cloud.net.http.HttpCall;

public class GetCdnGradeInfo {
    public static class specialSet {
        public List<String> appIdSet;
        public String androidFaceAreaMax;
        public String androidFaceAreaMin;
        public String androidFacePitchMax;
        public String androidFacePitchMin;
        public String androidFaceRollMax;
        public String androidFaceRollMin;
        public String androidFaceYawMax;
        public String androidFaceYawMin;
        public int androidHighPixelThreshold;
        public String authBackVisibleTime;
        public String authType;
        public String dialogType;
        public String isDetectCloseEye;
        public String outOfTime;
        public String recordTime;
        public String turingTime;
        public String verifyBackVisibleTime;
    }

    public static class GetGradeInfoResponse {
        public String androidFaceAreaMax;
        public String androidFaceAreaMin;
        public String androidFacePitchMax;
        public String androidFacePitchMin;
        public String androidFacePointsPercent;
        public String androidFacePointsVis;
        public String androidFaceRollMax;
        public String androidFaceRollMin;
        public String androidFaceYawMax;
        public String androidFaceYawMin;
        public int androidHighPixelThreshold;
        public String androidLightScore;
        public String androidLuxDefault;
        public String androidUseHighPixelNew;
        public String authBackVisibleTime;
        public String authType;
        public String dialogType;
        public String encodeOutOfTime;
        public String isDetectCloseEye;
        public String outOfTime;
        public List<String> recordList;
        public String recordTime;
        public specialSet[] specialAppIdSet;
        public String turingTime;
        public String verifyBackVisibleTime;
    }

    public static void requestExec(String url, HttpCall.HttpCallback<GetGradeInfoResponse> callback) {
        new HttpCall(url).fail(callback);
    }
}
