/*
 * Static switch for this package's logging: setEnabled sets the flag, and logError writes to the
 * Android error log under one fixed tag only while the flag is true.
 */
package app.device.storage;

import android.util.Log;

public class Logger {

    public static boolean enabled;

    public static void setEnabled(boolean isDebug) {
        enabled = isDebug;
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e("deviceFingerprint", message);
        }
    }

    public static void logDebug(String message) {
        boolean isEnabled = enabled;
    }
}
