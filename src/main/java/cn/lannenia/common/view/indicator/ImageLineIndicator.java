/*
 * Draws one drawable as a bar under the tabs and slides it with the pager. The navigator first
 * hands in the tab positions, each scroll callback then moves the bar's centre by blending the
 * centres of the current and next tab, and onDraw places the image around that centre at the
 * view's bottom.
 */
package cn.lannenia.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * An image, lineWidth by lineHeight, centred under the current title and sliding along as the
 * pager scrolls.
 */
public class ImageLineIndicator extends View implements IPagerIndicator {
    /**
     * Without an image nothing is drawn.
     */
    private Drawable image;
    private List<PositionData> positions;
    private int lineWidth;
    private int lineHeight;
    /**
     * Distance from the view's bottom to the bar's bottom.
     */
    private int yOffset;
    /**
     * Horizontal centre of the bar in pixels; it stays 0 until the first scroll callback with
     * positions.
     */
    private float center;

    public ImageLineIndicator(Context context) {
        super(context);
    }

    /**
     * Like the size setters, this asks for no redraw; the value shows on the next draw.
     */
    public void setBitmap(int drawableRes) {
        image = ContextCompat.getDrawable(getContext(), drawableRes);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until the navigator supplies positions, scrolling leaves the bar where it is.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Both indexes are clamped, so on the last tab next is the same tab and the bar stays put.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // Linear blend: centres 100 and 220 at offset 0.25 give 100 + 120 × 0.25 = 130.
        center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        // Centre 130 and width 40 give left 110 and right 150.
        int left = (int) (center - lineWidth / 2f);
        int bottom = getHeight() - yOffset;
        image.setBounds(left, bottom - lineHeight, left + lineWidth, bottom);
        image.draw(canvas);
    }
}
