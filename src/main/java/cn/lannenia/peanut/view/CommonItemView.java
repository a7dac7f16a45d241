/*
 * Builds a horizontal row in code: a title that takes all the width left over, then a hint and a
 * ">" text each sized to their content. The title is read once from the layout's android:text; the
 * hint, its colour and the arrow's visibility come later through the setters.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A row of a settings list: its title (android:text in the layout) on the left, a hint and an
 * arrow ("next") on the right.
 */
public class CommonItemView extends LinearLayout {
    private final TextView hintView;
    private final TextView nextView;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Asks only for android:text, so index 0 below is that attribute; the TypedArray has to be
        // recycled once read.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleView = new TextView(context);
        titleView.setText(values.getText(0));
        values.recycle();
        // Zero width with weight 1 lets the title fill whatever space the hint and arrow leave.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        hintView = new TextView(context);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nextView = new TextView(context);
        nextView.setText(">");
        addView(nextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNextVisible(boolean visible) {
        nextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Takes a color resource id. */
    public void setHintColor(int colorRes) {
        hintView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }
}
