package cn.lannenia.peanut;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

import app.api.ApiUrls;
import app.api.RequestParams;
import app.chat.IMManager;
import app.chat.LoginAccount;
import app.common.ui.ChannelUtils;
import app.config.ClientConfig;
import app.config.ClientConfigManager;
import app.config.listener.ClientListener;
import app.common.ui.InitInfoManager;
import app.common.ui.OneKeyLoginHelper;
import app.core.common.DataCallback;
import app.core.common.JsonObjectBuilder;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.device.DeviceIdentifier;
import app.image.ImageLoaderHolder;
import app.net.callback.ResponseCallback;

import base.ActivityManagerUtil;
import cn.lannenia.base.BaseApplication;
import cn.lannenia.peanut.bean.InitInfoBean;

/**
 * The app's Application: starts the router and the managers that the rest of the code expects to
 * be running.
 */
public class MainApplication extends BaseApplication {
    private static final String ROUTE_CLASSES = "com.alibaba.android.arouter.routes.ARouter$$";

    /** True until the first gift animation setting is read in this run. */
    public static boolean firstLaunch = true;

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication getAppContext() {
        return instance;
    }

    /** The screen's height in pixels. */
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** Sends this device's id (DeviceIdentifier) to the back end, for the logged-in user. */
    public void uploadDeviceToken() {
        DeviceIdentifier.init(this, ChannelUtils.getChannel(this), id -> HttpClient.getInstance()
                .put(ApiUrls.DEVICE_TOKEN, JsonObjectBuilder.create().put("device_token", id).build().toString(),
                        RequestParams.common(this), new ClassParser<String>(String.class))
                .subscribe(result -> {
                }, Throwable::printStackTrace));
    }

    /**
     * Fetches the startup config and installs it (InitInfoManager); when the fetch fails, the cached
     * one is installed. The callback, when given, gets the answer too. The query's common parameters
     * come from the given context, or from the app.
     */
    public void requestInitInfo(Context context, DataCallback<InitInfoBean> callback) {
        HttpClient.getInstance().get(ApiUrls.INIT_INFO, RequestParams.common(context == null ? this : context),
                new ClassParser<InitInfoBean>(InitInfoBean.class), new ResponseCallback<InitInfoBean>() {
                    @Override
                    public void onSuccess(InitInfoBean info) {
                        InitInfoManager.applyInitInfo(info);
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    }

                    @Override
                    public void onFail() {
                        InitInfoManager.applyInitInfo(null);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
    }

    private boolean reloadingGifts;

    /**
     * Starts the SDK managers again; the login page calls it with oneKeyLogin to start the carrier's
     * one-key login once more (it answers on the page's listeners).
     */
    public void initManager(boolean onStart, boolean oneKeyLogin) {
        if (oneKeyLogin) {
            OneKeyLoginHelper.initOneKeyLogin(this);
        }
    }

    /**
     * Downloads the gift list again (GiftManager), as when a gift the back end names is missing
     * from it: from the given address, or else from the gift_cdn of a fresh startup config. Calls
     * made while a reload waits for the config are dropped. The callback, when given, gets the
     * config's answer.
     */
    public void reloadGiftData(String giftCdn, DataCallback<InitInfoBean> callback) {
        if (giftCdn != null && !giftCdn.isEmpty()) {
            app.gift.manager.GiftManager.downloadGiftList(giftCdn);
            return;
        }
        if (reloadingGifts) {
            return;
        }
        reloadingGifts = true;
        requestInitInfo(null, new DataCallback<InitInfoBean>() {
            @Override
            public void onSuccess(InitInfoBean info) {
                reloadingGifts = false;
                if (info != null && info.gift_cdn != null && !info.gift_cdn.isEmpty()) {
                    app.gift.manager.GiftManager.downloadGiftList(info.gift_cdn);
                }
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFail() {
                reloadingGifts = false;
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoaderHolder.onTrimMemory(this, level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoaderHolder.onLowMemory(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityManagerUtil.getInstance());
        initRouter();
        IMManager.init(this, new LoginAccount());
        ImageLoaderHolder.configure((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0,
                R.drawable.placeholder_image, R.drawable.shape_common_error_bg);
        requestInitInfo(null, null);
        initClientConfig();
    }

    /**
     * The remote config: ClientConfigManager is set up, then asked for its sections, which it keeps
     * in ConfigStore (a build without the release signature fetches none). The config service's
     * app key and secret are not in this build.
     */
    private void initClientConfig() {
        ClientConfigManager.INSTANCE.init(this, new ClientConfig.Builder("YOUR_CONFIG_APP_KEY", "YOUR_CONFIG_SECRET")
                .setChannel(ChannelUtils.getChannel(this)).build(), new ClientListener() {
            @Override
            public void onBaseConfig(String config) {
            }

            @Override
            public void onAbTestConfig(String config) {
            }

            @Override
            public void onError(String message) {
            }
        });
        ClientConfigManager.INSTANCE.fetchRemoteConfig("base");
        ClientConfigManager.INSTANCE.fetchRemoteConfig("abtest");
    }

    /**
     * ARouter finds the route tables that its annotation processor wrote by scanning the APK's dex
     * files; a build without dex files hands them over by name, as ARouter's register plugin does.
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // ARouter's own tables too (its interceptor service), before init looks that service up.
            for (String module : new String[]{"arouterapi", "app"}) {
                for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                    String name = ROUTE_CLASSES + kind + "$$" + module;
                    try {
                        Class.forName(name);
                    } catch (ClassNotFoundException absent) {
                        continue;
                    }
                    register.invoke(null, name);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter tables could not be registered", e);
        }
        ARouter.init(this);
    }
}
