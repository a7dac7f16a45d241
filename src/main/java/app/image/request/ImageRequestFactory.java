package app.image.request;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Where the image loads start: Glide's request manager for a context, and Glide itself.
 */
public final class ImageRequestFactory {
    private ImageRequestFactory() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
