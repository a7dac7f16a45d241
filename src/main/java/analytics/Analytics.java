package analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's analytics: the user id, user properties and located city of a session, and the device
 * ids it reads for DeviceIds. The app sends no analytics anywhere: each report is written to
 * Logcat under the tag "Analytics". Android hands apps no IMEI, IMSI or MAC (since Android 10), so
 * those read as "".
 */
public final class Analytics {
    static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();
    private String userId = "";

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static Analytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        Log.i(TAG, "user id=" + this.userId);
    }

    public void refreshUserProperties() {
        Log.i(TAG, "user properties refreshed, user id=" + userId);
    }

    public void track(String cityId, String latitude, String longitude) {
        Log.i(TAG, "city=" + cityId + " lat=" + latitude + " lon=" + longitude + " user id=" + userId);
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getMac() {
        return "";
    }
}
