/*
 * Declares the image-loading operations the app calls, as overloads keyed on target, source type,
 * options and callback kind. It also defines ImageOptions, the small mutable settings holder they
 * share. The default methods are aliases that all forward to load(Context, ImageView, String,
 * ImageOptions), so they get whatever URL dispatch the implementation applies there.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import app.image.callback.BitmapCallback;
import app.image.callback.DrawableCallback;
import app.image.callback.GifCallback;

/**
 * 图片加载框架
 */

public interface ImageLoader {

    <T extends ImageView> void loadSimple(Context context, T imageView, String url);

    <T extends ImageView> void load(Context context, T imageView, String url, ImageOptions options);

    <T extends ImageView> void load(Context context, T imageView, Object source);

    <T extends ImageView> void load(Context context, T imageView, Object source, ImageOptions options);

    /**
     * Several overloads differ only in their last parameter type, so passing a literal null there
     * needs a cast, as the default methods do with ImageOptions.
     */
    void load(Context context, ImageView imageView, String url);

    void load(Context context, ImageView imageView, String url, int radius);

    void load(Context context, ImageView imageView, String url, BitmapCallback callback);

    void load(Context context, ImageView imageView, String url, ImageOptions options, GifCallback callback);

    void load(Context context, ImageView imageView, String url, ImageOptions options, Transformation<Bitmap> listener);

    void load(Context context, String url, ImageOptions options, DrawableCallback callback);

    void clear(Context context, View view);

    default void loadImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, (ImageOptions) null);
    }

    default void loadImage(Context context, ImageView imageView, String url, ImageOptions options) {
        load(context, imageView, url, options);
    }

    default void loadImageWithOptions(Context context, ImageView imageView, String url, ImageOptions options) {
        load(context, imageView, url, options);
    }

    default void display(Context context, ImageView imageView, String url, ImageOptions options) {
        load(context, imageView, url, options);
    }

    default void displayImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, (ImageOptions) null);
    }

    class ImageOptions {
        /**
         * -1 means unset. buildOptions treats width as a placeholder drawable resource and height
         * as an error drawable resource, skipping each when it is -1.
         */
        public int width = -1;
        public int height = -1;
        public ImageView.ScaleType scaleType;

        public ImageOptions(int width, int height) {
            this.width = width;
            this.height = height;
            this.scaleType = ImageView.ScaleType.CENTER_CROP;
        }

        public ImageOptions(int width, int height, ImageView.ScaleType scaleType) {
            this.width = width;
            this.height = height;
            this.scaleType = scaleType;
        }

        /**
         * Reads ImageLoaderHolder's resources on every call, so values set by configure apply to
         * later loads, and each call returns a new object that the caller may change.
         */
        public static ImageOptions defaults(){
            return new ImageOptions(ImageLoaderHolder.placeholderRes, ImageLoaderHolder.errorRes, ImageView.ScaleType.CENTER_CROP);
        }

        /**
         * Mutates this instance rather than copying it; chaining it on a fresh defaults() result
         * keeps other holders of an object unaffected.
         */
        public ImageOptions withScaleType(ImageView.ScaleType scaleType){
            this.scaleType = scaleType;
            return this;
        }
    }
}
