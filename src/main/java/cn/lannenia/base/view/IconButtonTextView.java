/*
 * Image view that shows one of nine title-bar icons, picked by an integer button type read from
 * the buttonType XML attribute or passed in code.
 */
package cn.lannenia.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lannenia.base.R;

/**
 * 自定义IconTextView
 */

public class IconButtonTextView extends AppCompatImageView {

    /**
     * 0 selects no icon; values outside 1 to 9 act the same way.
     */
    public int buttonType=0;

    public IconButtonTextView(Context context) {
        super(context);
        refreshButtonType();
    }

    public IconButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ETIconButtonTextView);
        // Falls back to 0 when the attribute is absent; the TypedArray is recycled right after
        // reading.
        buttonType = ta.getInt(R.styleable.ETIconButtonTextView_buttonType, 0);
        ta.recycle();
        refreshButtonType();
    }

    public final void refreshButtonType() {
        // Reapplies the stored field, so it undoes an image set through setButtonType alone.
        setButtonType(buttonType);
    }

    public void setButtonType(int type) {
        // The type is not written back to buttonType. Example: 3 shows bar_icon_back_white, while
        // 0 or 10 hits default and leaves the current image unchanged.
        switch (type) {
            case 1:
                setImageResource(R.drawable.bar_icon_back_black);
                break;
            case 2:
                setImageResource(R.drawable.bar_icon_more_black);
                break;
            case 3:
                setImageResource(R.drawable.bar_icon_back_white);
                break;
            case 4:
                setImageResource(R.drawable.bar_icon_back_white_with_bg);
                break;
            case 5:
                setImageResource(R.drawable.bar_icon_close_white_with_bg);
                break;
            case 6:
                setImageResource(R.drawable.bar_icon_more_white);
                break;
            case 7:
                setImageResource(R.drawable.bar_icon_close);
                break;
            case 8:
                setImageResource(R.drawable.bar_icon_question_gray);
                break;
            case 9:
                setImageResource(R.drawable.bar_icon_question_white);
                break;
            default:
                break;
        }
    }
}
