package app.core.common.stat;

import android.content.Context;
import android.util.Log;

/**
 * Tracks user actions (clicks, views, exposures) by event id and module, with optional JSON args.
 * The app sends no analytics anywhere: each event is written to Logcat under the tag "EventTracker".
 */
public final class EventTracker {
    static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void track(Context context, String action, long eventId, int module, String args) {
        Log.i(TAG, action + " id=" + eventId + " module=" + module + (args == null || args.isEmpty() ? "" : " args=" + args));
    }

    /** A named event, such as where the user came from. */
    public static void track(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void track(Context context, long eventId, int module) {
        track(context, "event", eventId, module, "");
    }

    public static void track(Context context, long eventId, int module, String args) {
        track(context, "event", eventId, module, args);
    }

    public static void trackClick(Context context, long eventId, int module) {
        track(context, "click", eventId, module, "");
    }

    public static void trackClick(Context context, long eventId, int module, String args) {
        track(context, "click", eventId, module, args);
    }

    public static void trackEvent(Context context, long eventId, int module) {
        track(context, "event", eventId, module, "");
    }

    public static void trackEvent(Context context, long eventId, int module, String args) {
        track(context, "event", eventId, module, args);
    }

    public static void trackView(Context context, long eventId, int module) {
        track(context, "view", eventId, module, "");
    }

    public static void trackView(Context context, long eventId, int module, String args) {
        track(context, "view", eventId, module, args);
    }

    public static void trackExposure(Context context, long eventId, int module) {
        track(context, "exposure", eventId, module, "");
    }

    public static void trackExposure(Context context, long eventId, int module, String args) {
        track(context, "exposure", eventId, module, args);
    }

    public static void trackShow(Context context, long eventId, int module) {
        track(context, "show", eventId, module, "");
    }

    public static void trackHide(Context context, long eventId, int module) {
        track(context, "hide", eventId, module, "");
    }

    /** A page of a fragment shown or hidden, with the page's own arguments. */
    public static void trackPage(androidx.fragment.app.Fragment fragment, long eventId, int module, String action, String args) {
        track(fragment.getContext(), "page" + action, eventId, module, args);
    }

    /** Where the user came from to the next screen (e.g. "mini" for the minimized room). */
    public static void trackSource(Context context, String source) {
        track(context, "source", 0, 0, source);
    }
}
