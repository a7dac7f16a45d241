/*
 * Keeps process-wide image settings and a lazily created ImageLoader. configure sets the debug
 * flag plus the placeholder and error resources that ImageOptions.defaults() reads, and
 * getInstance returns one GlideImageLoader. The memory methods forward trim and low-memory signals
 * to the object that ImageRequestFactory.get returns.
 */
package app.image;

import android.content.Context;

import cn.etouch.image.R;

import app.image.request.ImageRequestFactory;

public class ImageLoaderHolder {

    public static int placeholderRes = R.drawable.shape_common_error_bg;
    public static int errorRes = R.drawable.shape_common_error_bg;

    public static ImageLoader instance;

    public static void configure(boolean debug, int placeholderRes, int errorRes) {
        ImageLoaderHolder.debug = debug;
        ImageLoaderHolder.placeholderRes = placeholderRes;
        ImageLoaderHolder.errorRes = errorRes;
    }

    public static boolean debug;

    public static ImageLoader getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is null; a loader already assigned to the
            // public field is returned as is.
            synchronized (ImageLoaderHolder.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    public static void onTrimMemory(Context context, int level) {
        ImageRequestFactory.get(context).onTrimMemory(level);
    }

    public static void onLowMemory(Context context) {
        ImageRequestFactory.get(context).onLowMemory();
    }
}
