// Stand-in for the shuzilm device-id SDK (a device fingerprint, not rebuilt): the id it answers
// is the device's own ANDROID_ID, empty where the device has none.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

public class Main {
    public static void init(Context context, String appKey) {
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (listener != null) listener.handler(id == null ? "" : id);
    }
}
