/*
 * Looks up the package info again on each call and reads the version name or the long version code
 * from it.
 */
package core.app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.lannenia.base.BaseApplication;

/** The running app's version, from its package info. */
public final class AppInfo {
    private AppInfo() {
    }

    private static PackageInfo packageInfo() {
        Context context = BaseApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, an empty PackageInfo is returned. Its null name then becomes
            // an empty string below, and its code reads as 0.
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        String name = packageInfo().versionName;
        return name == null ? "" : name;
    }

    public static long getVersionCode() {
        return packageInfo().getLongVersionCode();
    }
}
