package app.core.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the app's launcher icon, by the badge broadcast that launchers listen for.
 */
public final class TabRouter {
    public static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final TabRouter INSTANCE = new TabRouter();

    public static TabRouter getInstance() {
        return INSTANCE;
    }

    public void setBadgeCount(Context context, int count, String launcherClass) {
        Intent intent = new Intent(ACTION_BADGE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClass);
        context.sendBroadcast(intent);
    }
}
