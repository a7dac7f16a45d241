/*
 * Draws one filled dot per page in equal slots across the width, with the dot of the current page
 * in the selected colour. The count and colours come from setters, the current page from
 * onPageSelected, and a tap maps its x position to a slot index for the listener.
 */
package cn.lannenia.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one a page, the current one in the selected colour. A tap on a dot reports its
 * index.
 */
public class LineNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    /**
     * Index of the page drawn in the selected colour.
     */
    private int current;
    private int selectedColor;
    private int normalColor;
    private OnCircleClickListener circleClickListener;

    public LineNavigator(Context context) {
        super(context);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    /**
     * Width of one dot's slot; 0 dots give 0 instead of a division by zero.
     */
    private float spacing() {
        return circleCount == 0 ? 0 : (float) getWidth() / circleCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a quarter of the smaller of height and slot: width 300, 5 dots and height 40
        // give slots of 60, radius 10, centres at 30, 90, 150 and on.
        float radius = Math.min(getHeight(), spacing()) / 4f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(spacing() * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap counts, and only when slots have a width.
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null && spacing() > 0) {
            // The slot under the finger, clamped to the last dot: x 299 with 60 px slots gives
            // index 4.
            circleClickListener.onClick(Math.min((int) (event.getX() / spacing()), circleCount - 1));
        }
        // Claiming the touch only with a listener set lets this view get the UP after the DOWN;
        // without one, touches go to other views.
        return circleClickListener != null;
    }

    @Override
    public void onPageSelected(int position) {
        // Setters above ask for no redraw; a page change does.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /**
     * Only redraws; a new page count has to come through setCircleCount first.
     */
    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
