/*
 * Persists the device id in two places: a private SharedPreferences entry and a one-line JSON file
 * under the external storage root. The file is used only while storage permissions are granted.
 * Reads try the preferences first and fall back to the file's dfid field; writes update the
 * preferences and then merge the id into the file's JSON object. Both public entry points swallow
 * exceptions, so callers get an empty string or a silent no-op rather than a failure.
 */
package app.device.storage;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备指纹缓存
 */
public class FingerprintStore {
    /**
     * sdcard根目录供其他控制存储指定文件
     */
    public static String fileName = "info";
    /**
     * Computed once when the class loads; readDeviceInfo and writeValue both join it with fileName
     * to reach the same file.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getPath() + "/system/";

    /**
     * 获取保存的设备指纹信息
     * @param context 应用上下文
     * @return 设备指纹
     */
    public static String getCachedFingerprint(Context context) {
        String tmpDeviceId = "";
        try {
            SharedPreferences sp = context.getSharedPreferences("analyticsdata", Context.MODE_PRIVATE);
            tmpDeviceId = sp.getString("analyticsdata.dfid", "");
            Logger.logDebug("getDeviceFingerprintIdFromCache sp=" + tmpDeviceId);
            // The file is read only when the preferences hold nothing, so an id present only in
            // the file, as after app data is cleared, is still returned.
            if (TextUtils.isEmpty(tmpDeviceId)
                    && hasStoragePermission(context)) {
                tmpDeviceId = getValue("dfid");
                Logger.logDebug("getDeviceFingerprintIdFromCache file=" + tmpDeviceId);
            }
        } catch (Exception e) {
            Logger.logError("getDeviceFingerprintIdFromCache error=" + e.getMessage());
        }

        Logger.logDebug("getDeviceFingerprintIdFromCache result=" + tmpDeviceId);
        return tmpDeviceId;
    }

    public static boolean hasStoragePermission(Context context) {
        // From API 16 both read and write permission are required; below it only write permission
        // is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 保存设备指纹信息
     * @param context 应用上下文
     * @param id 设备指纹
     */
    public static void saveFingerprint(Context context, String id) {
        try {
            if (!TextUtils.isEmpty(id)) {
                SharedPreferences sp = context.getSharedPreferences("analyticsdata", Context.MODE_PRIVATE);
                // apply persists asynchronously, but the in-memory value is visible to
                // getCachedFingerprint at once.
                sp.edit().putString("analyticsdata.dfid", id).apply();
                Logger.logDebug("saveDeviceFingerprintIdToCache sp deviceId=" + id);
                // Without permission the id is kept only in the preferences.
                if (hasStoragePermission(context)) {
                    writeValue("dfid", id);
                    Logger.logDebug("saveDeviceFingerprintIdToCache file deviceId=" + id);
                }
            } else {
                Logger.logDebug("saveDeviceFingerprintIdToCache deviceId is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the string under key in the file's JSON object. It returns empty when the file is
     * missing or empty, is not JSON, or lacks the key, since optString yields an empty string for
     * an absent key.
     */
    public static String getValue(String key) {
        String info = readDeviceInfo();
        Logger.logDebug("getDeviceValue=" + info);
        String value = "";
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                value = jsonObject.optString(key);
            } catch (JSONException e) {
                Logger.logError("getDeviceValue error is [" + e.getMessage() + "]");
            }
        }
        return value;
    }

    /**
     * 读取设备信息
     * @return 如果成功, 返回已经保存的设备信息
     */
    public static String readDeviceInfo(){
        File file = new File(baseDir + fileName);
        String info_device = "";

        if (file.exists()){
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // Only the first line is read, which matches what writeValue stores, a single-line
                // toString of the object. readLine gives null for an empty file, and the return
                // statement turns that into an empty string.
                info_device = br.readLine();
                br.close();
            }catch(Exception e){
                Logger.logError("getDeviceInfo error is [" + e.getMessage() + "]");
            }
        }
        return TextUtils.isEmpty(info_device) ? "" : info_device;
    }

    public static void writeValue(String key, String value) {
        // Empty values are never written, matching saveFingerprint's own check.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String info = readDeviceInfo();
        JSONObject jsonObject = null;
        try {
            // Existing keys are kept: with content {"a":"1"} and key dfid, value x, the file ends
            // up holding both a and dfid.
            if (TextUtils.isEmpty(info)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(info);
            }
            jsonObject.put(key, value);
        } catch (JSONException e) {
            Logger.logError("writeValue parse error is [" + e.getMessage() + "]");
        }

        // jsonObject stays null only when the existing content fails to parse, so a file that is
        // not JSON is left untouched rather than overwritten.
        if (jsonObject == null) {
            return;
        }

        File dir = new File(baseDir);

        // The results of mkdirs and createNewFile are ignored; if either cannot be made, the
        // FileOutputStream below fails and that error is logged.
        if (!dir.exists())
            dir.mkdirs();

        File file = new File(baseDir + fileName);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.logError("writeValue new file error is [" + e.getMessage() + "]");
            }
        }

        try {
            // The stream truncates the file, so each write replaces the whole content with the
            // merged object, encoded in the platform default charset.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(jsonObject.toString().getBytes());
            bos.close();
        } catch (Exception e) {
            Logger.logError("writeValue write error is [" + e.getMessage() + "]");
        } catch (OutOfMemoryError ignore) {
        }
    }
}
