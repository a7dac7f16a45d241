package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.ui.ChannelUtils;
import app.prefs.UserManager;

/**
 * The query parameters of a back-end call: the common ones (the login token and uid, device id,
 * app version, channel, platform) and those the caller adds, which win over common ones of the
 * same name.
 */
public final class RequestParams {
    private RequestParams() {
    }

    /** The common parameters of every call. */
    public static Map<String, Object> common(Context context) {
        Map<String, Object> params = new HashMap<>();
        if (UserManager.isLogin()) {
            params.put("acctk", UserManager.getToken());
            params.put("uid", UserManager.getUid());
        }
        if (context != null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId != null) {
                params.put("device_id", deviceId);
            }
            params.put("app_version", versionName(context));
            params.put("channel", ChannelUtils.getChannel(context));
        }
        params.put("os", "android");
        return params;
    }

    private static String versionName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static class RequestParamsBuilder {
        private final Map<String, Object> params = new LinkedHashMap<>();

        public RequestParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestParamsBuilder add(String key, Object value) {
            return put(key, value);
        }

        public RequestParamsBuilder addParam(String key, Object value) {
            return put(key, value);
        }

        public RequestParamsBuilder append(String key, Object value) {
            return put(key, value);
        }

        /** The common parameters with the added ones. */
        public HashMap<String, Object> build(Context context) {
            return build(common(context));
        }

        /** The given base parameters with the added ones. */
        public HashMap<String, Object> build(Map<String, ?> base) {
            HashMap<String, Object> map = new HashMap<>(base);
            map.putAll(params);
            // A query map must not hold nulls (Retrofit refuses the call): absent values are left out.
            map.values().removeIf(java.util.Objects::isNull);
            return map;
        }

        public HashMap<String, Object> create(Context context) {
            return build(context);
        }

        public HashMap<String, Object> create(Map<String, ?> base) {
            return build(base);
        }
    }

    public static class Builder extends RequestParamsBuilder {
    }
}
