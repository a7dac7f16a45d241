package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.voiceroom.ui.VoiceRoomMiniEntryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created, so that code without a screen
 * can reach the top one. The Application registers it at start.
 */
public final class ActivityManagerUtil implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The activity created last that is still alive; null when there is none.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public boolean containsActivity(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (type.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /** The floating mini room of a room still running (minimized) shows on each screen that comes up. */
    @Override
    public void onActivityResumed(Activity activity) {
        VoiceRoomMiniEntryManager.Companion.getInstance().show(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        VoiceRoomMiniEntryManager.Companion.getInstance().hide(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
