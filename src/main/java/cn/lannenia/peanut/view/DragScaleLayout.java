package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout whose content can be dragged away to close a screen; the screen hears it through
 * OnDragListener.
 */
public class DragScaleLayout extends FrameLayout {

    public interface OnDragListener {
        void onDragDismiss();

        void onAlphaChanged(float ratio);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
