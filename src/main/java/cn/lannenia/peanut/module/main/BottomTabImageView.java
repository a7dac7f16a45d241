package cn.lannenia.peanut.module.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.common.StatusBarUtils;

public class BottomTabImageView extends AppCompatImageView {

    public BottomTabImageView(Context context) {
        super(context);
    }

    public BottomTabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTabImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null bitmap is ignored only when the context is no longer valid (a finishing or destroyed
     * activity). Non-null bitmaps always apply, and null still clears a live view.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (null == bm && !StatusBarUtils.isContextValid(getContext())) {
            return;
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable == null && !StatusBarUtils.isContextValid(getContext())) {
            return;
        }
        super.setImageDrawable(drawable);
    }
}
