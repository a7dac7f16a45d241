/*
 * Zooms by changing the view's own scaleX and scaleY, so the image inside is left as it is. Every
 * touch goes to both a scale detector and a gesture detector. Pinches clamp the scale, double taps
 * switch between two sizes, and confirmed single taps go to the listener or else to performClick.
 */
package cn.lannenia.peanut.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.feature.widget.photo.PhotoAttacher;

/**
 * A photo that pinches to zoom (from 1x to 3x), doubles tap back to its size, and reports single
 * taps.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private PhotoAttacher.OnPhotoTapListener tapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by the pinch factor and clamps it to 1..3; at 2.5 a
                // factor of 1.4 gives 3.5, which is kept at 3.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap is passed as fractions of the view size, so a tap at 540 of 1080 wide
                // gives 0.5; the size check keeps the division off zero.
                if (tapListener != null && getWidth() > 0 && getHeight() > 0) {
                    tapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1, and at 1 it jumps to 1.5.
                float scale = getScaleX() > 1f ? 1f : MAX_SCALE / 2;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoAttacher.OnPhotoTapListener listener) {
        tapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Claims every event, so the detectors see the whole gesture, including the later moves
        // and the up.
        return true;
    }
}
