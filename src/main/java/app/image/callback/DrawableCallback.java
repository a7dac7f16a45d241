package app.image.callback;

import android.graphics.drawable.Drawable;

/**
 * Receives an image that was loaded without a view.
 */
public abstract class DrawableCallback {
    public abstract void onDrawableReady(Drawable drawable);
}
