/*
 * Wraps Toast.makeText with guards against a null context or empty text, offering a
 * string-resource form and two string forms, one of which also sets gravity.
 */
package base.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows short toasts. Empty texts show nothing.
 */
public final class Toaster {
    private Toaster() {
    }

    public static void show(Context context, int msgId) {
        show(context, context.getString(msgId));
    }

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast is built on the application context rather than on the caller's context.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The third argument is the toast's gravity, such as Gravity.CENTER.
     */
    public static void show(Context context, String msg, int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // A gravity of 0 falls back to Gravity.BOTTOM; any other value is passed through with no x
        // or y offset.
        toast.setGravity(gravity == 0 ? Gravity.BOTTOM : gravity, 0, 0);
        toast.show();
    }
}
