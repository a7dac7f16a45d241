package cn.lannenia.peanut.module.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.util.StatusBarUtils;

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
     * A null bitmap is ignored only when isDestroyed reports the context destroyed. Non-null
     * bitmaps always apply, and null still clears a live view.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (null == bm && StatusBarUtils.isDestroyed(getContext())) {
            return;
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable == null && StatusBarUtils.isDestroyed(getContext())) {
            return;
        }
        super.setImageDrawable(drawable);
    }
}
