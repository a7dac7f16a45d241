/*
 * Base for dialogs that size and place their own window. The constructor stores the context and
 * computes a default width with a wrapping height. Each setContentView overload then pushes
 * gravity, width and height onto the window. show does nothing when the stored context fails
 * StatusBarUtils.isContextValid. setGravity and setSize only store values, so they must come
 * before setContentView to reach the window.
 */
package cn.lannenia.peanut.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.mgg.planet.R;
import cn.lannenia.peanut.MainApplication;

import app.core.common.StatusBarUtils;

public abstract class AbsBaseDialog extends Dialog {
    public Context context;

    public AbsBaseDialog(Context context) {
        // The one-argument form always uses the no_background_dialog theme.
        this(context, R.style.no_background_dialog);
    }

    public AbsBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // applyDefaultSize reads context, so context must be assigned first. The field
        // initializers below have already run at this point, so they do not overwrite its result.
        applyDefaultSize();
    }

    public int gravity = Gravity.CENTER;
    public int width = 0;
    public int height = 0;

    /**
     * Runs after every setContentView overload. Size or gravity changed later reach the window
     * only if this runs again.
     */
    public void applyLayout() {
        Window window = getWindow();

        // With no window yet, layout is skipped without error.
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
    }

    public final void applyDefaultSize() {
        // Width is 0.7 times the smaller of getScreenHeight() and the display width, truncated:
        // 1080 x 1920 gives 756. Height wraps its content.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        width = (int) (Math.min(MainApplication.getAppContext().getScreenHeight(), screenWidth) * 0.7f);
        height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyLayout();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void show() {
        // When the check fails, the call returns without showing and without raising anything.
        if (!StatusBarUtils.isContextValid(context))
            return;
        super.show();
    }
}
