/*
 * Keeps one SwipeBackLayout per activity in a static map keyed by the activity; the other methods
 * look the layout up there, and scrollToFinish falls back to a plain finish() when none was
 * attached.
 */
package lib.common.utils.swipeback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * Gives an activity its SwipeBackLayout: attach in onCreate, postCreate once the content is set,
 * destroy in onDestroy.
 */
public final class SwipeBackHelper {
    private static final WeakHashMap<Activity, SwipeBackLayout> LAYOUTS = new WeakHashMap<>();

    private SwipeBackHelper() {
    }

    public static void attach(Activity activity) {
        LAYOUTS.put(activity, new SwipeBackLayout(activity));
    }

    public static SwipeBackLayout getSwipeBackLayout(Activity activity) {
        return LAYOUTS.get(activity);
    }

    /**
     * Moves the decor view's content into the activity's SwipeBackLayout.
     */
    public static void postCreate(Activity activity) {
        SwipeBackLayout layout = LAYOUTS.get(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Skips when attach was never called, when the layout already has a parent (so repeat
        // calls do nothing), or when the decor has no child.
        if (layout == null || layout.getParent() != null || decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        // The content must leave the decor before addView, since a view can have only one parent.
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout);
    }

    public static void scrollToFinish(Activity activity) {
        SwipeBackLayout layout = LAYOUTS.get(activity);
        if (layout != null) {
            layout.scrollToFinish();
        } else {
            activity.finish();
        }
    }

    public static void destroy(Activity activity) {
        LAYOUTS.remove(activity);
    }
}
