// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): the SDK's log, written to Android's log when enabled.
package sdk.cloud.log.core;

import android.util.Log;

public class SdkLogger {
    private static boolean enabled;

    public static void init(boolean enable, String name) {
        enabled = enable;
    }

    public static void setLogFile(String name) {
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
