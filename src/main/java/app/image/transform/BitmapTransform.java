/*
 * A stateless Glide transformation that only delegates to Glide's centre crop; since it holds no
 * fields, every instance is interchangeable for caching.
 */
package app.image.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Fits the bitmap to its target: scaled to fill and cropped in the middle.
 */
public class BitmapTransform extends BitmapTransformation {
    /**
     * Computed once from the class name, so every instance feeds identical bytes into the disk
     * cache key.
     */
    private static final byte[] KEY = BitmapTransform.class.getName().getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * With no state, any two instances are equal, letting Glide's memory cache share results
     * across them.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapTransform;
    }

    @Override
    public int hashCode() {
        return BitmapTransform.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(KEY);
    }
}
