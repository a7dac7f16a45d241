package app;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the line.
 */
public class ImageSpan2 extends ImageSpan {
    public ImageSpan2(Drawable drawable) {
        super(drawable, DynamicDrawableSpan.ALIGN_CENTER);
    }
}
