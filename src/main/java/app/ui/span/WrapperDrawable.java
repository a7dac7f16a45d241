/*
 * Fixed-size drawable that stands in for an image inside a span and can have the real image
 * swapped in later. setDrawable fits the new image into the width by height box, starts GIF and
 * SVGA animation and releases the previous image. It also registers itself as the new image's
 * callback, so redraws pass up through invalidateDrawable. Drawing, alpha, color filter and
 * opacity go to the inner drawable and do nothing while it is null.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.opensource.svgaplayer.SVGADrawable;

import app.main.common.span.SvgaDrawable;

/**
 * Description：设置在span中的图片
 */
public class WrapperDrawable extends Drawable implements Drawable.Callback {
    public Drawable drawable;
    public final int width;
    public final int height;

    public WrapperDrawable(int width, int height) {
        super();
        this.width = width;
        this.height = height;
        setBounds(0, 0, width, height);
    }

    public void setDrawable(Drawable drawable) {
        //按比例缩放到目标尺寸内
        if (drawable != null) {
            int oWidth = drawable.getIntrinsicWidth();
            int oHeight = drawable.getIntrinsicHeight();

            if (oWidth > 0 && oHeight > 0) {
                float rateW = oWidth * 1.0f / width;
                float rateH = oHeight * 1.0f / height;
                // The larger ratio wins, so the image fits inside the box at its own aspect:
                // 200×100 into 50×50 gives ratios 4 and 2, rate 4, bounds 50×25. A box width or
                // height of 0 makes the rate infinite and the bounds 0×0.
                float rate = Math.max(rateW, rateH);

                int newWidth = (int) (oWidth / rate);
                int newHeight = (int) (oHeight / rate);

                drawable.setBounds(0, 0, newWidth, newHeight);
            } else {
                // Drawables without an intrinsic size, which report -1, fill the whole box.
                drawable.setBounds(0, 0, width, height);
            }
        }

        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).setLoopCount(GifDrawable.LOOP_FOREVER);
            ((GifDrawable) drawable).start();
        }
        if (drawable instanceof SVGADrawable) {
            // The SVGA drawable is replaced by an SvgaDrawable that loops endlessly (-1), and that
            // replacement is what gets stored.
            SvgaDrawable svgaDrawable = new SvgaDrawable(((SVGADrawable) drawable));
            svgaDrawable.setLoops(-1);
            svgaDrawable.start();
            drawable = svgaDrawable;
        }

        // The outgoing drawable is detached and stopped; a GIF is also recycled and an
        // SvgaDrawable released.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
            if (this.drawable instanceof Animatable) {
                ((Animatable) this.drawable).stop();
            }
            if (this.drawable instanceof GifDrawable) {
                ((GifDrawable) this.drawable).recycle();
            }
            if (this.drawable instanceof SvgaDrawable) {
                ((SvgaDrawable) this.drawable).release();
            }
        }

        if (drawable != null) {
            drawable.setCallback(this);
        }

        this.drawable = drawable;
        invalidateSelf();
        if (this.getCallback() != null)
            this.getCallback().invalidateDrawable(this);

    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        // Bounds set on the wrapper later are copied to the inner drawable, replacing the fit
        // computed in setDrawable.
        if (this.drawable != null) this.drawable.setBounds(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (this.drawable != null) this.drawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (drawable != null) drawable.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, reported while no image is set.
        return drawable != null ? drawable.getOpacity() : 0;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // A redraw of the inner drawable becomes a redraw of this wrapper, which reaches the
        // wrapper's own callback.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Frame scheduling from the inner drawable is passed unchanged to this wrapper's callback,
        // or dropped if there is none.
        if (this.getCallback() != null)
            this.getCallback().scheduleDrawable(who, what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (this.getCallback() != null)
            this.getCallback().unscheduleDrawable(who, what);
    }

}
