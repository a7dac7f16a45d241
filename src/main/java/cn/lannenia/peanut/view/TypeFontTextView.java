/*
 * Text view whose font comes from an XML attribute: fontType 1, which is also the default, loads
 * the condensed bold DIN asset, and any other value keeps the inherited typeface.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lannenia.peanut.R;

public class TypeFontTextView extends AppCompatTextView {

    /**
     * Defaults to 1, so views built in code or declared without the attribute still get the DIN
     * face.
     */
    public int fontType = 1;

    public TypeFontTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public TypeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public TypeFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // The first attribute of the TypeFontTextView styleable is read by index with a
            // fallback of 1; recycle hands the array back to the framework and must come after the
            // read.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TypeFontTextView);
            this.fontType = typedArray.getInt(0, 1);
            typedArray.recycle();
        }
        if (fontType == 1) {
            Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "din_condensed_bold.ttf");
            setTypeface(typeface);
        }
    }
}
