package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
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
import app.log.LogUtil;

import h.c.a.o.m_2;
import h.c.a.o.o.j_2;
import h.c.a.o.o.q_2;
import h.c.a.s.h_2;
import h.c.a.s.i_2;
import h.c.a.s.m.f_2;
import h.c.a.s.m.k_2;

/**
 * Every load catches the IllegalArgumentException thrown for a destroyed activity and only logs
 * it. In that case nothing is loaded and no callback is invoked. Loads other than the GifCallback
 * one replace null options with ImageOptions.defaults().
 */
public class GlideImageLoader implements ImageLoader {


    /**
     * Goes through the url overload, so .gif and .svga suffixes are honoured. The Object overloads
     * always load as static images.
     */
    @Override
    public <T extends ImageView> void loadSimple(Context context, T imageView, String url) {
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
        // Dispatches on the URL suffix. A .gif goes to the animated path. A .svga loads only into
        // an SVGAImageView and is otherwise ignored without any callback or log.
        if (isGif(url)) {
            loadGifUrl(context, imageView, url, options);
        } else if (isSvga(url)) {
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

    /**
     * The loaded drawable is set directly on imageView by the target, not through the usual
     * into-view path.
     */
    public final void loadGif(final Context context, final ImageView imageView, Object source, ImageOptions options) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            ImageRequestFactory.with(context).f().a(j_2.c_3).a(source).a(buildOptions(options)).a(new f_2<h.c.a.o.q.h.c>(imageView) {
                @Override
                public void c(h.c.a.o.q.h.c res) {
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
            ImageRequestFactory.with(context).a(source).a(buildOptions(options)).c_4().a(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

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
        loadWithRadius(context, imageView, url, null, radius);
    }

    @Override
    public void load(Context context, ImageView imageView, String url, final BitmapCallback callback) {
        loadWithCallback(context, imageView, url, null, callback);
    }

    @Override
    public void load(Context context, ImageView imageView, String url, ImageOptions options, final GifCallback callback) {
        // Unlike the other loads, null options are passed straight to buildOptions, which then
        // applies only the CENTER_CROP branch. The callback may be null; both listener methods
        // check it.
        try {
            ImageRequestFactory.with(context).n().a(true)
                    .a(url)
                    .a(buildOptions(options))
                    .c_4()
                    .b(new h_2<h.o.a.k_2>() {
                        @Override
                        public boolean a(q_2 e, Object model, h.c.a.s.m.j_2<h.o.a.k_2> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onFailed();
                            }
                            return false;
                        }

                        @Override
                        public boolean a(h.o.a.k_2 resource, Object model, h.c.a.s.m.j_2<h.o.a.k_2> target, h.c.a.o.a dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onLoaded(resource);
                            }
                            return false;
                        }
                    })
                    .a(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * callback gets the loaded resource only on success. Failure is not reported to it.
     */
    public final void loadWithCallback(Context context, ImageView imageView, Object source, ImageOptions options, final BitmapCallback callback) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }

            ImageRequestFactory.with(context).f().a(source).a(buildOptions(options)).a(new h_2<h.c.a.o.q.h.c>() {
                @Override
                public boolean a(q_2 e, Object model, h.c.a.s.m.j_2<h.c.a.o.q.h.c> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean a(h.c.a.o.q.h.c resource, Object model, h.c.a.s.m.j_2<h.c.a.o.q.h.c> target, h.c.a.o.a dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onLoaded(resource);
                    }
                    return false;
                }
            }).a(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    /**
     * Used by the plain url overload. BitmapTransform is applied on top of the built options.
     */
    public final void loadTransformed(Context context, ImageView imageView, Object source, ImageOptions options) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            ImageRequestFactory.with(context).a(source).a(buildOptions(options)).c_4().a(new BitmapTransform()).a(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    @Override
    public void load(Context context, ImageView imageView, String url, ImageOptions options, m_2 listener) {
        loadWithListener(context, imageView, url, options, listener);
    }

    @Override
    public void clear(Context context, View view) {
        // Any failure is swallowed, so clearing is best-effort.
        try {
            ImageRequestFactory.with(context).a(view);
        } catch (Exception e) {
        }
    }


    public final void loadWithListener(Context context, ImageView imageView, Object source, ImageOptions options, m_2 listener) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            ImageRequestFactory.with(context).a(source).a(buildOptions(options)).c_4().a(listener).a(imageView);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    /**
     * Every corner is rounded with the given radius. The target writes the drawable into the view
     * it captured.
     */
    public final void loadWithRadius(Context context, ImageView imageView, Object source, ImageOptions options, int radius) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            k_2<ImageView, Drawable> target = new f_2<Drawable>(imageView) {
                @Override
                public void c(Drawable resource) {
                    this.b.setImageDrawable(resource);
                }
            };
            target.i();
            ImageRequestFactory.with(context).a(source).a(buildOptions(options)).c_4().a(new RadiusTransform(context, radius, RadiusTransform.TransformScope.ALL)).a(target);
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    /**
     * No view is involved, so the result reaches the caller only through callback. With a null
     * callback the loaded drawable is dropped.
     */
    public final void loadDrawable(Context context, Object source, ImageOptions options, final DrawableCallback callback) {
        try {
            if (options == null) {
                options = ImageOptions.defaults();
            }
            ImageRequestFactory.with(context).a(source).a(buildOptions(options)).c_4().a(new h.c.a.s.m.h_2<Drawable>() {
                @Override
                public void a(Drawable bitmap, h.c.a.s.n.b<? super Drawable> transition) {
                    if (callback != null) {
                        callback.onLoaded(bitmap);
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            LogUtil.log("You cannot start a load for a destroyed activity.");
        }
    }

    @SuppressLint("CheckResult")
    public final i_2 buildOptions(ImageOptions options) {
        i_2 cacheOptions = new i_2();
        if (options != null) {
            if (options.width != -1) {
                cacheOptions.d(options.width);
            }
            if (options.height != -1) {
                cacheOptions.a(options.height);
            }
            if (options.scaleType != null) {
                switch (options.scaleType) {
                    case FIT_CENTER:
                        cacheOptions.d();
                        break;
                    case CENTER_CROP:
                        cacheOptions.b();
                        break;
                }
            } else {
                cacheOptions.b();
            }
        } else {
            cacheOptions.b();
        }

        return cacheOptions;
    }

    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The match is case-sensitive and covers the whole string, so a .GIF suffix or a trailing
        // query string does not count as gif. The same applies to isSvga.
        return url.endsWith(".gif");
    }

    public static boolean isSvga(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.endsWith(".svga");
    }
}
