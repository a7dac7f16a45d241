package core.app.common.log;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the app's diagnostic events (level, module, page, info) and builds the JSON that event
 * trackers take. Everything goes to Logcat under the tag "EventLogger".
 */
public final class EventLogger {
    static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void log(Context context, String level, String module, String page, Object info) {
        Log.i(TAG, level + " " + module + "/" + page + " " + info);
    }

    public static void logEvent(Context context, String level, String module, String page, Object info) {
        log(context, level, module, page, info);
    }

    /** An event with its id, module and flag, and any further arguments. */
    public static void log(Context context, String action, long eventId, int module, int flag, String... args) {
        Log.i(TAG, action + " id=" + eventId + " module=" + module + " flag=" + flag + " " + String.join(" ", args));
    }

    public static void logEvent(Context context, String action, long eventId, int module, int flag, String... args) {
        log(context, action, eventId, module, flag, args);
    }

    /** {"event_id": id, "module": module, "args": args}. */
    public static JSONObject buildJson(long eventId, int module, String args) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", eventId).put("module", module).put("args", args == null ? "" : args);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public static JSONObject buildJson(long eventId, int module) {
        return buildJson(eventId, module, "");
    }

    public static JSONObject buildEventJson(long eventId, int module) {
        return buildJson(eventId, module, "");
    }

    public static JSONObject buildEventJson(long eventId, int module, String args) {
        return buildJson(eventId, module, args);
    }
}
