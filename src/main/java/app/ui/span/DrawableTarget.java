/*
 * Glide target that hands the placeholder, result and error images to a WrapperDrawable instead of
 * showing them in a view. Request bookkeeping and sizing stay with the target view given to the
 * superclass. The second view, which ImageSpanUtils passes as the TextView drawing the span, is
 * invalidated whenever the wrapper asks to redraw.
 */
package app.ui.span;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Description：获取图片资源
 */

public class DrawableTarget extends ViewTarget<View, Drawable> implements Drawable.Callback {
    public final WrapperDrawable drawable;
    public final View view;

    public DrawableTarget(View target, View view, WrapperDrawable drawable) {
        super(target, true);
        this.drawable = drawable;
        this.view = view;
        waitForLayout();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Attaching the callback here routes the wrapper's invalidations to invalidateDrawable;
        // onLoadCleared detaches it again.
        drawable.setCallback(this);
        drawable.setDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        drawable.setDrawable(resource);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        drawable.setDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        drawable.setDrawable(placeholder);
        drawable.setCallback(null);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        view.invalidate();
    }

    /**
     * Scheduling requests are dropped; only invalidation reaches the view.
     */
    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {

    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {

    }
}
