/*
 * Centre-crops to the requested size, then paints that bitmap through a clamping shader into a
 * pooled ARGB_8888 bitmap, filling only a rounded-rect path so the area outside the corners stays
 * undrawn. The pixel radius and scope are fixed at construction and make up both equality and the
 * disk cache key.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to its target size and rounds the corners that the scope names, by a radius in
 * dp.
 */
public class RadiusTransform extends BitmapTransformation {

    public enum TransformScope {
        ALL, TOP, BOTTOM
    }

    private final float radius;
    private final TransformScope scope;

    public RadiusTransform(Context context, int radiusDp, TransformScope scope) {
        // Converts dp to px once; for example, 8 dp at density 3.0 gives 24 px, and this px value
        // is what equals and the cache key compare.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.scope = scope;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // TOP zeroes the bottom radii and BOTTOM zeroes the top ones, while ALL keeps both at
        // radius.
        float top = scope == TransformScope.BOTTOM ? 0 : radius;
        float bottom = scope == TransformScope.TOP ? 0 : radius;
        Path path = new Path();
        // The array holds x/y radius pairs clockwise from the top-left (top-left, top-right,
        // bottom-right, bottom-left), so the first four values shape the top corners.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RadiusTransform && ((RadiusTransform) o).radius == radius && ((RadiusTransform) o).scope == scope;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius + scope).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius + scope).getBytes(StandardCharsets.UTF_8));
    }
}
