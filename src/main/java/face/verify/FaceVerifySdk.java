/*
 * Sets up and holds the state of one face verification session through a shared instance. initSdk
 * loads the crash reporter, the native liveness libraries, the risk SDK, logging and an HTTP
 * client, resets per-session defaults, then passes the setting Bundle to checkParams. checkParams
 * validates the InputData field by field, reads the UI and video options, starts an asynchronous
 * CDN config fetch and finally sends an encrypted login; the first failure goes to
 * VerifyCallback.onFailed and a fully checked login ends in VerifyCallback.onSuccess. The caller
 * then calls startVerifyActivity, which opens the guide or verify screen according to login flags.
 * The many getters and setters expose thresholds, options and counters to the rest of the flow.
 */
package face.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.tencent.turingcam.TuringFaceDefender;
import com.tencent.youtu.liveness.YTCommonInterface;
import com.tencent.youtu.liveness.YTNativeLibraries;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.YTImageInfo;
import com.webank.facelight.net.GetCdnGradeInfo;
import com.webank.facelight.net.LoginRequest;
import com.webank.facelight.net.model.Param;
import com.webank.facelight.net.model.result.LoginResult;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceVerifyActivity;

import sdk.cloud.face.api.mode.VerifyMode;
import sdk.cloud.face.util.DeviceInfoUtil;
import sdk.cloud.face.util.crypto.KeyGenerator;
import sdk.cloud.face.util.crypto.ResponseDecryptor;
import sdk.cloud.face.verify.callback.ResultCallback;
import sdk.cloud.face.verify.callback.VerifyCallback;
import sdk.cloud.face.verify.error.VerifyErrorInfo;
import sdk.cloud.log.core.SdkLogger;
import sdk.cloud.net.http.HttpCall;
import sdk.cloud.net.http.HttpClient;
import sdk.cloud.net.http.HttpConfig;
import sdk.cloud.net.http.HttpOptions;
import sdk.cloud.report.event.EventReporter;
import sdk.cloud.report.event.ReportEvent;
import sdk.cloud.report.event.StatService;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 人脸验证SDK的封装类
 */
public class FaceVerifySdk {
    /**
     * Log tag passed to every SdkLogger call in this class.
     */
    private static final String TAG = "WbCloudFaceVerifySdk";
    /**
     * Reported as the SDK version to the event reporter, to the crash reporter strategy and extra
     * data, and as the "wv" field of the device info string.
     */
    public final static String VERSION = "v4.2.1.0";
    /**
     * Fixed value of the "dt" field in the device info string built by initDeviceInfo.
     */
    private static final String DEFAULT_DEVICETYPE = "Android";
    // liveSequences 包含该值时需要 colorData
    private final static String LIVE_SEQUENCE_VIDEO = "3";

    /**
     * Shared instance, created on the first getInstance call and returned on every later one.
     */
    private static FaceVerifySdk instance;

    /**
     * Stored by startVerifyActivity and handed out by getResultListener; this class never invokes
     * it itself.
     */
    private ResultCallback resultListener;
    /**
     * Receives the outcome of initialisation: onFailed for parameter, licence, login-server and
     * login-network errors, onSuccess once login passes every check. Each reporting path checks it
     * for null first, so a null callback silences results.
     */
    private VerifyCallback verifyCallback;
    /**
     * Read from the Bundle key "inputData" in checkParams; later steps such as buildLoginUrl and
     * getAgreementNo dereference it, so they depend on checkParams having loaded it.
     */
    private InputData inputData;
    private HttpClient httpClient;
    /**
     * Only written through setDone and read through isDone; resetDefaults does not touch it, so
     * its value carries across sessions until a caller sets it.
     */
    private boolean isDone;
    /**
     * Set by initSdk (initCommonSdk passes false); it decides which faceId label digit checkParams
     * accepts and whether an empty faceId is always rejected.
     */
    private boolean isPhotoMode;
    /**
     * When true, checkParams points the event reporter at the test collection endpoint instead of
     * the production one.
     */
    private boolean isTestEnv;
    /**
     * True when the faceId is empty or lacks the "wb" prefix. The login onFailed handler uses it
     * to allow exactly one retry against the alternate base URL, clearing it first so a second
     * network failure is reported instead of retried.
     */
    private boolean isMiniProgram;
    /**
     * Taken from the Bundle key "isEnableLog" in initSdk before initLogAndHttp runs, because both
     * the log file setup and the HTTP log level read it.
     */
    private boolean isLogEnabled;
    /**
     * Set only by setCloseEyeValue, which runs when the CDN config request succeeds or fails, so
     * it stays at its previous value until that asynchronous request completes.
     */
    private boolean isCloseEyeEnabled;
    /**
     * Cleared by resetDefaults and set true as soon as validateAppPermission starts, before the
     * login reply arrives; it marks that login was attempted, not that it succeeded.
     */
    private boolean isPermissionValidated;
    private boolean isCancelled;
    private boolean isInterrupted;
    /**
     * Result of the CDN 720P decision in requestConfigInfo; not reset by resetDefaults.
     */
    private boolean isHalted;
    /**
     * sequenceIndex, attemptCount, pendingCount and sequenceLog are zeroed by resetDefaults at
     * each init and otherwise change only through their public mutators near the end of the class.
     */
    private int sequenceIndex;
    private int attemptCount;
    private int pendingCount;
    private String sequenceLog;
    /**
     * Bundle key "compareType", default "idCard"; the value "none" selects the "gradelive" compare
     * mode and relaxes the empty-faceId check.
     */
    private String compareType;
    /**
     * Login field optimalGradeType; when it contains the character "3", login also requires
     * colorData.
     */
    private String liveSequences;
    /**
     * Holds the login colorData when liveSequences contains "3"; setUserIdentity can replace it
     * later.
     */
    private String userIdentity;
    /**
     * Login field activeType, or null when the login reply omits it; setDeviceToken can overwrite
     * it.
     */
    private String deviceToken;
    /**
     * Reset to "white" by resetDefaults and then read from the Bundle key "colorMode" in
     * readSdkConfig.
     */
    private String colorMode;

    /***********参数Start*****************/
    //是否显示成功页
    private boolean showSuccessPage;
    //是否显示失败页
    private boolean showFailPage;
    //是否校验录制视频
    private boolean isVideoCheck;
    //是否上传视频
    private boolean isVideoUpload;
    //是否播放提示音
    private boolean isPlayVoice;
    //模型文件路径
    private String ytModelLoc;
    private boolean isCameraSwitch;
    /**
     * Starts at 1 from the constructor and is read from the Bundle key "blinkSafety" with the same
     * default; it is also reported in buildSdkProperties.
     */
    private int blinkSafetyLevel;
    private int uiType;
    /**
     * liveTips, uploadTips and longTip are cut by readSdkConfig to at most 17, 17 and 70
     * characters; they stay null when their Bundle keys are absent.
     */
    private String liveTips;
    private String uploadTips;
    private String longTip;
    /**
     * The four dialog strings are cut by readSdkConfig to at most 8, 15, 5 and 5 characters
     * respectively.
     */
    private String dialogTitle;
    private String dialogText;
    private String dialogYes;
    private String dialogNo;
    /**
     * From the Bundle key "isSimpleMode"; outside photo mode it lets an empty faceId pass
     * validation even when compareType is not "none".
     */
    private boolean isSimpleMode;
    private boolean isReturnVideo;
    /**
     * publicKey and aesIv come straight from the Bundle keys "userPublicKey" and "userAESIv" and
     * are only handed out by their getters.
     */
    private String publicKey;
    private String aesIv;
    /***********参数End*****************/

    public YTImageInfo detectImageInfo;
    /**
     * The three image infos are public fields with matching getters and setters; initialisation
     * never writes them.
     */
    public YTImageInfo refImageInfo;
    public YTImageInfo frontImageInfo;

