/*
 * A Glide transformation that blurs a picture by shrinking it and stretching it back. It has one
 * fixed ID, so all instances count as equal for Glide's cache keys.
 */
package app.im.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Shows a locked privacy photo blurred: the picture is shrunk to a few pixels and stretched back.
 */
public class LockedImageTransform extends BitmapTransformation {

    public static final String ID = "app.im.util.LockedImageTransform";
    public static final int SCALE = 24;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, 480×240 shrinks to 20×10 and is scaled back to 480×240. Math.max keeps each
        // side at least 1 pixel for images under 24 pixels. outWidth, outHeight and the pool are
        // unused, so the output keeps the source size.
        int width = Math.max(1, toTransform.getWidth() / SCALE);
        int height = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance is equal to every other, which matches the single hashCode and disk-cache
        // key built from ID.
        return o instanceof LockedImageTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Adding ID to the key keeps the blurred results apart in the disk cache from
        // untransformed or otherwise transformed copies.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
