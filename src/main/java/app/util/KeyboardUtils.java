package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * Focuses the view and asks for the keyboard.
     */
    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /**
     * Gives the view the height (a LayoutParams size) and, while the soft keyboard covers its
     * bottom, pads it so that its content ends bottomGap px above the keyboard.
     */
    public static void attach(View view, int bottomGap, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            android.graphics.Rect frame = new android.graphics.Rect();
            view.getWindowVisibleDisplayFrame(frame);
            int[] position = new int[2];
            view.getLocationInWindow(position);
            int covered = position[1] + view.getHeight() - frame.bottom;
            view.setPadding(0, 0, 0, covered > 0 ? covered + bottomGap : 0);
        });
    }

    /** Lays the attached view out again, e.g. when its screen comes back. */
    public static void refresh(View view) {
        view.requestLayout();
    }

    /** Sets the view's left and right margins to horizontal px, its top and bottom to vertical px. */
    public static void setViewMargin(View view, int horizontal, int vertical) {
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(horizontal, vertical, horizontal, vertical);
        view.setLayoutParams(params);
    }

    /** Marks whether the list has been loaded since it last stopped scrolling. */
    public static void setScrollEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setTag(enabled);
        }
    }

    /** Clips the view to corners of the given radius (px) over the given background colour. */
    public static void setRoundCorner(View view, int radius, int colorRes) {
        view.setBackgroundResource(colorRes);
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View v, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** The Android version (API level) the app runs on. */
    public static int getOsVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /** The text without line breaks and tabs, which a one-line field such as a nickname can't hold. */
    public static CharSequence filterText(CharSequence text) {
        return text.toString().replaceAll("[\\r\\n\\t]", "");
    }
}
