package app.image.callback;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Receives an animated image once it has loaded.
 */
public abstract class BitmapCallback {
    public abstract void onResourceReady(GifDrawable resource);
}
