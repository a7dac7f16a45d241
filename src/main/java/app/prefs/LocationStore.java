/*
 * Stores a location fix three ways: each field under its own SpUtils key, all fields together as
 * one JSON string under "key_location", and the same entries in a static in-memory map. Getters
 * check the map first, then SpUtils, and return an empty string when both are empty, so values
 * still resolve after a restart, before saveLocation runs again.
 */
package app.prefs;

import android.text.TextUtils;

import app.core.common.SpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class LocationStore {

    /**
     * Process-wide and empty at start; until saveLocation runs, every getter falls through to
     * SpUtils.
     */
    public static HashMap<String, String> cache = new HashMap<>();

    /**
     * Per org.json, a null argument is left out of the JSON object, while the same null still goes
     * to SpUtils and the map under its own key.
     */
    public static void saveLocation(String city1, String city1Key, String city2, String city2Key,
                                    String lat, String lon, String address, String adCode, String cityCode, String province, String poiName) {
        try {
            JSONObject o = new JSONObject();
            o.put("city1", city1);
            o.put("cityKey1", city1Key);
            o.put("city2", city2);
            o.put("cityKey2", city2Key);
            o.put("lat", lat);
            o.put("lon", lon);
            o.put("address", address);
            o.put("province", province);
            o.put("cityCode", cityCode);
            o.put("adCode", adCode);
            o.put("poiName", poiName);
            // Writes happen only after the JSON is built, so an exception while building it stops
            // before anything is stored.
            SpUtils.putString("city1", city1);
            SpUtils.putString("cityKey1", city1Key);
            SpUtils.putString("city2", city2);
            SpUtils.putString("cityKey2", city2Key);
            SpUtils.putString("lat", lat);
            SpUtils.putString("lon", lon);
            SpUtils.putString("address", address);
            SpUtils.putString("province", province);
            SpUtils.putString("cityCode", cityCode);
            SpUtils.putString("adCode", adCode);
            SpUtils.putString("poiName", poiName);
            SpUtils.putString("key_location", o.toString());

            cache.put("city1", city1);
            cache.put("cityKey1", city1Key);
            cache.put("city2", city2);
            cache.put("cityKey2", city2Key);
            cache.put("lat", lat);
            cache.put("lon", lon);
            cache.put("address", address);
            cache.put("province", province);
            cache.put("cityCode", cityCode);
            cache.put("adCode", adCode);
            cache.put("poiName", poiName);

            // The map also keeps the combined JSON string, though no getter in this class reads
            // it.
            cache.put("key_location", o.toString());

        } catch (Exception e) {
            // A failure part-way through the SpUtils or map writes leaves the earlier keys updated
            // and the later ones unchanged.
            e.printStackTrace();
        }
    }

    public static String getCityCode() {
        // For example, after a restart the map is empty, so the SpUtils value is returned; an
        // empty value in both becomes "".
        String cityCode = cache.get("cityCode");
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = SpUtils.getString("cityCode");
        }
        return TextUtils.isEmpty(cityCode) ? "" : cityCode;
    }

    public static String getCityKey1() {
        String cityKey1 = cache.get("cityKey1");
        if (TextUtils.isEmpty(cityKey1)) {
            cityKey1 = SpUtils.getString("cityKey1");
        }
        return TextUtils.isEmpty(cityKey1) ? "" : cityKey1;
    }

    public static String getCityKey2() {
        String cityKey2 = cache.get("cityKey2");
        if (TextUtils.isEmpty(cityKey2)) {
            cityKey2 = SpUtils.getString("cityKey2");
        }
        return TextUtils.isEmpty(cityKey2) ? "" : cityKey2;
    }

    public static String getLat() {
        String lat = cache.get("lat");
        if (TextUtils.isEmpty(lat)) {
            lat = SpUtils.getString("lat");
        }
        return TextUtils.isEmpty(lat) ? "" : lat;
    }

    public static String getLon() {
        String lon = cache.get("lon");
        if (TextUtils.isEmpty(lon)) {
            lon = SpUtils.getString("lon");
        }
        return TextUtils.isEmpty(lon) ? "" : lon;
    }

    public static String getAdCode() {
        String adCode = cache.get("adCode");
        if (TextUtils.isEmpty(adCode)) {
            adCode = SpUtils.getString("adCode");
        }
        return TextUtils.isEmpty(adCode) ? "" : adCode;
    }
}
