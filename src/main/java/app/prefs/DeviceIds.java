/*
 * Builds device identifiers (IMEI, MAC, IMSI, OAID, AAID and a model id) and MD5 hashes of their
 * combinations. Every single-id getter returns an empty string when IdPolicy.isAllowed() is false;
 * otherwise it checks SpUtils first, then a one-line JSON file on external storage, and for IMEI,
 * MAC and IMSI then Analytics, writing what it finds back to SpUtils and the file. All ids share
 * that file, and putCacheValue merges each key into the existing JSON object, so one id's write
 * keeps the others.
 */
package app.prefs;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import analytics.Analytics;
import app.core.common.SpUtils;
import app.util.Md5Util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIds {
    /**
     * Evaluated once at class load from the external storage root; the file named by cacheFileName
     * in this folder holds the whole JSON object on its first line.
     */
    public static String storageDir = Environment.getExternalStorageDirectory().getPath() + "/system/";
    public static String cacheFileName = "info";

    /**
     * MD5 of IMEI text followed by MAC text; when the policy disallows ids both are empty, so the
     * hash is of empty input, and a null hash is turned into an empty string.
     */
    public static String getUserHash(Context context) {
        String imei = getUserImei(context);
        String mac = getUserMac(context);
        String hash = Md5Util.md5Hex((imei + mac).getBytes());
        return hash == null ? "" : hash;
    }

    public static String getIdentityHash(Context context) {
        String imei = getUserImei(context);
        String mac = getUserMac(context);
        String imsi = getUserImsi(context);
        return Md5Util.md5Hex((imei + mac + imsi).getBytes());
    }

    public static String getUserMac(Context context) {
        if (!IdPolicy.isAllowed()) return "";
        String id = SpUtils.getString("user_mac");
        // An empty SpUtils value sends the lookup to the file and then Analytics; since an empty
        // result is stored as "", the lookup runs again on the next call.
        if (TextUtils.isEmpty(id)) {
            String json = readCacheFile();
            String uMac = id;
            if (!TextUtils.isEmpty(json)) {
                try {
                    uMac = new JSONObject(json).optString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Analytics is asked only after consent is stored; before that the file value or an
            // empty string is returned and nothing is written, so a call after consent tries
            // again.
            if (TextUtils.isEmpty(uMac) && AppSettings.isPrivacyAgreed()) {
                uMac = Analytics.getInstance().getMac();
                if (TextUtils.isEmpty(uMac)) uMac = "";
                SpUtils.putString("user_mac", uMac);
                // putCacheValue skips empty values, so an empty MAC never reaches the file.
                putCacheValue("mac", uMac);
            }
            id = uMac;
        }
        return id;
    }

    /**
     * Built once from the model name with spaces removed plus the IMEI, so model "A B" with IMEI
     * "1" gives "AB1"; after it is stored, later IMEI values do not change it.
     */
    public static String getDeviceModelId(Context context) {
        if (!IdPolicy.isAllowed()) return "";
        String modle = SpUtils.getString("device");
        if (TextUtils.isEmpty(modle)) {
            String base = Build.MODEL;
            String imei = getUserImei(context);
            modle = base.replace(" ", "") + imei;
            SpUtils.putString("device", modle);
        }
        return modle;
    }

    public static String getUserImei(Context context) {
        if (!IdPolicy.isAllowed()) return "";
        String imei = SpUtils.getString("user_imei");
        if (TextUtils.isEmpty(imei)) {
            String imeiJson = readImeiCache();
            // The file copy wins over Analytics, so the stored IMEI stays the same across a
            // cleared SpUtils store while the file remains.
            if (TextUtils.isEmpty(imeiJson)) imeiJson = Analytics.getInstance().getImei();
            if (TextUtils.isEmpty(imeiJson)) imeiJson = "";
            // Rewrites the file even when the value came from it; empty values are skipped by
            // putCacheValue.
            putCacheValue("imei", imeiJson);

            SpUtils.putString("user_imei", imeiJson);
            imei = imeiJson;
        }
        return imei;
    }

    public static String getUserImsi(Context context) {
        if (!IdPolicy.isAllowed()) return "";
        String imsi = SpUtils.getString("user_imsi");
        if (TextUtils.isEmpty(imsi)) {
            String imsiJson = readImsiCache();
            if (TextUtils.isEmpty(imsiJson)) {
                imsiJson = Analytics.getInstance().getImsi();
                if (TextUtils.isEmpty(imsiJson)) {
                    // With no file value and no Analytics value, a 15-character string is made
                    // from a fixed five-digit prefix and ten random digits; it is saved to the
                    // file and SpUtils, so later calls return the same string.
                    Random random = new Random();
                    StringBuffer sb = new StringBuffer();
                    sb.append("46001");
                    for (int i = 0; i < 10; i++) {
                        sb.append(random.nextInt(10));
                    }
                    imsiJson = sb.toString();
                }
                putCacheValue("imsi", imsiJson);
            }

            SpUtils.putString("user_imsi", imsiJson);
            imsi = imsiJson;
        }
        return imsi;
    }

    /**
     * There is no Analytics fallback here: the value comes only from SpUtils, the file, or an
     * earlier saveOaid call.
     */
    public static String getOaid() {
        if (!IdPolicy.isAllowed()) return "";
        String oaid = SpUtils.getString("oaid");
        if (TextUtils.isEmpty(oaid)) {
            oaid = readOaidCache();
            if (TextUtils.isEmpty(oaid)) oaid = "";
            SpUtils.putString("oaid", oaid);
        }
        return oaid != null ? oaid : "";
    }

    /**
     * Writes SpUtils only; the file's oaid entry is left as it was.
     */
    public static void saveOaid(String oaid) {
        SpUtils.putString("oaid", oaid);
    }

    /**
     * 获取Aaid
     */
    public static String getAaid() {
        if (!IdPolicy.isAllowed()) return "";
        String aaid = SpUtils.getString("aaid");
        if (TextUtils.isEmpty(aaid)) {
            aaid = readAaidCache();
            if (TextUtils.isEmpty(aaid)) aaid = "";
            SpUtils.putString("aaid", aaid);
        }
        return aaid != null ? aaid : "";
    }

    /**
     * 保存dfid
     */
    public static void saveDfid(String dfid) {
        SpUtils.putString("dfid", dfid);
    }


    /**
     * Read-modify-write of the whole file: existing keys are kept and this key is replaced. If the
     * file holds text that is not valid JSON, the parse throws, object stays null and the file is
     * not rewritten.
     */
    public static void putCacheValue(String key, String value) {
        if (TextUtils.isEmpty(value)) return;
        String json = readCacheFile();
        JSONObject object = null;
        try {
            if (TextUtils.isEmpty(json)) object = new JSONObject();
            else object = new JSONObject(json);
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object == null) return;
        writeCacheFile(object.toString());
    }

    /**
     * optString gives "" for a missing key, so a missing file, invalid JSON and an absent key all
     * end as an empty string.
     */
    public static String readImeiCache() {
        String json = readCacheFile();
        String imei = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                imei = object.optString("imei");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(imei)) return "";
        return imei;
    }

    public static String readImsiCache() {
        String json = readCacheFile();
        String imsi = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                imsi = object.optString("imsi");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(imsi)) return "";
        return imsi;
    }

    public static String readOaidCache() {
        String json = readCacheFile();
        String oaid = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                oaid = object.optString("oaid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(oaid)) return "";
        return oaid;
    }

    public static String readAaidCache() {
        String json = readCacheFile();
        String aaid = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                aaid = object.optString("aaid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(aaid)) return "";
        return aaid;
    }

    /**
     * Only the first line is read; a null from readLine at end of file, or any exception such as a
     * missing storage permission, yields an empty string with nothing logged.
     */
    public static String readCacheFile() {
        String json = "";
        BufferedReader reader = null;
        try {
            File file = new File(storageDir, cacheFileName);
            if (!file.exists()) return json;
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            json = reader.readLine();
            if (TextUtils.isEmpty(json)) json = "";
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return json;
    }

    /**
     * Empty or null values are ignored. Otherwise the folder is created when needed and the file
     * is overwritten rather than appended, so the caller must pass the full JSON object.
     */
    public static void writeCacheFile(String value) {
        if (value == null || "".equals(value))
            return;

        BufferedOutputStream bufferedWriter = null;
        try {
            File fileDir = new File(storageDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(storageDir, cacheFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            bufferedWriter = new BufferedOutputStream(new FileOutputStream(file));
            bufferedWriter.write(value.getBytes());
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