    /**
     * "1" makes close-eye detection the default; the CDN config can replace it and
     * setCloseEyeValue turns it into the boolean default for the Bundle lookup.
     */
    private String closeEyeDefault = "1";
    // lightscore最小阈值
    private String lightDiffScore = "150";
    // lux最小阈值
    private String luxDefault = "150";
    /**
     * These face-pose and landmark thresholds are kept as strings; resetDefaults restores them,
     * the CDN global config overrides them and a matching per-appId set overrides that in turn.
     */
    private String lightFaceAreaMin = "0.2";
    private String lightFaceAreaMax = "0.5";
    private String lightFaceYawMin = "-25";
    private String lightFaceYawMax = "25";
    private String lightFacePitchMin = "-25";
    private String lightFacePitchMax = "25";
    private String lightFaceRollMin = "-20";
    private String lightFaceRollMax = "20";
    private String lightPointsPercent = "0.5";
    private String lightPointsVis = "0.5";
    // 系统版本不超过该阈值时使用720P
    private int threshold = 21;
    /**
     * The timing values below are strings restored by resetDefaults and overridable by the CDN
     * global and per-appId config.
     */
    private String outOfTime = "30000";
    private String turingTime = "5000";
    // 录制时间默认1秒
    private String recordTime = "1000";
    private String authBackVisibleTime = "3000";
    private String verifyBackVisibleTime = "4000";
    private String encodeOutOfTime = "1000";
    private String dialogType = "2";
    /**
     * authType and dialogType take CDN values when present; the login flow does not change them.
     */
    private String authType = "1";
    // 为1时先跳转引导页
    private String guideMode = "0";
    /**
     * Login popupWarnSwitch, falling back to "0" when that value is null or empty.
     */
    private String sceneFlag = "0";
    /**
     * Login needLogReport, "0" when absent; startVerifyActivity enables StatService only when it
     * equals "1".
     */
    private String statEnabled = "0";
    /**
     * Set from the login protocolCorpName and read through getLogTag.
     */
    private String logTag = "";
    /**
     * Set from the login authProtocolVersion and read through getProtocolNo.
     */
    private String protocolNo = "";
    /**
     * Written and read only through setLoginMessage and getLoginMessage.
     */
    private String loginMessage = "";
    /**
     * Separate from userIdentity, which holds the login colorData; this one changes only through
     * setColorData.
     */
    private String colorData = "";
    /**
     * Holds the login testMsg, not the faceId from InputData; buildH5FaceId reads it.
     */
    private String faceId = "";

