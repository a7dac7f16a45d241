/*
 * Clips the image to a rounded rectangle whose eight corner radii are kept in one array, then
 * draws the border stroke over the result. Each setter changes a field or the array and asks for a
 * redraw, and onDraw rebuilds the path every time from the current size. In circle mode onDraw
 * overwrites all radii from the current size on each draw.
 */
package cn.lannenia.common.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * An image with rounded corners (all alike, the top left or right one on its own, or a circle) and an optional
 * border, all in pixels.
 */
public class RoundedImageView extends NetImageView {
    /**
     * Pairs of x and y radii in the Path.addRoundRect order: top left, top right, bottom right,
     * bottom left.
     */
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int borderWidth;
    private int borderColor;
    private boolean roundAsCircle;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Sets all four corners, replacing any per-corner radius set before.
        Arrays.fill(radii, radius);
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        // Only this corner changes; the radius field keeps the last setRadius value.
        radii[0] = radius;
        radii[1] = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        radii[2] = radius;
        radii[3] = radius;
        invalidate();
    }

    /** Rounds the image into a circle (half the shorter side) whatever its size. */
    public void setRoundAsCircle(boolean roundAsCircle) {
        // Turning circle mode off puts back the uniform radius, so corners set one by one before
        // are lost.
        if (this.roundAsCircle && !roundAsCircle) Arrays.fill(radii, radius);
        this.roundAsCircle = roundAsCircle;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are reset here because the border step below insets them.
        bounds.set(0, 0, getWidth(), getHeight());
        // A 100 by 60 view gets radius 30 on every corner.
        if (roundAsCircle) Arrays.fill(radii, Math.min(getWidth(), getHeight()) / 2f);
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        // The clip covers only the image, and restore lifts it before the border is drawn.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // The stroke is centred on its path, so the path is pulled in by half the width to
            // keep the whole stroke inside the view: a width of 4 insets it by 2 px.
            float half = borderWidth / 2f;
            bounds.inset(half, half);
            clip.reset();
            clip.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.drawPath(clip, borderPaint);
        }
    }
}
