// Stand-in for the Umeng analytics SDK (served, but its classes fail the JVM's bytecode
// verifier): page and session reports are an outside service, not rebuilt; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }
}
