/*
 * onInterceptTouchEvent records the down position and claims the gesture once a rightward move
 * begins in the edge zone; onTouchEvent then shifts the first child by translationX, reports the
 * fraction to the listener, and on release either finishes or snaps back to 0.
 */
package lib.common.utils.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets a drag from the left edge slide it away, which finishes the
 * activity. The gesture is on only after setEnableGesture(true).
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    private final Activity activity;
    /**
     * With edgeOnly on, 0.1 on a 1080 px layout accepts drags starting at an x of at most 108 px.
     */
    private float sensitivity = 0.1f;
    private boolean enableGesture = true;
    private boolean edgeOnly = true;
    private boolean flingEnabled = true;
    private SwipeBackCallback listener;
    private VelocityTracker velocity;
    private float downX;
    private boolean dragging;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The share of the width, from the left edge, where a drag may start.
     */
    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeOnly(boolean edgeOnly) {
        this.edgeOnly = edgeOnly;
    }

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    public void setSwipeListener(SwipeBackCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableGesture
                && (!edgeOnly || downX <= getWidth() * sensitivity) && ev.getX() - downX > 0) {
            // Any rightward move qualifies, and dragging stays true until the next down or
            // release.
            dragging = true;
        }
        // Returning true takes the gesture from the child views, which get a cancel, and sends
        // later events to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        // Clamped at 0, so the content never slides left of its resting place.
        float offset = Math.max(0, ev.getX() - downX);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(offset);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            velocity.computeCurrentVelocity(1000);
            // computeCurrentVelocity(1000) gives pixels per second, so a rightward flick over 1000
            // px/s finishes whatever the distance.
            boolean fling = flingEnabled && velocity.getXVelocity() > 1000;
            velocity.recycle();
            velocity = null;
            dragging = false;
            // Otherwise the offset must pass half the width: on 1080 px, 541 finishes and 540
            // snaps back.
            if (fling || offset > getWidth() / 2f) {
                scrollToFinish();
            } else {
                scrollTo(0);
            }
        }
        return true;
    }

    private void scrollTo(float offset) {
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationX(offset);
        }
        if (listener != null && getWidth() > 0) {
            // The width check skips the callback before layout, when dividing would give NaN or
            // infinity.
            listener.onScroll(offset / getWidth(), EDGE_LEFT);
        }
    }

    /**
     * Slides the content out to the right, then finishes the activity.
     */
    public void scrollToFinish() {
        View content = getChildAt(0);
        if (content == null) {
            activity.finish();
            return;
        }
        // onScroll is not called during the slide; overridePendingTransition(0, 0) stops a second
        // exit animation from playing after it.
        content.animate().translationX(getWidth()).withEndAction(() -> {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }).start();
    }
}
