/*
 * Every read and write goes through the static prefs field, so init must run first or the calls
 * throw NullPointerException. put chooses the typed setter from the value's runtime class and
 * writes with apply, which returns before the disk write. Any other object is stored as a Gson
 * string, which get parses back into the given class.
 */
package app.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The app's key-value store: one SharedPreferences file, opened by BaseApplication.onCreate.
 * Objects are kept as JSON.
 */
public final class SpUtils {
    private static final String FILE = "app_prefs";
    private static final Gson GSON = new Gson();
    private static SharedPreferences prefs;

    private SpUtils() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Putting null deletes the key, so later reads get their default value.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // For example, a bean stored here is read back with get(key, Bean.class), while
            // getString on the same key returns its JSON text.
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    public static <T> T get(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // A missing or empty stored string gives null without calling Gson.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, type);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static int getInt(String key) {
        // A missing key reads as 0; a key that holds another type makes SharedPreferences throw
        // ClassCastException.
        return prefs.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
