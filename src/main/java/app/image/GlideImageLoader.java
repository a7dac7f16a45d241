/*
 * Implements ImageLoader on top of Glide. Every path builds a request from
 * ImageRequestFactory.with(context), applies RequestOptions from buildOptions, and sends the
 * result to an ImageView, a custom target or a callback. The String-url load dispatches by file
 * suffix to the GIF, SVGA or static path. The other overloads each pick one fixed variant, such as
 * a bitmap transform, rounded corners or a drawable callback. Most variants replace null options
 * with ImageOptions.defaults(), and they catch the IllegalArgumentException raised when a load
 * starts for a destroyed activity, logging it and skipping the load.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import app.image.ImageLoader.ImageOptions;
import app.image.callback.BitmapCallback;
import app.image.callback.DrawableCallback;
import app.image.callback.GifCallback;
import app.image.request.ImageRequestFactory;
import app.image.transform.BitmapTransform;
import app.image.transform.RadiusTransform;
import lib.log.LogUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class GlideImageLoader implements ImageLoader {


    @Override
    public <T extends ImageView> void loadSimple(Context context, T imageView, String url) {
        // The cast selects the ImageOptions overload, so the URL still goes through suffix
        // dispatch. A bare null would be ambiguous between the Object-source, ImageOptions and
        // callback overloads.
        load(context, imageView, url, (ImageOptions) null);
    }

    @Override
    public <T extends ImageView> void load(Context context, T imageView, Object source) {
        loadStatic(context, imageView, source, null);
    }

    @Override
    public <T extends ImageView> void load(Context context, T imageView, Object source, ImageOptions options) {
        loadStatic(context, imageView, source, options);
    }

    @Override
    public <T extends ImageView> void load(Context context, T imageView, String url, ImageOptions options) {
        // The suffix checks are case-sensitive and look only at the very end of the string, so
        // a.GIF or a.gif?v=2 takes the static branch.
        if (isGif(url)) {
            loadGifUrl(context, imageView, url, options);
        } else if (isSvga(url)) {
            // An SVGA URL aimed at a plain ImageView is dropped: no request starts and the view
            // keeps whatever it showed before.
            if (imageView instanceof SVGAImageView) {
                loadStatic(context, imageView, url, options);
            }
        } else {
            loadStatic(context, imageView, url, options);
        }
    }

    public void loadGifUrl(Context context, ImageView imageView, String url, ImageOptions options) {
        loadGif(context, imageView, url, options);
    }

    public final void loadGif(final Context context, final ImageView imageView, Object source, ImageOptions options) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            // RESOURCE caches the decoded GIF on disk rather than only the source bytes.
            // setResource just sets the drawable, and ImageViewTarget then starts it as an
            // Animatable.
            ImageRequestFactory.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(source).apply(buildOptions(options)).into(new ImageViewTarget<GifDrawable>(imageView) {
                @Override
                protected void setResource(GifDrawable res) {
                    imageView.setImageDrawable(res);
                }
            });
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    public final <T extends ImageView> void loadStatic(Context context, T imageView, Object source, ImageOptions options) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            // dontAnimate turns off the transition when the loaded image replaces the placeholder.
            ImageRequestFactory.with(context).load(source).apply(buildOptions(options)).dontAnimate().into(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    /**
     * Unlike loadSimple, this three-argument form skips suffix dispatch and always applies
     * BitmapTransform on top of default options.
     */
    @Override
    public void load(Context context, ImageView imageView, String url) {
        loadTransformed(context, imageView, url, null);
    }

    @Override
    public void load(Context context, String url, ImageOptions options, final DrawableCallback callback) {
        loadDrawable(context, url, options, callback);
    }

    @Override
    public void load(Context context, ImageView imageView, String url, int radius) {
        // Rounded-corner path with default options; radius goes to RadiusTransform with the ALL
        // scope.
        loadWithRadius(context, imageView, url, null, radius);
    }

    @Override
    public void load(Context context, ImageView imageView, String url, final BitmapCallback callback) {
        // Goes to loadWithCallback, which decodes the source as a GIF and hands the resulting
        // GifDrawable to the callback.
        loadWithCallback(context, imageView, url, null, callback);
    }

    @Override
    public void load(Context context, ImageView imageView, String url, ImageOptions options, final GifCallback callback) {
        try {
            // SVGA entities skip the memory cache, so each call decodes again. Null options are
            // passed straight to buildOptions, which gives centerCrop only, with no placeholder or
            // error drawable, unlike the paths that use defaults().
            ImageRequestFactory.with(context).as(SVGAVideoEntity.class).skipMemoryCache(true)
                    .load(url)
                    .apply(buildOptions(options))
                    .dontAnimate()
                    .listener(new RequestListener<SVGAVideoEntity>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<SVGAVideoEntity> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onLoadFailed();
                            }
                            // Returning false lets Glide carry on with its normal target handling
                            // after the callback, so the target still receives the failure or the
                            // resource.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(SVGAVideoEntity resource, Object model, Target<SVGAVideoEntity> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onLoaded(resource);
                            }
                            return false;
                        }
                    })
                    .into(new ImageViewTarget<SVGAVideoEntity>(imageView) {
                        @Override
                        protected void setResource(SVGAVideoEntity resource) {
                            // For a plain ImageView the entity still reaches the callback through
                            // the listener but is never shown.
                            if (resource != null && this.view instanceof SVGAImageView) {
                                ((SVGAImageView) this.view).setVideoItem(resource);
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            LogUtil.log(e.getMessage());
        }
    }

    public final void loadWithCallback(Context context, ImageView imageView, Object source, ImageOptions options, final BitmapCallback callback) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }

            // The request decodes as a GIF, so a source that is not a GIF fails, and onLoadFailed
            // returns false without telling the callback.
            ImageRequestFactory.with(context).asGif().load(source).apply(buildOptions(options)).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onResourceReady(resource);
                    }
                    return false;
                }
            }).into(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    public final void loadTransformed(Context context, ImageView imageView, Object source, ImageOptions options) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            // BitmapTransform is added after buildOptions; Glide's transform replaces the earlier
            // bitmap transformation, so the centerCrop or fitCenter from the options is not
            // applied here.
            ImageRequestFactory.with(context).load(source).apply(buildOptions(options)).dontAnimate().transform(new BitmapTransform()).into(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    @Override
    public void load(Context context, ImageView imageView, String url, ImageOptions options, Transformation<Bitmap> listener) {
        loadWithListener(context, imageView, url, options, listener);
    }

    @Override
    public void clear(Context context, View view) {
        try {
            // Any exception is swallowed, so a failed clear leaves the view as it was without
            // reporting anything.
            ImageRequestFactory.with(context).clear(view);
        } catch (Exception e) {
        }
    }


    public final void loadWithListener(Context context, ImageView imageView, Object source, ImageOptions options, Transformation<Bitmap> listener) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            // The caller's Transformation takes the same place, replacing the bitmap scale
            // transformation set from the options.
            ImageRequestFactory.with(context).load(source).apply(buildOptions(options)).dontAnimate().transform(listener).into(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    public final void loadWithRadius(Context context, ImageView imageView, Object source, ImageOptions options, int radius) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            ImageViewTarget<Drawable> target = new ImageViewTarget<Drawable>(imageView) {
                @Override
                protected void setResource(Drawable resource) {
                    this.view.setImageDrawable(resource);
                }
            };
            // waitForLayout has the target read the view size only after a layout pass, even when
            // its layout params give a fixed size.
            target.waitForLayout();
            ImageRequestFactory.with(context).load(source).apply(buildOptions(options)).dontAnimate().transform(new RadiusTransform(context, radius, RadiusTransform.TransformScope.ALL)).into(target);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    public final void loadDrawable(Context context, Object source, ImageOptions options, final DrawableCallback callback) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            // CustomTarget's no-argument form requests the original size. The drawable goes only
            // to the callback, never to a view, so with a null callback the image is loaded and
            // discarded.
            ImageRequestFactory.with(context).load(source).apply(buildOptions(options)).dontAnimate().into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable bitmap, Transition<? super Drawable> transition) {
                    if (callback != null) {
                        callback.onDrawableReady(bitmap);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    /**
     * Maps ImageOptions to Glide options. When not -1, width is used as the placeholder resource
     * and height as the error resource, which is how defaults() passes placeholderRes and
     * errorRes. Null options or a null scaleType give centerCrop, FIT_CENTER gives fitCenter, and
     * any other ScaleType adds no scale transform; new ImageOptions(-1, -1, FIT_START) sets
     * nothing at all. Return values are ignored because RequestOptions changes itself in place,
     * which the annotation tells lint.
     */
    @SuppressLint("CheckResult")
    public final RequestOptions buildOptions(ImageOptions options) {
        RequestOptions cacheOptions = new RequestOptions();
        if (options != null) {
            if (options.width != -1) {
                cacheOptions.placeholder(options.width);
            }
            if (options.height != -1) {
                cacheOptions.error(options.height);
            }
            if (options.scaleType != null) {
                switch (options.scaleType) {
                    case FIT_CENTER:
                        cacheOptions.fitCenter();
                        break;
                    case CENTER_CROP:
                        cacheOptions.centerCrop();
                        break;
                }
            } else {
                cacheOptions.centerCrop();
            }
        } else {
            cacheOptions.centerCrop();
        }

        return cacheOptions;
    }

    /**
     * Null or empty URLs are never GIFs, so they fall through to the other branches in load.
     */
    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.endsWith(".gif");
    }

    public static boolean isSvga(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.endsWith(".svga");
    }
}
