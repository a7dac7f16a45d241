package cn.lannenia.peanut;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

import app.chat.IMManager;
import app.chat.LoginAccount;

import base.ActivityManagerUtil;
import cn.lannenia.base.BaseApplication;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityManagerUtil.getInstance());
        initRouter();
        IMManager.init(this, new LoginAccount());
    }

    /**
     * ARouter finds the route tables that its annotation processor wrote by scanning the APK's dex
     * files; a build without dex files hands them over by name, as ARouter's register plugin does.
     */
    private void initRouter() {
        ARouter.init(this);
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                String name = ROUTE_CLASSES + kind + "$$app";
                try {
                    Class.forName(name);
                } catch (ClassNotFoundException absent) {
                    continue;
                }
                register.invoke(null, name);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter tables could not be registered", e);
        }
    }
}
