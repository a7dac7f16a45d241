/*
 * Fills the text with a horizontal gradient from START to END across the view's whole width when
 * the flag is set, and removes the shader otherwise. The shader is rebuilt both when the text is
 * set and when the size changes, since its end point is the width.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that can be drawn in a gold gradient, as a special id is shown.
 */
public class GradientTextView extends AppCompatTextView {
    private static final int START = 0xFFFFE29A;
    private static final int END = 0xFFFEB800;
    private boolean gradient;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientText(CharSequence text, boolean gradient) {
        this.gradient = gradient;
        setText(text);
        applyShader(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyShader(w);
    }

    private void applyShader(int width) {
        // At width 0, before layout, no shader is set; onSizeChanged applies it once the width is
        // known.
        getPaint().setShader(gradient && width > 0
                ? new LinearGradient(0, 0, width, 0, START, END, Shader.TileMode.CLAMP) : null);
        invalidate();
    }
}
