/*
 * Takes one low-power AMap location fix and asks a city endpoint to resolve it, then saves the
 * result to LocationStore and notifies registered callbacks. Each fix reaches listeners twice:
 * onLocationFound right after the fix, then onCityFound or onCityFailed when the HTTP reply
 * arrives. The public string fields are shared state, written by both onLocationChanged and the
 * reply handler, and each callback reads them. getInstance builds one lazily held instance, whose
 * constructor prepares the client and the listener list, so startLocation only has effect after
 * construction.
 */
package app.common.ui;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.peanut.bean.CityBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import analytics.Analytics;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.api.RequestParams;

import app.prefs.LocationStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationHelper implements AMapLocationListener {
    public Context context;

    public AMapLocationClient locationClient;
    public List<LocationCallback> listeners;
    public String longitude = "";//经度
    public String latitude = "";//纬度
    public String address = "";//详细地址
    public String city = "";
    public String district = "";
    public String cityLevelId = "";
    public String cityId = "";
    public String adCode = "";
    public String cityCode = "";
    /**
     * Used as the request type and as the switch in requestCity that adds the timestamp and
     * gpstype parameters.
     */
    public static String defaultType = "gps";
    public static LocationHelper instance;
    public AMapLocationClientOption locationOption;

    public LocationHelper(Context context) {
        this.context = context;
        initLocationClient();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // type is always defaultType here, so every request made from a fix carries t and gpstype.
        String type = defaultType;
        // On a null location or a nonzero error code nothing is updated; the request and callbacks
        // still run with the previous values, which are empty strings on the first run.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                try {
                    // Exceptions from stopping are only printed, so field updates still happen.
                    locationClient.stopLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                city = amapLocation.getCity();
                district = amapLocation.getDistrict();
                cityCode = amapLocation.getCityCode();
                // Coordinates and address are refreshed only when a district came back; otherwise
                // the last known lat/lon stay in place.
                if (!TextUtils.isEmpty(district)) {
                    //获取经度
                    longitude = String.valueOf(amapLocation.getLongitude());
                    //获取纬度
                    latitude = String.valueOf(amapLocation.getLatitude());
                    address = amapLocation.getAddress();
                }
                adCode = amapLocation.getAdCode();
            }
        }
        // onLocationFound fires before the city reply, so cityLevelId and cityId are those of the
        // previous resolution, empty the first time, and prov is passed as "".
        requestCity(type, district, latitude, longitude, adCode, true);

        // Callbacks must not register or unregister inside this loop, since the ArrayList iterator
        // would then throw ConcurrentModificationException.
        for (LocationCallback callback : listeners) {
            callback.onLocationFound(city, cityLevelId, district, cityId, latitude, longitude, address, adCode, cityCode, "");
        }
    }

    public void registerListener(LocationCallback callback) {
        listeners.add(callback);
    }

    public void unRegisterListener(LocationCallback callback) {
        listeners.remove(callback);
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the long-lived instance never holds the
            // caller's Activity.
            instance = new LocationHelper(context.getApplicationContext());
        }

        return instance;

    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * Being final, it cannot be overridden by a subclass even though the constructor calls it.
     */
    public final void initLocationClient() {
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置如果需要得到地址信息
        locationOption.setNeedAddress(true);
        //true表示定位一次
        locationOption.setOnceLocation(true);
        //Api wifi扫描开关
        locationOption.setWifiActiveScan(false);
        //设置是否允许模拟定位。
        locationOption.setMockEnable(false);
        //单位是毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(this);
        listeners = new ArrayList<>();
    }

    public void requestCity(final String type, String keyword, final String latitude, final String longitude, String adCode, boolean foreign) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        // Empty values become defaults so every key is always sent; adcode is the only optional
        // one.
        builder.put("type", TextUtils.isEmpty(type) ? defaultType : type);
        builder.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        builder.put("lat", TextUtils.isEmpty(latitude) ? "" : latitude);
        builder.put("lon", TextUtils.isEmpty(longitude) ? "" : longitude);
        builder.put("foreign", foreign);
        if (!TextUtils.isEmpty(adCode)) {
            builder.put("adcode", adCode);
        }
        if (type.equals(defaultType)) {
            // The timestamp makes each gps request's query differ.
            builder.put("t", "" + System.currentTimeMillis());
            builder.put("gpstype", "gd");
        }
        Map<String, Object> map = builder.build(context);

        // ClassParser turns the response into a List of CityBean.
        HttpClient.getInstance().get("https://weather.example/Ecalender/api/city", map, new ClassParser(List.class, CityBean.class), new ApiCallback<List<CityBean>>() {

            @Override
            public void onFailure(ApiException e) {
                // Failure leaves all fields untouched and only notifies listeners.
                for (LocationCallback callback : listeners) {
                    callback.onCityFailed();
                }
            }

            @Override
            public void onSuccess(List<CityBean> beans) {
                // A null or empty list produces no callback at all.
                if (beans != null && beans.size() > 0) {
                    CityBean item = beans.get(0);
                    cityId = item.cityid;
                    cityLevelId = item.city_level_id;

                    // The first bean's name replaces the GPS district; then city and district fill
                    // each other when one is empty, and if both are empty both stay empty.
                    district = item.name;
                    if (TextUtils.isEmpty(city)) {
                        city = district;
                    }

                    if (TextUtils.isEmpty(district)) {
                        district = city;
                    }

                    // The two ids mirror each other, e.g. cityid "101" with an empty city_level_id
                    // gives cityLevelId "101".
                    if (TextUtils.isEmpty(cityLevelId)) {
                        cityLevelId = cityId;
                    }

                    if (TextUtils.isEmpty(cityId)) {
                        cityId = cityLevelId;
                    }

                    // Saving and tracking are wrapped so an exception there still lets the
                    // callbacks below run.
                    try {
                        LocationStore.saveLocation(city, cityLevelId, district, cityId, latitude, longitude, address,
                                adCode, cityCode, item.prov, "");
                        Analytics.getInstance(context).track(cityLevelId, latitude, longitude);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (LocationCallback callback : listeners) {
                        // Unlike onLocationFound, this passes the bean's province.
                        callback.onCityFound(city, cityLevelId, district, cityId, latitude, longitude, address, adCode, cityCode, item.prov);
                    }
                }
            }
        });
    }

    public interface LocationCallback {
        void onLocationFound(String city, String cityLevelId, String district, String CityID, String latitude, String longitude,
                String address, String adCode, String cityCode, String prov);

        void onCityFound(String city, String cityLevelId, String district, String CityID, String latitude, String longitude,
                String address, String adCode, String cityCode, String prov);

        void onCityFailed();
    }
}
