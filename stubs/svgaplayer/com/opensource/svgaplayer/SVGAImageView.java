// Stand-in for SVGAPlayer (a renderer, not rebuilt): an ImageView that plays an SVGADrawable's
// frames in time (frame count and frame rate of the movie, the given loops) without drawing
// them, so that its SVGACallback hears each step, repeat and the finish, and the fill mode is
// applied at the end.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward,
        Clear
    }

    private int loops;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    /** 0 or less plays without end. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    public void startAnimation() {
        play(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) return;
        stop(false);
        drawable.setCurrentFrame(frame);
        if (andPlay) play(frame);
    }

    private void play(int startFrame) {
        final SVGADrawable drawable = svgaDrawable();
        if (drawable == null) return;
        stop(false);
        final SVGAVideoEntity videoItem = drawable.getVideoItem();
        final int endFrame = videoItem.getFrames() - 1;
        drawable.setCleared(false);
        ValueAnimator a = ValueAnimator.ofInt(startFrame, endFrame);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration((long) ((endFrame - startFrame + 1) * (1000.0 / videoItem.getFps())));
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            // This only records the frame, because the stub drawable paints nothing. In SVGAPlayer
            // each step shows that frame; here the view stays blank while the timing and callbacks
            // still run.
            drawable.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) videoItem.getFrames());
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                if (fillMode == FillMode.Backward) {
                    drawable.setCurrentFrame(0);
                } else if (fillMode == FillMode.Clear) {
                    drawable.setCleared(true);
                }
                if (callback != null) callback.onFinished();
            }
        });
        animator = a;
        a.start();
    }

    public void stopAnimation() {
        stop(true);
    }

    public void stopAnimation(boolean clear) {
        stop(clear);
    }

    public boolean isAnimating() {
        return animator != null;
    }

    /** Drops the movie. */
    public void clear() {
        stop(true);
        setImageDrawable(null);
    }

    private void stop(boolean clear) {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.stop();
            if (clear) drawable.setCleared(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop(true);
    }
}
