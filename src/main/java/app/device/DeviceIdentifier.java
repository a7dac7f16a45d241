/*
 * Obtains a device identifier once and shares it through static state. init first tries the cache
 * kept by FingerprintStore. Only on a miss does it start Main, whose asynchronous listener stores,
 * persists and reports the new id. checkDeviceStatus sends that id with the package name in a GET
 * request and maps the JSON reply onto StatusCallback. init must run before checkDeviceStatus,
 * which throws without appContext, and getDeviceId falls back to the cache when the field is still
 * empty.
 */
package app.device;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import app.net.HttpCallback;
import app.net.method.HttpMethod;
import app.net.request.HttpRequest;
import app.device.callback.IdCallback;
import app.device.callback.StatusCallback;
import app.device.storage.FingerprintStore;
import app.device.storage.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentifier {

    /**
     * Set by init and read by the listener, checkDeviceStatus and getDeviceId; it stays null until
     * init gets past its null-application check.
     */
    public static Context appContext;
    /**
     * Empty until an id arrives from the cache or from Main; empty is the "no id" state that every
     * reader tests with TextUtils.isEmpty.
     */
    public static String deviceId = "";

    public static void init(Application application, String channel, final IdCallback callback) {
        if (application == null) {
            throw new RuntimeException("the application is null, valid application is required!");
        }

        // Stored before the channel check, so a call that then throws for an empty channel still
        // leaves appContext set.
        appContext = application.getApplicationContext();

        if (TextUtils.isEmpty(channel)) {
            throw new RuntimeException("the channel is null, valid channel is required!");
        }

        // Only failures inside this block are caught and logged; the argument checks above throw
        // to the caller.
        try {
            String cachedDeviceId  = FingerprintStore.getCachedFingerprint(application.getApplicationContext());
            // A cached id short-circuits everything: the callback fires synchronously on the
            // calling thread and Main.init is never reached.
            if (!TextUtils.isEmpty(cachedDeviceId)) {
                if (callback != null) {
                    callback.onDeviceId(cachedDeviceId);
                }
                deviceId = cachedDeviceId;
                return;
            }

            Main.init(application.getApplicationContext(), "YOUR_SHUZILM_APP_KEY");
            Main.getQueryID(application.getApplicationContext(), channel, null, 1, new Listener() {
                @Override
                public void handler(String newDeviceId) {
                    Logger.logDebug("receive device id is [" + newDeviceId + "]");
                    // Empty ids are dropped without notice, so the callback may never fire. When
                    // it does fire, the field and the cache are already updated, so getDeviceId
                    // returns the new id inside the callback.
                    if (appContext != null && !TextUtils.isEmpty(newDeviceId)) {
                        deviceId = newDeviceId;
                        FingerprintStore.saveFingerprint(appContext, newDeviceId);
                        if (callback != null) {
                            callback.onDeviceId(newDeviceId);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger.logError("init device error is [" + e.getMessage() + "]");
        }
    }

    /**
     * Needs a non-null listener and a prior init, and throws otherwise; every later outcome,
     * including a network failure, arrives through the listener.
     */
    public static void checkDeviceStatus(final StatusCallback listener) {
        if (listener == null) {
            throw new RuntimeException("the listener is null, valid listener is required!");
        }

        if (appContext == null) {
            throw new RuntimeException("please init before check device!");
        }

        // An empty id reports through onError instead of throwing, which is the case after init
        // while the listener has not yet received an id.
        if (TextUtils.isEmpty(deviceId)) {
            listener.onError("have you init device or current device is empty!");
            return;
        }

        StringBuilder sb = new StringBuilder();
        // The id and package name are appended without URL encoding: for id abc and package com.x
        // the query is protocol=2&did=abc&pkg=com.x.
        sb.append("https://ddi.shuzilm.cn/q")
                .append("?")
                .append("protocol=2&").append("did=")
                .append(deviceId)
                .append("&")
                .append("pkg=")
                .append(appContext.getPackageName());

        HttpRequest request = new HttpRequest();
        request.setUrl(sb.toString());
        request.setMethod(HttpMethod.GET);
        request.setRetryCount(1);
        request.setCallback(new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.logDebug("request device status: " + response);
                if (TextUtils.isEmpty(response)) {
                    listener.onError("request device status is empty response");
                } else {
                    try {
                        JSONObject mainObject = new JSONObject(response);
                        // optInt gives 0 for a missing key, so a reply without err counts as
                        // success, and one without device_type reports type 0. For example,
                        // {"err":0,"device_type":3} calls onDeviceType(3) and {"err":5} calls
                        // onError with code 5.
                        int code = mainObject.optInt("err");
                        if (code == 0) {
                            int type = mainObject.optInt("device_type");
                            listener.onDeviceType(type);
                        } else {
                            listener.onError("request device status error code : " + code);
                        }
                    } catch (JSONException je) {
                        // A body that is not JSON ends here, so each path through onSuccess calls
                        // exactly one listener method.
                        listener.onError(je.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                listener.onError(e.getMessage());
            }
        });
        request.build().execute();
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.setEnabled(debugEnabled);
    }

    /**
     * Lazily reloads from the cache when the field is still empty, for example while the listener
     * has not answered yet; before init it returns the initial empty string.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId) && appContext != null) {
            deviceId = FingerprintStore.getCachedFingerprint(appContext);
        }
        return deviceId;
    }
}
