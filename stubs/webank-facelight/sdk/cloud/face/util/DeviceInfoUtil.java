// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): device ids, and the key encryption that needs the
// service's public key, which is not to be had (it always fails).
package sdk.cloud.face.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoUtil {
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String encryptAesKey(byte[] aesKey) throws Exception {
        throw new Exception("no public key of the verification service");
    }
}
