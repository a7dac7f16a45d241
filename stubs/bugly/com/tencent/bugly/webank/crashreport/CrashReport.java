// Stand-in for Tencent Bugly (WeBank build), a crash-reporting service that is not rebuilt:
// caught exceptions go to the log, and nothing is sent anywhere.
package com.tencent.bugly.webank.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";

    /**
     * No crash handler is installed and nothing is set up, unlike Bugly, which starts catching and
     * reporting crashes here.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void setSdkExtraData(Context context, String key, String value) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void postCatchedException(Throwable thr) {
        Log.w(TAG, "caught exception", thr);
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        /**
         * The callback is dropped and never called, unlike Bugly, which calls it when it handles a
         * crash; the other strategy setters also ignore their values.
         */
        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }

        public void setAppChannel(String appChannel) {
        }

        public void setAppPackageName(String appPackageName) {
        }

        public void setAppVersion(String appVersion) {
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
