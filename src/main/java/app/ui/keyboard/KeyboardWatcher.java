/*
 * Detects the soft keyboard opening or closing by comparing the root view's height with the
 * window's visible frame on every global layout pass. The listener fires only when that state
 * flips, and the layout listener is never removed.
 */
package app.ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听工具类
 */

public class KeyboardWatcher {

    public void attachKeyboardListener(final KeyboardListener listener, final Activity activity) {
        // This must run after setContentView; otherwise the content frame has no child at index 0
        // and view is null.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        final View view = contentView.getChildAt(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The threshold is 148 dp on Lollipop and later, 100 dp before.
            private final int threshold = 100 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private boolean keyboardVisible;
            private final Rect visibleRect = new Rect();

            @Override
            public void onGlobalLayout() {
                int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, threshold, view.getResources().getDisplayMetrics());
                view.getWindowVisibleDisplayFrame(visibleRect);

                // At density 3, 148 dp is 444 px; a 2000 px root with a 1100 px visible frame
                // differs by 900 px, so the keyboard counts as shown.
                int heightDiff = view.getRootView().getHeight() - (visibleRect.bottom - visibleRect.top);
                boolean isVisible = heightDiff >= offset;
                // keyboardVisible starts false, so layout passes with the keyboard hidden report
                // nothing until it first opens.
                if (isVisible == keyboardVisible) {
                    Log.e("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                keyboardVisible = isVisible;
                listener.onVisibilityChanged(isVisible);
            }
        });
    }

    public interface KeyboardListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

}