    /**
     * Checks for null outside the class lock and again inside it, so the synchronized block is
     * entered only while no instance exists and a second creation is avoided.
     */
    public static FaceVerifySdk getInstance() {
        if (instance == null) {
            synchronized (FaceVerifySdk.class) {
                if (instance == null) {
                    instance = new FaceVerifySdk();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the blink safety level to 1; every other field takes its declared initial value.
     */
    public FaceVerifySdk() {
        // 读取默认比对模式，结果未使用
        VerifyMode defaultMode = VerifyMode.GRADE;
        blinkSafetyLevel = 1;
    }

    /**
     * Called by initSdk before checkParams, so each session starts from the built-in thresholds
     * and timings, dropping CDN values from an earlier session. This must come before
     * requestConfigInfo, whose callback writes the same fields. Login-derived fields other than
     * guideMode, and isDone and isHalted, are left as they were until login or the CDN reply
     * overwrites them.
     */
    private void resetDefaults() {
        sequenceIndex = 0;
        attemptCount = 0;
        pendingCount = 0;
        sequenceLog = "";
        isCancelled = false;
        isInterrupted = false;
        isPermissionValidated = false;
        colorMode = "white";
        lightDiffScore = "150";
        luxDefault = "150";
        lightFaceAreaMin = "0.2";
        lightFaceAreaMax = "0.5";
        lightFaceYawMin = "-25";
        lightFaceYawMax = "25";
        lightFacePitchMin = "-25";
        lightFacePitchMax = "25";
        lightFaceRollMin = "-20";
        lightFaceRollMax = "20";
        lightPointsPercent = "0.5";
        lightPointsVis = "0.5";
        threshold = 21;
        outOfTime = "30000";
        turingTime = "5000";
        recordTime = "1000";
        authBackVisibleTime = "3000";
        verifyBackVisibleTime = "4000";
        encodeOutOfTime = "1000";
        dialogType = "2";
        authType = "1";
        closeEyeDefault = "1";
        guideMode = "0";
    }

    /**
     * Serializable so a caller can place it in the setting Bundle and checkParams can read it back
     * with getSerializable under the key "inputData". Only faceId is mutable; the other fields are
     * fixed by the constructor.
     */
    public static class InputData implements Serializable {
        public String faceId = null;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final VerifyMode verifyMode;
        public final String keyLicence;

        /**
         * Stores the arguments without any checks; checkParams performs the null and empty
         * validation later.
         */
        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign, VerifyMode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        @Override
        public String toString() {
            return "InputData{" +
                    "faceId='" + faceId + '\'' +
                    ", agreementNo='" + agreementNo + '\'' +
                    ", openApiAppId='" + openApiAppId + '\'' +
                    ", openApiAppVersion='" + openApiAppVersion + '\'' +
                    ", openApiNonce='" + openApiNonce + '\'' +
                    ", openApiUserId='" + openApiUserId + '\'' +
                    ", openApiSign='" + openApiSign + '\'' +
                    ", verifyMode=" + verifyMode +
                    ", keyLicence='" + keyLicence + '\'' +
                    '}';
        }
    }

    /**
     * Entry point for the non-photo flow: it passes isPhotoMode false, so a non-empty faceId must
     * carry the label digit 0. Results arrive through verifyCallback, the success one only after
     * the asynchronous login finishes.
     */
    public void initCommonSdk(Context context, Bundle setting, VerifyCallback verifyCallback) {
        SdkLogger.debug(TAG,"initCommonSdk");
        initSdk(context,setting,verifyCallback,false);
    }

    /**
     * Order matters: the log flag is read before initLogAndHttp because both setup steps read it,
     * httpClient must exist before checkParams since configBaseUrl writes its base URL, and
     * resetDefaults must precede checkParams because checkParams starts the CDN request that
     * overwrites those defaults. A null setting skips the log flag and makes checkParams report a
     * params error.
     */
    private void initSdk(Context context, Bundle setting, VerifyCallback verifyCallback, boolean isPhotoMode) {
        SdkLogger.debug(TAG,"initSdk");
        initCrashReport(context.getApplicationContext());
        loadNativeLibraries();
        this.isPhotoMode = isPhotoMode;
        this.verifyCallback = verifyCallback;
        if (setting != null) {
            isLogEnabled = setting.getBoolean("isEnableLog", false);
        }
        initTuringSdk(context);
        initLogAndHttp();
        resetDefaults();
        checkParams(context.getApplicationContext(), setting);
    }

    /**
     * Initialises the risk SDK with the application context; its SDK version later becomes the
     * "tsv" field of the device info string.
     */
    private void initTuringSdk(Context context) {
        TuringFaceDefender.init(context.getApplicationContext());
    }

    /**
     * Validates in a fixed order and stops at the first problem after logging it, tracking a
     * "faceservice_params_invalid" event and reporting code 11000 (11001 for a rejected licence)
     * through reportParamsError. App id and agreement number are checked first because the event
     * reporter user id is built from them; the CDN request starts right after that, so it runs
     * even when a later check fails. Success ends with device info and the login request.
     */
    private void checkParams(Context context, Bundle setting) {
        SdkLogger.debug(TAG,"checkParams");
        if (setting == null) {
            SdkLogger.error(TAG, "InputData is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "InputData", null);
            reportParamsError("11000", "传入参数为空",  "传入InputData对象为空");
            return;
        }
        SdkLogger.debug(TAG,"start read setting");
        //从Bundle获取InputData
        inputData = (InputData) setting.getSerializable("inputData");
        // A Bundle without "inputData" reports a params error to verifyCallback and returns here.
        if (null == inputData) {
            SdkLogger.error(TAG, "InputData is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "InputData", null);
            reportParamsError("11000", "传入参数为空",  "传入InputData对象为空");
            return;
        }

        SdkLogger.debug(TAG,"start read param");
        //校验Param
        if (TextUtils.isEmpty(inputData.openApiAppId)) {
            SdkLogger.error(TAG, "openApiAppId is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "openApiAppId", null);
            reportParamsError("11000", "传入参数为空",  "传入openApiAppId为空");
            return;
        }
        // Stored before the agreement number check because the reporter user id below concatenates
        // the app id and the order number.
        Param.setAppId(inputData.openApiAppId);
        SdkLogger.debug(TAG,"Param.setAppId");

        if (TextUtils.isEmpty(inputData.agreementNo)) {
            SdkLogger.error(TAG, "agreementNo is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "agreementNo", null);
            reportParamsError("11000", "传入参数为空",  "传入agreementNo为空");
            return;
        }
        Param.setOrderNo(inputData.agreementNo);
        SdkLogger.debug(TAG," Param.setOrderNo");
        //初始化Crash和上报

        String reportUrl = isTestEnv ? "https://test.trace.example/rcrm-codcs/mob-data-collect" : "https://trace.example/rcrm-codcs/mob-data-collect";
        // For app id "A1" and order number "O9" the user id is "A1O9"; it is used both for the
        // crash reporter and for the event reporter builder.
        String userId = Param.getAppId() + Param.getOrderNo();
        CrashReport.setUserId(userId);
        ReportEvent.ReportEventBuilder builder = new ReportEvent.ReportEventBuilder("YOUR_REPORT_APP_ID", userId, reportUrl);
        builder.setAppId(Param.getAppId());
        builder.setUserId(inputData.openApiUserId);
        builder.setVersion(VERSION);
        builder.setReportEnabled(true);
        builder.setLogEnabled(isLogEnabled);
        // The event reporter is configured only here, after the app id and order number are known;
        // events tracked in the earlier failure branches are sent before this point.
        EventReporter.init(context, builder.build());
        EventReporter.trackEvent(context, "faceservice_sdk_init", null, null);

        //异步请求CDN结点，获取设置信息
        requestConfigInfo(context,setting);

        // The CDN config request is already in flight here, so even when a check below fails its
        // callback still writes the thresholds and calls setCloseEyeValue.
        if (null == inputData.openApiUserId || inputData.openApiUserId.length() == 0) {
            SdkLogger.error(TAG, "openApiUserId is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "openApiUserId", null);
            reportParamsError("11000", "传入参数为空",  "传入openApiUserId为空");
            return;
        }
        Param.setUserId(inputData.openApiUserId);
        SdkLogger.debug(TAG, "Param.setUserId");

        if (TextUtils.isEmpty(inputData.openApiAppVersion)) {
            SdkLogger.error(TAG, "openApiAppVersion is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "openApiAppVersion", null);
            reportParamsError("11000", "传入参数为空",  "传入openApiAppVersion为空");
            return;
        }
        Param.setVersion(inputData.openApiAppVersion);
        SdkLogger.debug(TAG," Param.setVersion");

        if (TextUtils.isEmpty(inputData.keyLicence)) {
            SdkLogger.error(TAG, "keyLicence is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "keyLicence", null);
            reportParamsError("11000", "传入参数为空",  "传入keyLicence为空");
            return;
        }
        //检验keyLicence
        int keyValid = YTCommonInterface.initAuthByString(inputData.keyLicence, "");
        // A non-zero result from the native licence check rejects the licence; the code is
        // embedded in the reason text in parentheses so the caller can see it.
        if (keyValid != 0) {
            SdkLogger.error(TAG, "keyLicence is not valid!keyValid=" + keyValid);
            EventReporter.trackEvent(context, "faceservice_keylicence_invalid", "keyValid=" + keyValid, null);
            reportParamsError("11001", "传入keyLicence不可用",  "传入keyLicence不可用("+keyValid+")");
            return;
        }
        SdkLogger.debug(TAG," Param valid keyLicence");

        // Bundle options are read only after the licence passes, so a rejected licence leaves
        // showSuccessPage, isVideoUpload and the other options at their previous values.
        readSdkConfig(setting);

        compareType = setting.getString("compareType", "idCard");
        String compareMode;
        // "none" selects "gradelive"; any other value, including the default "idCard", selects
        // "grade".
        if(compareType.equals("none")){
            SdkLogger.debug(TAG,"NONE");
            //将原先配置的grade模式修改为gradelive模式
            compareMode = "gradelive";
        } else {
            compareMode = "grade";
        }

        Param.setCompareMode(compareMode);

        //校验faceId
        String face = inputData.faceId;
        SdkLogger.debug(TAG, "Param.setFaceId");
        // Stored before validation, so an empty or rejected faceId still reaches Param.
        Param.setFaceId(face);

        //根据不同的faceId配置baseUrl
        configBaseUrl(face);
        // An empty faceId is rejected in photo mode, and outside photo mode unless compareType is
        // "none" or simple mode is on.
        if (TextUtils.isEmpty(face)) {
            if (isPhotoMode || !compareType.equals("none") && !isSimpleMode) {
                SdkLogger.error(TAG, "faceId is null!");
                EventReporter.trackEvent(context, "faceservice_params_invalid", "faceId", null);
                reportParamsError("11000", "传入参数为空",  "传入faceId为空");
                return;
            }
        } else {
            int label;
            try {
                // Reads the third character as a digit: "wb0x" gives label 0, accepted only
                // outside photo mode, and "wb1x" gives 1, accepted only in photo mode. A faceId
                // shorter than three characters or with a non-digit there gives -1, which is
                // always rejected.
                label = Integer.valueOf(face.substring(2, 3));
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                label = -1;
            }
            SdkLogger.debug(TAG,"label="+label);
            if (!(label == 1 && isPhotoMode || label == 0 && !isPhotoMode)) {
                //不匹配
                SdkLogger.error(TAG, "faceId is not matched!");
                EventReporter.trackEvent(context, "faceservice_params_invalid", "faceId", null);
                reportParamsError("11000", "传入参数有误",  "faceId不匹配");
                return;
            }
        }

        // Fills Param with the device id and the device info string before the login request is
        // built.
        initDeviceInfo(context);

        // Reached only when every check above has passed; the login result arrives asynchronously
        // through verifyCallback.
        validateAppPermission(context);
    }


    /**
     * The logger is set up first so that the HTTP client's log callback, which writes through
     * SdkLogger, has a configured logger.
     */
    private void initLogAndHttp() {
        initLog();
        initHttpClient();
    }


    /**
     * "wbABC" selects the alternate base URL and clears isMiniProgram, while an empty id or one
     * such as "abc" selects the first base URL and sets it; the prefix test is case-sensitive. It
     * needs httpClient, which initSdk creates before checkParams runs.
     */
    private void configBaseUrl(String faceid) {
        SdkLogger.debug(TAG, "configBaseUrl");
        String baseUrl = null;
        if (TextUtils.isEmpty(faceid) || !faceid.startsWith("wb")) {
            baseUrl = "https://miniprogram-kyc.tencentcloudapi.com/";
            //默认为true，如果登录时调用不成功，会重试
            isMiniProgram = true;
        } else {
            baseUrl = "https://ida.example/";
            isMiniProgram = false;
        }
        SdkLogger.debug(TAG, "baseUrl=" + baseUrl);
        httpClient.config().setBaseUrl(baseUrl);
    }

    /**
     * Meant to be called after VerifyCallback.onSuccess, since the StatService switch and the
     * guide-or-verify choice come from login fields. The context is cast to Activity for
     * overridePendingTransition(0, 0), which turns off the transition animation, so a non-Activity
     * context throws ClassCastException.
     */
    public void startVerifyActivity(Context context, ResultCallback resultListener) {

        if(statEnabled.equals("1")) {
            SdkLogger.info(TAG,"enable startStatService");
            StatService.setEnabled(true);
        } else {
            SdkLogger.info(TAG,"disable startStatService");
            StatService.setEnabled(false);
        }
        EventReporter.trackEvent(context, "faceservice_startwb", Param.getCompareMode(), null);

        this.resultListener = resultListener;

        // guideMode "1" from the login reply opens the guide screen first; any other value opens
        // the verify screen directly.
        if(guideMode.equals("1")){
            Intent intent = new Intent();
             intent.setClass(context, FaceGuideActivity.class);
             context.startActivity(intent);
             ((Activity) context).overridePendingTransition(0, 0);
        }else {
            Intent intent = new Intent();
             intent.setClass(context, FaceVerifyActivity.class);
             context.startActivity(intent);
             ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Builds the login URL, which is null when the nonce or sign is missing and that error has
     * already been reported. It then creates an AES key, retrying once if the first is empty,
     * encrypts it for the request and sends the login; the reply is decrypted with the raw key. A
     * network failure may re-enter this method once through onFailed.
     */
    private void validateAppPermission(final Context context) {
        SdkLogger.debug(TAG, "validateAppPermission");
        // Set before the request is sent, so it is true even when the login later fails.
        isPermissionValidated = true;
        final String loginUrl = buildLoginUrl(context);
        if (!TextUtils.isEmpty(loginUrl)) {
            //1、生成AESKey
            String mAESKey = KeyGenerator.generateAesKey();
            if (TextUtils.isEmpty(mAESKey)) {
                mAESKey = KeyGenerator.generateAesKey();
            }
            // enAESKey stays null if encryption throws; that failure is only logged and tracked,
            // and the login request is still sent.
            String enAESKey = null;
            try {
                //2、AESKey加密
                enAESKey = DeviceInfoUtil.encryptAesKey(mAESKey.getBytes("utf8"));
                SdkLogger.debug(TAG, "get enAESKey:" + enAESKey);
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.error(TAG, "enAESKey failed:" + e.getLocalizedMessage());
                EventReporter.trackEvent(null, "faceservice_encry_enkey_fail", "login enAESKey FAILED:" + e.getMessage(), null);
            }

            // Copied into final locals so the anonymous callback below can capture the key used
            // for decryption and the encrypted key for failure reports.
            final String aesKey = mAESKey;
            final String enKey = enAESKey;

            SdkLogger.debug(TAG, "start login request");
            EventReporter.trackEvent(context, "faceservice_login_start", null, null);
            LoginRequest.requestExec(httpClient, loginUrl, aesKey, enKey, new HttpCall.HttpCallback<LoginRequest.LoginResponse>() {
                @Override
                public void onSuccess(HttpCall request, LoginRequest.LoginResponse response) {
                    SdkLogger.debug(TAG, "login onSuccess");
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.enMsg)) {
                            //3、解密loginResponse
                            String enMsg = response.enMsg;
                            SdkLogger.debug(TAG, "start decry response");
                            // Decrypted with the same AES key whose encrypted form was sent, so
                            // the key generated for this attempt must be the one passed here.
                            LoginResult loginResult = null;
                            try {
                                //4、使用AESKey解密loginResult
                                loginResult = ResponseDecryptor.getInstance().decrypt(enMsg, LoginResult.class, aesKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SdkLogger.error(TAG, "decry LoginResult failed!" + e.getMessage());
                                Properties properties = new Properties();
                                properties.setProperty("enKey", enKey);
                                EventReporter.trackEvent(context, "faceservice_data_serialize_decry_fail", "decry LoginResult failed!" + e.getLocalizedMessage(), properties);
                                EventReporter.trackEvent(context, "faceservice_login_fail", "decry LoginResult failed!" + e.getLocalizedMessage(), buildSdkProperties());
                                reportLoginFailure("11002", "decry LoginResult failed!" + e.getMessage());
                                return;
                            }

                            // Code 21200 is the generic login-server code used for every missing
                            // or malformed field below.
                            if (loginResult == null) {
                                reportLoginFailure("21200", "loginResult is null!");
                                return;
                            }

                            if (TextUtils.isEmpty(loginResult.code)) {
                                SdkLogger.warn(TAG, "code is null!");
                                EventReporter.trackEvent(context, "faceservice_login_fail", "code is null!", buildSdkProperties());
                                reportLoginFailure("21200", "code is null!");
                                return;
                            }

                            // Only "0" counts as success; any other code reaches the caller
                            // unchanged together with the server message.
                            if (!loginResult.code.equals("0")) {
                                SdkLogger.warn(TAG, "code:" + loginResult.code + "; Msg: " + loginResult.msg);
                                EventReporter.trackEvent(context, "faceservice_login_fail", loginResult.code + "+" + loginResult.msg, buildSdkProperties());
                                reportLoginFailure(loginResult.code, loginResult.msg);
                                return;
                            }

                            // These fields and the switches below are assigned before the
                            // required-field checks, so a login that later fails on
                            // gradeCompareType, optimalGradeType or csrfToken still leaves them
                            // updated.
                            logTag = loginResult.protocolCorpName;
                            SdkLogger.debug(TAG,"protocolCorpName="+logTag);
                            protocolNo = loginResult.authProtocolVersion;
                            SdkLogger.debug(TAG, "protocolNo=" + protocolNo);
                            // The faceId field receives testMsg here; buildH5FaceId prefixes it
                            // later.
                            faceId = loginResult.testMsg;
                            SdkLogger.debug(TAG, "testMsg=" + faceId);

                            // 获取打点上报的开关
                            if (loginResult.needLogReport != null) {
                                // needLogReport and needAuth fall back to "0" when null, which
                                // disables StatService and skips the guide screen in
                                // startVerifyActivity.
                                statEnabled = loginResult.needLogReport;
                                SdkLogger.debug(TAG, "needLogReport=" + statEnabled);
                            } else {
                                statEnabled = "0";
                            }

                            // 获取是否先跳转引导页的开关
                            if (loginResult.needAuth != null) {
                                guideMode = loginResult.needAuth;
                                SdkLogger.debug(TAG, "needAuth=" + guideMode);
                            } else {
                                guideMode = "0";
                            }

                            // A null or empty popupWarnSwitch gives "0".
                            sceneFlag = ((null != loginResult) && (!TextUtils.isEmpty(loginResult.popupWarnSwitch))) ?
                                    loginResult.popupWarnSwitch : "0";

                            if (loginResult.activeType != null) {
                                SdkLogger.info(TAG, "loginRequest activeType =" + loginResult.activeType);
                                deviceToken = loginResult.activeType;
                            } else {
                                deviceToken = null;
                            }

                            // Required: it is stored in Param and also recorded as the StatService
                            // property "field_y_0"; a null value fails the login with 21200.
                            if (loginResult.gradeCompareType != null) {
                                Param.setGradeCompareType(loginResult.gradeCompareType);
                                StatService.putProperty("field_y_0", loginResult.gradeCompareType);
                            } else {
                                SdkLogger.warn(TAG, "gradeCompareType is null!");
                                EventReporter.trackEvent(context, "faceservice_login_fail", "gradeCompareType is null!", buildSdkProperties());
                                reportLoginFailure("21200", "gradeCompareType is null!");
                                return;
                            }
                            if (loginResult.optimalGradeType != null) {
                                liveSequences = loginResult.optimalGradeType;
                                SdkLogger.debug(TAG, "liveSequences =" + liveSequences);
                                // This is a substring test on "3", so "13" and "23" both require
                                // colorData, while "12" does not.
                                if (liveSequences.contains(LIVE_SEQUENCE_VIDEO)) {
                                    userIdentity = loginResult.colorData;
                                    if (TextUtils.isEmpty(userIdentity)) {
                                        SdkLogger.warn(TAG, "colorData is null!");
                                        EventReporter.trackEvent(context, "faceservice_login_fail", "colorData is null!", buildSdkProperties());
                                        reportLoginFailure("21200", "colorData is null!");
                                        return;
                                    }
                                }
                            } else {
                                SdkLogger.warn(TAG, "optimalGradeType is null!");
                                EventReporter.trackEvent(context, "faceservice_login_fail", "optimalGradeType is null!", buildSdkProperties());
                                reportLoginFailure("21200", "optimalGradeType is null!");
                                return;
                            }

                            // The last required field; once it is present, login counts as
                            // successful and onSuccess follows.
                            if (loginResult.csrfToken != null) {
                                Param.setCsrfToken(loginResult.csrfToken);
                            } else {
                                SdkLogger.warn(TAG, "csrfToken is null!");
                                EventReporter.trackEvent(context, "faceservice_login_fail", "csrfToken is null!", buildSdkProperties());
                                reportLoginFailure("21200", "csrfToken is null!");
                                return;
                            }
                            //登录成功
                            SdkLogger.debug(TAG, "isLoginOk true");

                            // Reached only when every check above has passed; the return that
                            // follows keeps the failure reports below from running.
                            canStartFaceVerify(context);

                            return;
                        }
                        // A reply without an encrypted payload fails with 21200, and the server
                        // code, message and debug message are concatenated into the reason.
                        SdkLogger.warn(TAG, "enMsg is null!" + response.code + "," + response.msg + "," + response.debugMsg);
                        EventReporter.trackEvent(context, "faceservice_login_fail", "enMsg is null!" + response.code + "," + response.msg + "," + response.debugMsg, buildSdkProperties());
                        reportLoginFailure("21200", "enMsg is null!" + response.code + "," + response.msg + "," + response.debugMsg);
                        return;
                    }

                    // A null reply also fails with 21200.
                    SdkLogger.warn(TAG, "baseResponse is null!");
                    EventReporter.trackEvent(context, "faceservice_login_fail", "baseResponse is null!", buildSdkProperties());
                    reportLoginFailure("21200", "baseResponse is null!");
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(HttpCall request) {

                }

                @Override
                public void onFailed(HttpCall request, HttpCall.HttpErrorType errorType, int errorCode, String errorMsg, IOException exception) {
                    SdkLogger.error(TAG, "LoginRequest failed! type=" + errorType + ",code=" + errorCode + ",msg=" + errorMsg);
                    EventReporter.trackEvent(context, "faceservice_login_network_fail", errorCode + "+" + errorMsg, buildSdkProperties());
                    if (isMiniProgram) {
                        SdkLogger.warn(TAG, "try again using ida.example");
                        isMiniProgram = false;
                        SdkLogger.warn(TAG, "update baseurl=" + loginUrl);
                        httpClient.config().setBaseUrl("https://ida.example/");
                        //递归调用，验证
                        validateAppPermission(context);
                    } else {
                        if (null != verifyCallback) {
                            VerifyErrorInfo inputParams = new VerifyErrorInfo();
                            inputParams.setDomain("WBFaceErrorDomainLoginNetwork");
                            inputParams.setCode("21100");
                            inputParams.setDesc("网络异常");
                            inputParams.setReason("登陆时网络异常，onFail! code=" + errorCode + "; msg=" + errorMsg);
                            verifyCallback.onFailed(inputParams);
                        }
                    }
                }
            });
        }
    }

    /**
     * With logging on, the log file name ends in System.currentTimeMillis(), so each init with
     * logging enabled gets a new file name.
     */
    private void initLog() {
        SdkLogger.init(isLogEnabled, "cloud face");
        if (isLogEnabled) {
            String logName = "WeCloudFaceLog_" + System.currentTimeMillis();
            SdkLogger.setLogFile(logName);
        }
    }

    /**
     * Does nothing, not even the success event, when no VerifyCallback was given.
     */
    private void canStartFaceVerify(Context context) {
        SdkLogger.debug(TAG,"canStartFaceVerify");
        if (verifyCallback != null) {
            EventReporter.trackEvent(context, "faceservice_login_success", null, buildSdkProperties());
            verifyCallback.onSuccess();
        }
    }

    /**
     * Requires inputData to be loaded and the user id to be in Param, both done by checkParams. A
     * missing nonce or sign is reported as 11000 and null is returned. Otherwise the values are
     * appended as given, for example app id "A1", version "1.0", nonce "n", user id "u" and sign
     * "s" give "api/idap/v2/ssoLoginEn?app_id=A1&version=1.0&nonce=n&user_id=u&sign=s", resolved
     * against the base URL from configBaseUrl.
     */
    private String buildLoginUrl(Context context) {
        SdkLogger.debug(TAG, "initLoginRequest");
        String userId = Param.getUserId();
        if (null == inputData.openApiNonce || inputData.openApiNonce.length() == 0) {
            SdkLogger.error(TAG, "openApiNonce is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "openApiNonce", null);
            reportParamsError("11000", "传入参数为空", "传入openApiNonce为空");
            return null;
        }
        String nonce = inputData.openApiNonce;
        SdkLogger.debug(TAG, "nonce ok");

        if (null == inputData.openApiSign || inputData.openApiSign.length() == 0) {
            SdkLogger.error(TAG, "openApiSign is null!");
            EventReporter.trackEvent(context, "faceservice_params_invalid", "openApiSign", null);
            reportParamsError("11000", "传入参数为空", "传入openApiSign为空");
            return null;
        }
        String sign = inputData.openApiSign;
        SdkLogger.debug(TAG, "sign ok");

        SdkLogger.debug(TAG, "return url");
        return "api/idap/v2/ssoLoginEn?app_id=" + Param.getAppId() +
                "&version=" + Param.getVersion() +
                "&nonce=" + nonce +
                "&user_id=" + userId + "&sign=" + sign;
    }

    /**
     * Used for every login-server failure; the description is always the fixed network-error text,
     * so the specific cause is carried only in the reason.
     */
    private void reportLoginFailure(String errorCode, String errorMsg) {
        SdkLogger.warn(TAG, "LoginFailed!" + errorMsg);
        if (null != verifyCallback) {
            VerifyErrorInfo inputParams = new VerifyErrorInfo();
            inputParams.setDomain("WBFaceErrorDomainLoginServer");
            inputParams.setCode(errorCode);
            inputParams.setDesc("网络异常");
            inputParams.setReason(errorMsg);
            verifyCallback.onFailed(inputParams);
        }
    }

    /**
     * errorMsg becomes the description and desp the reason, both under the params error domain.
     */
    private void reportParamsError(String errorCode, String errorMsg, String desp) {
        if (null != verifyCallback) {
            VerifyErrorInfo inputParams = new VerifyErrorInfo();
            inputParams.setDomain("WBFaceErrorDomainParams");
            inputParams.setCode(errorCode);
            inputParams.setDesc(errorMsg);
            inputParams.setReason(desp);
            verifyCallback.onFailed(inputParams);
        }
    }

    /**
     * Builds a semicolon-separated key=value string such as
     * "di=<id>;dt=Android;dv=30;dm=<model>;st=<androidId>;wv=<VERSION>;tsv=<risk SDK version>",
     * where dv is the API level.
     */
    private void initDeviceInfo(Context context) {
        String deviceIMEI = DeviceInfoUtil.getDeviceId(context);
        Param.setImei(deviceIMEI);
        String deviceVersion = String.valueOf(Build.VERSION.SDK_INT);
        String deviceModel = Build.MODEL;
        SdkLogger.debug(TAG,"deviceModel="+deviceModel);
        String androidId = DeviceInfoUtil.getAndroidId(context);
        String deviceInfo = "di=" + deviceIMEI + ";dt=" + DEFAULT_DEVICETYPE + ";dv=" + deviceVersion + ";dm=" + deviceModel + ";st=" + androidId + ";wv=" + VERSION + ";tsv=" + TuringFaceDefender.getSDKVersion();
        Param.setDeviceInfo(deviceInfo);
        SdkLogger.debug(TAG, "deviceInfo:" + Param.getDeviceInfo());
    }

    /**
     * Fetches the config JSON from a fixed CDN address on its own request path, not through
     * httpClient. On success it applies non-empty global values, then per-appId overrides, so a
     * matching app set wins; it then decides the 720P mode and calls setCloseEyeValue. On failure
     * only setCloseEyeValue runs, using defaults, so both outcomes set the close-eye flag once.
     */
    private void requestConfigInfo(final Context context,final Bundle setting) {
        SdkLogger.debug(TAG,"getConfigInfo");
        SdkLogger.debug(TAG, "start getConfigInfo request");
        String configUrl = "https://cdn.example/kyc/GradeInfo.json";

        EventReporter.trackEvent(context, "faceservice_cdn_request", null, null);
        GetCdnGradeInfo.requestExec(configUrl, new HttpCall.HttpCallback<GetCdnGradeInfo.GetGradeInfoResponse>() {
            @Override
            public void onSuccess(HttpCall request, GetCdnGradeInfo.GetGradeInfoResponse response) {
                SdkLogger.debug(TAG, "cdn拉取设置信息 onSuccess");
                if (response != null) {
                    String outOfTime = response.outOfTime;
                    String turingTime = response.turingTime;
                    String recordTime = response.recordTime;
                    String authBackVisibleTime = response.authBackVisibleTime;
                    String verifyBackVisibleTime = response.verifyBackVisibleTime;
                    String encodeOutOfTime = response.encodeOutOfTime;
                    String authType = response.authType;
                    String dialogType = response.dialogType;
                    String isDetectCloseEye = response.isDetectCloseEye;
                    String lightScore = response.androidLightScore;
                    String lux = response.androidLuxDefault;
                    String faceAreaMax = response.androidFaceAreaMax;
                    String faceAreaMin = response.androidFaceAreaMin;
                    String faceYawMax = response.androidFaceYawMax;
                    String faceYawMin = response.androidFaceYawMin;
                    String facePitchMax = response.androidFacePitchMax;
                    String facePitchMin = response.androidFacePitchMin;
                    String faceRollMax = response.androidFaceRollMax;
                    String faceRollMin = response.androidFaceRollMin;
                    String facePointsVis = response.androidFacePointsVis;
                    String facePointsPercent = response.androidFacePointsPercent;

                    List<String> list = response.recordList;
                    if (list != null) {
                        // Turns the list into a quoted, space-free string so whole entries are
                        // matched: ["AB 1", "CD 2"] prints as "[AB 1, CD 2]" and becomes
                        // "[\"AB1\",\"CD2\"]". A model "CD 2" becomes "\"CD2\"" and matches, while
                        // "D2" would not because the quotes anchor both ends.
                        String result = list.toString().trim().replace(" ", "").replace("[", "[\"").replace(",", "\",\"").replace("]", "\"]");
                        String currentModel = Build.MODEL;
                        SdkLogger.debug(TAG,"model="+currentModel);
                        String matchModel = "\"" + currentModel.replace(" ", "") + "\"";
                        SdkLogger.debug(TAG,"after model="+matchModel);
                        if (result.contains(matchModel)) {
                            //该机型在录制名单中，不上传视频流
                            SdkLogger.debug(TAG, "match record list! ");
                            // This runs after readSdkConfig, so it turns off video upload for
                            // listed models even when the Bundle asked for it.
                            isVideoUpload = false;

                        } else {

                            SdkLogger.debug(TAG, "dont match record list! ");
                        }
                    } else {
                        SdkLogger.error(TAG, "cdn cant get record list");
                    }

                    // Each empty CDN value keeps the current field, which resetDefaults set to the
                    // built-in default for this session.
                    if (TextUtils.isEmpty(outOfTime)) {
                        SdkLogger.warn(TAG, "cdn拉取的time为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的time=" + outOfTime);
                        FaceVerifySdk.this.outOfTime = outOfTime;
                    }
                    if (TextUtils.isEmpty(turingTime)) {
                        SdkLogger.warn(TAG, "cdn拉取的turingSdkTime为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的turingSdkTime=" + turingTime);
                        FaceVerifySdk.this.turingTime = turingTime;
                    }

                    if (TextUtils.isEmpty(recordTime)) {
                        SdkLogger.warn(TAG, "cdn拉取的recordTime为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的recordTime=" + recordTime);
                        FaceVerifySdk.this.recordTime = recordTime;
                    }
                    if (TextUtils.isEmpty(authBackVisibleTime)) {
                        SdkLogger.warn(TAG, "cdn拉取的authBackVisibleTime为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的authBackVisibleTime=" + authBackVisibleTime);
                        FaceVerifySdk.this.authBackVisibleTime = authBackVisibleTime;
                    }
                    if (TextUtils.isEmpty(verifyBackVisibleTime)) {
                        SdkLogger.warn(TAG, "cdn拉取的verifyBackVisibleTime为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的verifyBackVisibleTime=" + verifyBackVisibleTime);
                        FaceVerifySdk.this.verifyBackVisibleTime = verifyBackVisibleTime;
                    }
                    if (TextUtils.isEmpty(encodeOutOfTime)) {
                        SdkLogger.warn(TAG, "cdn拉取的encodeOutOfTime为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的encodeOutOfTime=" + encodeOutOfTime);
                        FaceVerifySdk.this.encodeOutOfTime = encodeOutOfTime;
                    }

                    if (TextUtils.isEmpty(authType)) {
                        SdkLogger.warn(TAG, "cdn拉取的authType为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取的authType=" + authType);
                        FaceVerifySdk.this.authType = authType;
                    }

                    if (TextUtils.isEmpty(dialogType)) {
                        SdkLogger.warn(TAG, "cdn拉取的dialogType为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取的dialogType=" + dialogType);
                        FaceVerifySdk.this.dialogType = dialogType;
                    }

                    if (TextUtils.isEmpty(isDetectCloseEye)) {
                        SdkLogger.warn(TAG, "cdn拉取的isDetectCloseEye为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取的isDetectCloseEye=" + isDetectCloseEye);
                        closeEyeDefault = isDetectCloseEye;
                    }

                    if (TextUtils.isEmpty(lightScore)) {
                        SdkLogger.warn(TAG, "cdn拉取的lightScore为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的lightScore=" + lightScore);
                        lightDiffScore = lightScore;
                    }
                    if (TextUtils.isEmpty(lux)) {
                        SdkLogger.warn(TAG, "cdn拉取的lux为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的luxDefault=" + lux);
                        luxDefault = lux;
                    }
                    if (TextUtils.isEmpty(faceAreaMax)) {
                        SdkLogger.warn(TAG, "cdn拉取的faceAreaMax为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的faceAreaMax=" + faceAreaMax);
                        lightFaceAreaMax = faceAreaMax;
                    }
                    if (TextUtils.isEmpty(faceAreaMin)) {
                        SdkLogger.warn(TAG, "cdn拉取的faceAreaMin为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的faceAreaMin=" + faceAreaMin);
                        lightFaceAreaMin = faceAreaMin;
                    }
                    if (TextUtils.isEmpty(faceYawMax)) {
                        SdkLogger.warn(TAG, "cdn拉取的faceYawMax为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的faceYawMax=" + faceYawMax);
                        lightFaceYawMax = faceYawMax;
                    }
                    if (TextUtils.isEmpty(faceYawMin)) {
                        SdkLogger.warn(TAG, "cdn拉取的faceYawMin为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的faceYawMin=" + faceYawMin);
                        lightFaceYawMin = faceYawMin;
                    }
                    if (TextUtils.isEmpty(facePitchMax)) {
                        SdkLogger.warn(TAG, "cdn拉取的facePitchMax为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的facePitchMax=" + facePitchMax);
                        lightFacePitchMax = facePitchMax;
                    }
                    if (TextUtils.isEmpty(facePitchMin)) {
                        SdkLogger.warn(TAG, "cdn拉取的facePitchMin为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的facePitchMin=" + facePitchMin);
                        lightFacePitchMin = facePitchMin;
                    }
                    if (TextUtils.isEmpty(faceRollMax)) {
                        SdkLogger.warn(TAG, "cdn拉取的faceRollMax为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的faceRollMax=" + faceRollMax);
                        lightFaceRollMax = faceRollMax;
                    }
                    if (TextUtils.isEmpty(faceRollMin)) {
                        SdkLogger.warn(TAG, "cdn拉取的faceRollMin为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的faceRollMin=" + faceRollMin);
                        lightFaceRollMin = faceRollMin;
                    }
                    if (TextUtils.isEmpty(facePointsVis)) {
                        SdkLogger.warn(TAG, "cdn拉取的facePointsVis为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的facePointsVis=" + facePointsVis);
                        lightPointsVis = facePointsVis;
                    }
                    if (TextUtils.isEmpty(facePointsPercent)) {
                        SdkLogger.warn(TAG, "cdn拉取的facePointsPercent为空！use DEFAULT!");
                    } else {
                        SdkLogger.debug(TAG, "cdn拉取到的facePointsPercent=" + facePointsPercent);
                        lightPointsPercent = facePointsPercent;
                    }

                    // The threshold is an int, so 0 is treated as absent and the current threshold
                    // is kept.
                    if (response.androidHighPixelThreshold != 0) {
                        SdkLogger.debug(TAG, "cdn拉取到的androidHighPixelThreshold=" + response.androidHighPixelThreshold);
                        threshold = response.androidHighPixelThreshold;

                    } else {
                        SdkLogger.warn(TAG, "cdn拉取的androidHighPixelThreshold为空！use DEFAULT!");
                    }

                    // 处理特定appId使用特定设置的逻辑
                    if (response.specialAppIdSet == null || response.specialAppIdSet.length == 0) {
                        //当无appId的特殊设置时,不用再处理appId的特殊配置了
                    } else {
                        // Every set whose appIdSet contains the current app id applies its
                        // non-empty values, so when several sets match, the later one overrides
                        // the earlier. lightDiffScore, luxDefault and the two points fields have
                        // no per-app override.
                        SdkLogger.debug(TAG, "need special appId set!");
                        GetCdnGradeInfo.specialSet[] tmp = response.specialAppIdSet;
                        for (int k = 0; k < tmp.length; k++) {
                            List<String> appIdList = tmp[k].appIdSet;
                            if (appIdList != null && appIdList.size() > 0) {
                                for (int j = 0; j < appIdList.size(); j++) {
                                    String tmpAppId = appIdList.get(j);
                                    if (!TextUtils.isEmpty(tmpAppId) && tmpAppId.equals(Param.getAppId())) {
                                        SdkLogger.debug(TAG, "appId matched!");

                                        if (!TextUtils.isEmpty(tmp[k].outOfTime)) {
                                            FaceVerifySdk.this.outOfTime = tmp[k].outOfTime;
                                            SdkLogger.debug(TAG, "update outOfTime：" + FaceVerifySdk.this.outOfTime);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].turingTime)) {
                                            FaceVerifySdk.this.turingTime = tmp[k].turingTime;
                                            SdkLogger.debug(TAG, "update turingTime：" + FaceVerifySdk.this.turingTime);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].recordTime)) {
                                            FaceVerifySdk.this.recordTime = tmp[k].recordTime;
                                            SdkLogger.debug(TAG, "update recordTime：" + FaceVerifySdk.this.recordTime);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].authBackVisibleTime)) {
                                            FaceVerifySdk.this.authBackVisibleTime = tmp[k].authBackVisibleTime;
                                            SdkLogger.debug(TAG, "update authBackVisibleTime：" + FaceVerifySdk.this.authBackVisibleTime);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].verifyBackVisibleTime)) {
                                            FaceVerifySdk.this.verifyBackVisibleTime = tmp[k].verifyBackVisibleTime;
                                            SdkLogger.debug(TAG, "update verifyBackVisibleTime：" + FaceVerifySdk.this.verifyBackVisibleTime);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].authType)) {
                                            FaceVerifySdk.this.authType = tmp[k].authType;
                                            SdkLogger.debug(TAG, "update authType：" + FaceVerifySdk.this.authType);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].dialogType)) {
                                            FaceVerifySdk.this.dialogType = tmp[k].dialogType;
                                            SdkLogger.debug(TAG, "update dialogType：" + FaceVerifySdk.this.dialogType);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].isDetectCloseEye)) {
                                            closeEyeDefault = tmp[k].isDetectCloseEye;
                                            SdkLogger.debug(TAG, "update isDetectCloseEye：" + closeEyeDefault);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFaceAreaMax)) {
                                            lightFaceAreaMax = tmp[k].androidFaceAreaMax;
                                            SdkLogger.debug(TAG, "update androidFaceAreaMax：" + lightFaceAreaMax);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFaceAreaMin)) {
                                            lightFaceAreaMin = tmp[k].androidFaceAreaMin;
                                            SdkLogger.debug(TAG, "update androidFaceAreaMin：" + lightFaceAreaMin);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFaceYawMax)) {
                                            lightFaceYawMax = tmp[k].androidFaceYawMax;
                                            SdkLogger.debug(TAG, "update androidFaceYawMax：" + lightFaceYawMax);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFaceYawMin)) {
                                            lightFaceYawMin = tmp[k].androidFaceYawMin;
                                            SdkLogger.debug(TAG, "update androidFaceYawMin：" + lightFaceYawMin);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFacePitchMax)) {
                                            lightFacePitchMax = tmp[k].androidFacePitchMax;
                                            SdkLogger.debug(TAG, "update androidFacePitchMax：" + lightFacePitchMax);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFacePitchMin)) {
                                            lightFacePitchMin = tmp[k].androidFacePitchMin;
                                            SdkLogger.debug(TAG, "update androidFacePitchMin：" + lightFacePitchMin);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFaceRollMax)) {
                                            lightFaceRollMax = tmp[k].androidFaceRollMax;
                                            SdkLogger.debug(TAG, "update androidFaceRollMax:" + lightFaceRollMax);
                                        }
                                        if (!TextUtils.isEmpty(tmp[k].androidFaceRollMin)) {
                                            lightFaceRollMin = tmp[k].androidFaceRollMin;
                                            SdkLogger.debug(TAG, "update androidFaceRollMin：" + lightFaceRollMin);
                                        }
                                        if (tmp[k].androidHighPixelThreshold != 0) {
                                            threshold = tmp[k].androidHighPixelThreshold;
                                            SdkLogger.debug(TAG, "update threshold：" + threshold);
                                        }
                                    }
                                }
                            } else {
                                // A set with a null or empty appIdSet is logged and skipped.
                                SdkLogger.error(TAG, "no appId SET!");

                            }
                        }
                    }
                    // Boolean.valueOf on a string is true only for "true" in any letter case, so a
                    // null or any other value takes the else branch and sets isHalted to false.
                    if (Boolean.valueOf(response.androidUseHighPixelNew)) {
                        SdkLogger.debug(TAG, "需要判断是否使用720P");
                        int androidVer = android.os.Build.VERSION.SDK_INT;
                        SdkLogger.debug(TAG, "本机androidVer =" + androidVer + ";阈值thresgold =" + threshold);
                        if (androidVer < threshold || androidVer == threshold) { //判断系统版本是否 小于等于 配置的阈值
                            //本机使用高清方案
                            SdkLogger.debug(TAG, "this devise use 720p");
                            isHalted = true;
                        } else {
                            SdkLogger.debug(TAG, "this devise dont use 720p");
                            isHalted = false;
                        }
                    } else {
                        SdkLogger.debug(TAG, "不需要使用720P");
                        isHalted = false;
                    }
                }
                // Runs even when the response is null, so isCloseEyeEnabled is always settled once
                // the request succeeds.
                setCloseEyeValue(setting);

                EventReporter.trackEvent(context, "faceservice_cdn_response", "onSuccess", buildLightProperties());
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(HttpCall request) {
            }

            @Override
            public void onFailed(HttpCall request, HttpCall.HttpErrorType errorType, int errorCode, String errorMsg, IOException exception) {
                SdkLogger.error(TAG, "cdn拉取设置信息失败，code=" + errorCode + "; msg=" + errorMsg);
                // The failure path still applies the close-eye setting, based on the default
                // closeEyeDefault, so later steps do not wait on a CDN reply.
                setCloseEyeValue(setting);

                EventReporter.trackEvent(context, "faceservice_cdn_response", "onFailed:type=" + errorType + "code=" + errorCode + ",msg=" + errorMsg, null);
            }
        });
    }

    /**
     * A Bundle value under "isDetectCloseEyes" overrides the CDN default: with CDN "0" and no such
     * key the flag is false and "0" is appended to the blink info. Because appendBlinkInfo
     * appends, each completed CDN request adds one digit.
     */
    private void setCloseEyeValue(Bundle setting) {
        SdkLogger.debug(TAG, "setCloseEyeValue");
        // cdn下发的默认值，调用方可通过setting覆盖
        boolean defValue = closeEyeDefault.equals("1");
        isCloseEyeEnabled = setting.getBoolean("isDetectCloseEyes", defValue);
        SdkLogger.debug(TAG, "defV=" + defValue + ",isEnableClose=" + isCloseEyeEnabled);
        Param.appendBlinkInfo(!isCloseEyeEnabled ? "0" : "1");
    }

    /**
     * Applies the video rules in order: upload is forced off below API 18 and on the two listed
     * models, and video check is forced off whenever upload is off. Custom texts are truncated by
     * UTF-16 length, so a 20-character live tip keeps its first 17 characters.
     */
    private void readSdkConfig(Bundle setting) {
        SdkLogger.debug(TAG,"readSdkConfig");
        //是否显示成功页
        showSuccessPage = setting.getBoolean("showSuccessPage", false);
        //是否显示失败页
        showFailPage = setting.getBoolean("showFailPage", false);
        // 用户传入的颜色模式
        colorMode = setting.getString("colorMode", "white");
        //是否校验录制视频
        isVideoCheck = setting.getBoolean("videoCheck", false);
        //是否上传录制视频
        isVideoUpload = setting.getBoolean("videoUpload", true);
        if (Build.VERSION.SDK_INT < 18) {
            SdkLogger.warn(TAG, "not support recording!");
            isVideoUpload = false;
        }
        //在ZUK Z2131上强制不上传视频
        //在联想 X3c70 上强制不上传视频
        String model = Build.MODEL;
        if (model.equals("ZUK Z2131") || model.equals("Lenovo X3c70")) {
            isVideoUpload = false;
        }
        //是否播放提示音
        isPlayVoice = setting.getBoolean("playVoice", true);
        // Stays null when the key is absent, since this getString overload has no default.
        ytModelLoc = setting.getString("ytModelLoc");
        isCameraSwitch = setting.getBoolean("cameraSwitch", false);
        blinkSafetyLevel = setting.getInt("blinkSafety", 1);
        uiType = setting.getInt("uiType", 0);
        liveTips = setting.getString("customerTipsInLive");
        uploadTips = setting.getString("customerTipsInUpload");
        longTip = setting.getString("customerLongTip");

        if (!TextUtils.isEmpty(liveTips)) {
            liveTips = liveTips.length() > 17 ? liveTips.substring(0, 17) : liveTips;
        }
        if (!TextUtils.isEmpty(uploadTips)) {
            uploadTips = uploadTips.length() > 17 ? uploadTips.substring(0, 17) : uploadTips;
        }
        if (!TextUtils.isEmpty(longTip)) {
            longTip = longTip.length() > 70 ? longTip.substring(0, 70) : longTip;
        }

        dialogTitle = setting.getString("dialogTitle");
        dialogText = setting.getString("dialogText");
        dialogYes = setting.getString("dialogYes");
        dialogNo = setting.getString("dialogNo");

        if (!TextUtils.isEmpty(dialogTitle)) {
            dialogTitle = dialogTitle.length() > 8 ? dialogTitle.substring(0, 8) : dialogTitle;
        }
        if (!TextUtils.isEmpty(dialogText)) {
            dialogText = dialogText.length() > 15 ? dialogText.substring(0, 15) : dialogText;
        }
        if (!TextUtils.isEmpty(dialogYes)) {
            dialogYes = dialogYes.length() > 5 ? dialogYes.substring(0, 5) : dialogYes;
        }
        if (!TextUtils.isEmpty(dialogNo)) {
            dialogNo = dialogNo.length() > 5 ? dialogNo.substring(0, 5) : dialogNo;
        }

        SdkLogger.debug(TAG, "checkParams check isUploadVideo");
        //校验录制校验和上传视频选项
        if (!isVideoUpload) {
            isVideoCheck = false;
        }

        // Read here so that the faceId check in checkParams, which runs after readSdkConfig, can
        // use it.
        isSimpleMode = setting.getBoolean("isSimpleMode", false);
        SdkLogger.debug(TAG,"isSimpleMode="+isSimpleMode);
        isReturnVideo = setting.getBoolean("returnVideo", false);
        publicKey = setting.getString("userPublicKey");
        aesIv = setting.getString("userAESIv");

        SdkLogger.debug(TAG, "finish read setting");

    }

    /**
     * Snapshot of the caller options attached to the login success and failure events; it reflects
     * the values at the moment of the call, including any later CDN change to isVideoUpload.
     */
    private Properties buildSdkProperties() {
        Properties p = new Properties();
        p.setProperty("isShowSuccessPage", String.valueOf(showSuccessPage));
        p.setProperty("isShowFailPage", String.valueOf(showFailPage));
        p.setProperty("colorMode", colorMode);
        p.setProperty("isCheckVideo", String.valueOf(isVideoCheck));
        p.setProperty("isUploadVideo", String.valueOf(isVideoUpload));
        p.setProperty("isPlayVoice", String.valueOf(isPlayVoice));
        p.setProperty("isEnableCloseEyes", String.valueOf(isCloseEyeEnabled));
        p.setProperty("camSwitch", String.valueOf(isCameraSwitch));
        p.setProperty("blinkSafetyLevel", String.valueOf(blinkSafetyLevel));
        return p;
    }

    /**
     * Snapshot of the thresholds and timings after the CDN overrides, attached to the CDN success
     * event.
     */
    private Properties buildLightProperties() {
        Properties p = new Properties();
        p.setProperty("lightDiffScore", lightDiffScore);
        p.setProperty("luxDefault", luxDefault);
        p.setProperty("lightFaceAreaMin ", lightFaceAreaMin);
        p.setProperty("lightFaceAreaMax", lightFaceAreaMax);
        p.setProperty("lightFaceYawMin", lightFaceYawMin);
        p.setProperty("lightFaceYawMax", lightFaceYawMax);
        p.setProperty("lightFacePitchMin", lightFacePitchMin);
        p.setProperty("lightFacePitchMax", lightFacePitchMax);
        p.setProperty("lightFaceRollMin", lightFaceRollMin);
        p.setProperty("lightFaceRollMax", lightFaceRollMax);
        p.setProperty("lightPointsPercent", lightPointsPercent);
        p.setProperty("lightPointsVis", lightPointsVis);
        p.setProperty("outoftime", outOfTime);
        p.setProperty("turingTime", turingTime);
        p.setProperty("recordTime", recordTime);
        p.setProperty("authBackVisibleTime", authBackVisibleTime);
        p.setProperty("verifyBackVisibleTime", verifyBackVisibleTime);
        p.setProperty("encodeOutOfTime", encodeOutOfTime);
        p.setProperty("dialogType", dialogType);
        p.setProperty("authType", authType);
        p.setProperty("thresgold", String.valueOf(threshold));
        return p;
    }

    /**
     * Creates a new client each time it is called and stores it in httpClient, returning it so
     * getHttpClient can create one on demand. Log options must be set before apply, which commits
     * the configuration.
     */
    private HttpClient initHttpClient() {
        httpClient = new HttpClient();
        //设置log日志打印
        HttpOptions.HttpOptionsBuilder builder = new HttpOptions.HttpOptionsBuilder();
        // 打印请求日志
        builder.setLevel(isLogEnabled ? HttpOptions.HttpLogLevel.BODY : HttpOptions.HttpLogLevel.NONE);
        builder.setCutLongStr(true);
        builder.setPrettyLog(true);
        // 日志打印实现
        builder.setLogger(new HttpOptions.HttpLogger() {
            @Override
            public void log(String message) {
                SdkLogger.debug("WeHttp", message);
            }
        });
        builder.setPrintHeaders(true);

        HttpConfig config = httpClient.config();
        // 超时时间
        config.setTimeout(14L, 14L, 14L);
        config.setLogOptions(builder);
        config.apply();
        return httpClient;
    }

    /**
     * Static so it can run before any instance state exists; initSdk calls it first with the
     * application context. The crash callback gathers every manifest meta-data entry whose key
     * starts with "wb_version_" into the map sent with the crash.
     */
    public static void initCrashReport(Context context) {
        final Context appContext = context.getApplicationContext();
        CrashReport.setSdkExtraData(appContext, "YOUR_BUGLY_APP_ID", VERSION);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<String, String>();
                try {
                    // 收集 wb_version_ 开头的 meta-data
                    Bundle metaData = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        // Bundle.getString returns null for an entry that is not a string, so such
                        // keys are added with null values.
                        for (String key : metaData.keySet()) {
                            if (key != null && key.startsWith("wb_version_")) {
                                map.put(key, metaData.getString(key));
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
                return map;
            }
        });
        strategy.setAppChannel("pro");
        strategy.setAppPackageName(context.getApplicationContext().getPackageName());
        strategy.setAppVersion(VERSION);
        CrashReport.putUserData(appContext, "webank", "pro");
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false, strategy);

    }

    /**
     * initSdk calls this before checkParams, so both libraries are loaded before the native
     * licence check runs.
     */
    public static void loadNativeLibraries() {
        YTNativeLibraries.loadLibrary("YTCommonLiveness");
        YTNativeLibraries.loadLibrary("YTLiveness");
    }

    /**
     * False until a CDN reply enables the 720P path for an API level at or below the threshold.
     */
    public boolean isHalted() {
        return isHalted;
    }

    public void setRefImageInfo(YTImageInfo refImageInfo) {
        this.refImageInfo = refImageInfo;
    }

    public YTImageInfo getDetectImageInfo() {
        return detectImageInfo;
    }

    public YTImageInfo getRefImageInfo() {
        return refImageInfo;
    }

    public void setDetectImageInfo(YTImageInfo detectImageInfo) {
        this.detectImageInfo = detectImageInfo;
    }

    public YTImageInfo getFrontImageInfo() {
        return frontImageInfo;
    }

    public void setFrontImageInfo(YTImageInfo frontImageInfo) {
        this.frontImageInfo = frontImageInfo;
    }

    /**
     * Only ever incremented here; resetDefaults zeroes it at each init.
     */
    public void incrementAttemptCount() {
        attemptCount++;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public String getLiveSequences() {
        return liveSequences;
    }

    /**
     * Paired with incrementPendingCount; resetPendingCount and resetDefaults set the count back to
     * zero.
     */
    public void decrementPendingCount() {
        pendingCount--;
    }

    public void incrementPendingCount() {
        pendingCount++;
    }

    public void resetPendingCount() {
        pendingCount = 0;
    }

    public void clearSequenceLog() {
        sequenceLog = "";
    }

    public void setSequenceIndex(int index) {
        sequenceIndex = index;
    }

    /**
     * appendSequenceOne and appendSequenceZero build a digit string, for example one, zero, one
     * gives "101"; clearSequenceLog and resetDefaults empty it.
     */
    public void appendSequenceOne() {
        sequenceLog = sequenceLog + "1";
    }

    public void appendSequenceZero() {
        sequenceLog = sequenceLog + "0";
    }

    public String getSequenceLog() {
        return sequenceLog;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getSequenceIndex() {
        return sequenceIndex;
    }

    public String getLiveTips() {
        return liveTips;
    }

    public String getUploadTips() {
        return uploadTips;
    }

    public String getLongTip() {
        return longTip;
    }

    /**
     * Dereferences inputData, so it may be called only after checkParams has loaded InputData from
     * the Bundle.
     */
    public String getAgreementNo() {
        return inputData.agreementNo;
    }

    /**
     * The light threshold getters return strings, either the defaults or CDN values, which callers
     * must parse themselves.
     */
    public String getLuxDefault() {
        return luxDefault;
    }

    public String getLightDiffScore() {
        return lightDiffScore;
    }

    public String getLightFaceAreaMax() {
        return lightFaceAreaMax;
    }

    public String getLightFacePitchMax() {
        return lightFacePitchMax;
    }

    public String getLightFacePitchMin() {
        return lightFacePitchMin;
    }

    public String getLightFaceRollMax() {
        return lightFaceRollMax;
    }

    public String getLightFaceRollMin() {
        return lightFaceRollMin;
    }

    public String getLightFaceYawMax() {
        return lightFaceYawMax;
    }

    public String getLightFaceYawMin() {
        return lightFaceYawMin;
    }

    public String getLightPointsPercent() {
        return lightPointsPercent;
    }

    public String getLightPointsVis() {
        return lightPointsVis;
    }

    public String getLightFaceAreaMin() {
        return lightFaceAreaMin;
    }

    public void setInterrupted(boolean interrupted) {
        isInterrupted = interrupted;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogYes() {
        return dialogYes;
    }

    public String getDialogNo() {
        return dialogNo;
    }

    public boolean isSimpleMode() {
        return isSimpleMode;
    }

    public boolean isReturnVideo() {
        return isReturnVideo;
    }

    /**
     * Returns the login colorData when the live sequences contain "3", otherwise whatever an
     * earlier session or setUserIdentity left.
     */
    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public void setLoginMessage(String loginMessage) {
        this.loginMessage = loginMessage;
    }

    public String getColorData() {
        return colorData;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean isShowFailPage() {
        return showFailPage;
    }

    public boolean isVideoCheck() {
        return isVideoCheck;
    }

    /**
     * 返回是否采用小程序的基地址
     */
    public boolean isMiniProgram() {
        // Becomes false after the first login network failure switches the base URL.
        return isMiniProgram;
    }

    /**
     * May change after init returns, since the asynchronous CDN record list can clear it.
     */
    public boolean isVideoUpload() {
        return isVideoUpload;
    }

    public boolean isPlayVoice() {
        return isPlayVoice;
    }

    public String getYtModelLoc() {
        return ytModelLoc;
    }

    public boolean isCameraSwitch() {
        return isCameraSwitch;
    }

    public String getColorMode() {
        return colorMode;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getAesIv() {
        return aesIv;
    }

    /**
     * Reflects the Bundle override or the CDN default only after the CDN request has completed.
     */
    public boolean isCloseEyeEnabled() {
        return isCloseEyeEnabled;
    }

    public int getBlinkSafetyLevel() {
        return blinkSafetyLevel;
    }

    public boolean isLogEnabled() {
        return isLogEnabled;
    }

    public boolean isPermissionValidated() {
        return isPermissionValidated;
    }

    public int getUiType() {
        return uiType;
    }

    /**
     * Null until startVerifyActivity stores a listener.
     */
    public ResultCallback getResultListener() {
        return resultListener;
    }

    public HttpClient getHttpClient() {
        // Creates a client on demand with the current log flag when initSdk has not yet run.
        return httpClient == null ? initHttpClient() : httpClient;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getOutOfTime() {
        return outOfTime;
    }

    public String getTuringTime() {
        return turingTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getEncodeOutOfTime() {
        return encodeOutOfTime;
    }

    public String getAuthType() {
        return authType;
    }

    public String getDialogType() {
        return dialogType;
    }

    /**
     * Null until checkParams reaches the compare type step.
     */
    public String getCompareType() {
        return compareType;
    }

    public String getVerifyBackVisibleTime() {
        return verifyBackVisibleTime;
    }

    public String getAuthBackVisibleTime() {
        return authBackVisibleTime;
    }

    public String getProtocolNo() {
        return protocolNo;
    }

    public String getSceneFlag() {
        return sceneFlag;
    }

    // 登录返回的testMsg为空时返回空串
    public String buildH5FaceId(){
        // An empty or null testMsg gives ""; a testMsg "X1" gives "androidiosappIdh5faceIdX1".
        if(TextUtils.isEmpty(faceId)){
            return "";
        }else{
            return "androidiosappIdh5faceId"+faceId;
        }
    }
}
