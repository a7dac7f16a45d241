/*
 * Loads a URL through Glide as a Bitmap at its original size and hands it to a callback.
 */
package app.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a picture as a bitmap, for code that draws it itself (chat bubbles).
 */
public class BitmapLoader {

    /**
     * The view parameter lets callers pair a result with a view. loadBitmap always passes null.
     */
    public interface LoadCallback<T> {
        void onLoaded(T result, android.view.View view);
    }

    /**
     * The callback runs only on success. Load failures and clears call nothing, so a caller gets
     * no signal that a load failed.
     */
    public static void loadBitmap(Context context, String url, LoadCallback<Bitmap> callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
