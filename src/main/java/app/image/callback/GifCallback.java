package app.image.callback;

import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Hears how loading an SVGA animation ended.
 */
public abstract class GifCallback {
    public void onLoaded(SVGAVideoEntity videoItem) {
    }

    public void onLoadFailed() {
    }
}
