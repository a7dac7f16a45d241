/*
 * Application subclass that initializes SpUtils with itself at startup and exposes the application
 * context through a static field and getter.
 */
package cn.lannenia.base;

import android.app.Application;
import android.content.Context;

import app.core.common.SpUtils;

/**
 * 基类Application
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, so callers reached before that get null.
     */
    public static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SpUtils.init(this);

        appContext = getApplicationContext();
    }
}
