package app.im.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat bubble downloaded as a raw nine-patch PNG (its 1 px border marks, in black, the
 * stretchable rows and columns on the top and left and the content area on the right and bottom),
 * turned into the chunk that NinePatchDrawable takes.
 */
public class NinePatchChunk {

    public static final int BLACK = 0xFF000000;

    public final List<int[]> xDivs = new ArrayList<>();
    public final List<int[]> yDivs = new ArrayList<>();

    public static NinePatchChunk parse(Bitmap bitmap) {
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.xDivs.addAll(runs(bitmap, true, 0));
        chunk.yDivs.addAll(runs(bitmap, false, 0));
        return chunk;
    }

    /**
     * Black runs along the top row (horizontal) or left column, at the given line, in the
     * coordinates of the picture without its border.
     */
    public static List<int[]> runs(Bitmap bitmap, boolean horizontal, int line) {
        List<int[]> result = new ArrayList<>();
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 2;
        int start = -1;
        for (int i = 0; i < length; i++) {
            int pixel = horizontal ? bitmap.getPixel(i + 1, line) : bitmap.getPixel(line, i + 1);
            boolean black = pixel == BLACK;
            if (black && start < 0) {
                start = i;
            } else if (!black && start >= 0) {
                result.add(new int[]{start, i});
                start = -1;
            }
        }
        if (start >= 0) {
            result.add(new int[]{start, length});
        }
        return result;
    }

    /**
     * The content padding that the right column and bottom row mark.
     */
    public NinePatchPadding getPadding(Bitmap bitmap) {
        int width = bitmap.getWidth() - 2;
        int height = bitmap.getHeight() - 2;
        List<int[]> x = runs(bitmap, true, bitmap.getHeight() - 1);
        List<int[]> y = runs(bitmap, false, bitmap.getWidth() - 1);
        Rect rect = new Rect();
        if (!x.isEmpty()) {
            rect.left = x.get(0)[0];
            rect.right = width - x.get(x.size() - 1)[1];
        }
        if (!y.isEmpty()) {
            rect.top = y.get(0)[0];
            rect.bottom = height - y.get(y.size() - 1)[1];
        }
        return new NinePatchPadding(this, rect);
    }

    /**
     * The picture without its marker border.
     */
    public Bitmap createBitmap(Resources resources, Bitmap bitmap, NinePatchPadding padding) {
        return Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
    }

    /**
     * The serialized Res_png_9patch that NinePatchDrawable reads.
     */
    public byte[] toBytes(Rect padding) {
        int colors = 1;
        ByteBuffer buffer = ByteBuffer.allocate(32 + (xDivs.size() + yDivs.size()) * 8 + colors * 4)
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) (xDivs.size() * 2));
        buffer.put((byte) (yDivs.size() * 2));
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int[] div : xDivs) {
            buffer.putInt(div[0]);
            buffer.putInt(div[1]);
        }
        for (int[] div : yDivs) {
            buffer.putInt(div[0]);
            buffer.putInt(div[1]);
        }
        buffer.putInt(1);
        return buffer.array();
    }
}
