/*
 * Shows toasts through Toaster, using App.getContext() when no context is passed; the CharSequence
 * overloads call toString(), so a null message throws NullPointerException.
 */
package app.ui.toast;

import android.content.Context;

import app.App;
import base.ui.toast.Toaster;

/**
 * Toast工具类
 */

public class ToastUtils {

    /**
     * Toast Message
     */
    public static void showToast(int msgId) {
        Toaster.show(App.getContext(), msgId);
    }

    /**
     * Toast Message
     */
    public static void showToast(CharSequence msg) {
        Toaster.show(App.getContext(), msg.toString());
    }

    /**
     * Toast Message
     */
    public static void showToast(Context context, int msgId) {
        Toaster.show(context, msgId);
    }

    /**
     * Toast Message
     */
    public static void showToast(Context context, CharSequence msg) {
        Toaster.show(context, msg.toString());
    }

    /**
     * Toast Message
     */
    public static void showToast(Context context, String msg, int length) {
        Toaster.show(context, msg, length);
    }


}
