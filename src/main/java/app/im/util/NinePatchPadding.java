package app.im.util;

import android.graphics.Rect;

/**
 * The content padding of a parsed nine-patch bubble, with the chunk it belongs to.
 */
public class NinePatchPadding {

    public final NinePatchChunk chunk;
    public final Rect rect;

    public NinePatchPadding(NinePatchChunk chunk, Rect rect) {
        this.chunk = chunk;
        this.rect = rect;
    }

    public byte[] toChunk() {
        return chunk.toBytes(rect);
    }
}
