/*
 * Text view that always draws its text in the condensed bold DIN face from the app's assets,
 * applied once when the view is built.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 金额展示的文本控件
 * 字体改成din的字体
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        // The shorter constructors chain into the three-argument one, so each construction path
        // ends in applyFont.
        this(context, null);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    public final void applyFont() {
        // The font file is read from the assets root on every call, so each view creates its own
        // Typeface instance.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "din_condensed_bold.ttf");
        setTypeface(typeface);
    }
}
