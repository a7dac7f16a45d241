/*
 * Reads the channel from the installed package's meta-data on every call, with nothing cached; any
 * value type stored there becomes text through String.valueOf.
 */
package app.common.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The app's distribution channel: the manifest's UMENG_CHANNEL meta-data, "official" without one. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when the package lookup fails, when there is no meta-data, or when the key is
        // absent.
        return "official";
    }
}
