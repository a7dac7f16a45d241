/*
 * ClickableSpan used only for styling: clicks do nothing, and drawing applies the given color and
 * underline flag, which defaults to false.
 */
package app.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Description：设置span的颜色
 */


public class TextColorSpan extends ClickableSpan {

    public int color;

    public boolean underline;

    public TextColorSpan(int color) {
        this.color = color;
    }

    public TextColorSpan(int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link color and turns underlining on, so these two settings must come
        // after it to take effect.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
