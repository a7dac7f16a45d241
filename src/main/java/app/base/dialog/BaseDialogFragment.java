package app.base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatDialogFragment;

/**
 * Base of the app's dialog fragments, and of the pages built on them that are added to a container
 * (those show no dialog). The view comes from getLayoutResId(), or from the two-argument
 * onCreateView when a subclass builds it itself. Each time the dialog starts, configureWindow gets
 * the window's attributes: full width, wrapped height, getGravity() and getAnimStyle().
 */
public class BaseDialogFragment extends RxAppCompatDialogFragment {

    /**
     * 0 means no layout resource: the view then comes from onCreateView(inflater, container).
     */
    public int getLayoutResId() {
        return 0;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * A window animation style, 0 for none.
     */
    public int getAnimStyle() {
        return 0;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return getLayoutResId() == 0 ? null : inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    /**
     * Subclasses change the attributes after calling super; they are written back to the window.
     */
    public void configureWindow(WindowManager.LayoutParams attributes) {
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = getGravity();
        if (getAnimStyle() != 0) {
            attributes.windowAnimations = getAnimStyle();
        }
    }

    private boolean cancelableOutside = true;

    /** Whether a tap outside the dialog closes it (applied when the dialog starts). */
    public boolean getCancelableOutside() {
        return cancelableOutside;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }

    /** Lets the dialog's window hide the status bar (called once the dialog is made). */
    public void setFullScreen(boolean fullScreen) {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The tag the dialog is shown under: its class's simple name. */
    public String getDialogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelableOutside);
        }
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            configureWindow(attributes);
            window.setAttributes(attributes);
        }
    }
}
