/*
 * Draws lineCount radial ticks evenly around the view's centre, from the top going clockwise, and
 * greys the first ticks in proportion to progress over max. Each setter stores its value and
 * invalidates, so onDraw works everything out again from the three fields.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of lineCount ticks: the ticks that progress (out of max) has passed turn grey, the rest
 * stay white, e.g. a countdown with one tick a second.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineCount = 30;
    private float max = 100;
    private float progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // One stroke width of margin keeps the round caps inside the view.
        float outer = Math.min(cx, cy) - paint.getStrokeWidth();
        float inner = outer * 0.8f;
        // Truncated count of passed ticks, e.g. 30 ticks at progress 45 of 100 gives 13; a max of
        // zero or less greys none.
        int passed = max <= 0 ? 0 : (int) (lineCount * progress / max);
        for (int i = 0; i < lineCount; i++) {
            // Subtracting π/2 moves tick 0 from three o'clock to twelve o'clock.
            double angle = 2 * Math.PI * i / lineCount - Math.PI / 2;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            paint.setColor(i < passed ? Color.GRAY : Color.WHITE);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, paint);
        }
    }
}
