/*
 * Plays an emoticon animation in a small square popup centred over an anchor view, then closes it.
 * show() resets the views, loads the static icon hidden, and picks a player by the bean's
 * animation type: GIF through the image loader, Lottie JSON fetched with OkHttp, or SVGA decoded
 * from the URL through VideoLoadCallback. Each path calls showAtAnchor once its content is ready,
 * and the Lottie and SVGA paths end in a delayed dismiss. Failures in show and in the Lottie and
 * SVGA paths dismiss the popup, and dismiss clears the DismissAction tag that showAtAnchor puts on
 * the anchor.
 */
package app.popup.emoticon;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import cn.mgg.planet.R;
import cn.lannenia.im.bean.keep.EmoticonBean;

import com.airbnb.lottie.LottieComposition;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.image.ImageLoaderHolder;
import app.image.callback.BitmapCallback;
import app.im.chat.util.log.file.AppLogger;
import app.core.common.DensityUtil;
import app.ui.binding.EmotionSeatBinding;
import com.opensource.svgaplayer.SVGAParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EmoticonPopup extends PopupWindow {
    public Context context;
    public EmotionSeatBinding binding;
    public View anchorView;
    /**
     * Width and height of the square popup in pixels, converted from 45dp in the constructor and
     * read back through getWidth/getHeight when showAtAnchor centres the popup.
     */
    public int size;

    public EmoticonPopup(Context context) {
        super(context);
        this.context = context;
        // Touches outside do not close the popup; it is closed by its timers, its failure paths,
        // anchor detach or the anchor's DismissAction tag.
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        DensityUtil.dp2px(context, 7.5f);
        // The assignment inside the call stores the pixel size in the field and uses it for both
        // dimensions, which makes the popup square.
        setWidth(size = DensityUtil.dp2px(context, 45));
        setHeight(size);
        binding = EmotionSeatBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    public static EmotionSeatBinding getBinding(EmoticonPopup popup) {
        return popup.binding;
    }

    /**
     * A null bean or an empty animation URL dismisses at once. The player view is made visible
     * later by the chosen show method, not here.
     */
    public void show(View anchor, EmoticonBean bean) {
        try {
            if (bean == null || TextUtils.isEmpty(bean.getAni_url())) {
                dismiss();
                return;
            }

            binding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // All players start hidden so a reused popup never shows the previous emoticon's
            // player next to the new one; the icon uses INVISIBLE rather than GONE so it keeps its
            // layout space until showSpecIcon reveals it.
            binding.emotion.lottieView.setVisibility(View.GONE);
            binding.emotion.svgaView.setVisibility(View.GONE);
            binding.emotion.gifIv.setVisibility(View.GONE);
            binding.emotion.iconIv.setVisibility(View.INVISIBLE);

            // The static icon is loaded now while it is invisible, so it is ready when the SVGA
            // path ends in showSpecIcon.
            ImageLoaderHolder.getInstance().loadSimple(context, binding.emotion.iconIv, bean.getIcon_url());

            // GIF and LOTTIE pick their players, an empty type means SVGA decoded from the URL,
            // and any other type shows nothing and leaves the popup unshown.
            if (TextUtils.equals(bean.getAni_type(), "GIF")) showGif(anchor, bean);
            else if (TextUtils.equals(bean.getAni_type(), "LOTTIE")) showLottie(anchor, bean);
            else if (TextUtils.equals(bean.getAni_type(), "")) showFromUrl(anchor, bean);

        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Clears the tag set by showAtAnchor so the anchor holds no action that points at a
            // closed popup.
            if (anchorView != null) anchorView.setTag(R.id.emotion_tag, null);
            // Any exception from the framework dismiss is printed and swallowed, so callbacks can
            // call dismiss without guarding it.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAnchorOf(EmoticonPopup popup, View anchor) {
        popup.showAtAnchor(anchor);
    }

    /**
     * Shows the popup centred on the anchor; an anchor that is null, or whose window token is
     * missing or dead, gets a dismiss instead of a show.
     */
    public final void showAtAnchor(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null || !anchor.getWindowToken().isBinderAlive()) {
            dismiss();
            return;
        }

        anchorView = anchor;
        // Stops any Lottie or SVGA animation a previous show left running before the new content
        // plays.
        binding.emotion.lottieView.cancelAnimation();
        binding.emotion.svgaView.stopAnimation();
        // When the anchor leaves its window the popup is dismissed and the listener removes
        // itself, so each listener fires once; a new listener is added on every call.
        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                anchor.removeOnAttachStateChangeListener(this);
                dismiss();
            }
        });

        // Tags the anchor under R.id.emotion_tag with an action that dismisses this popup; dismiss
        // resets the tag to null.
        anchor.setTag(R.id.emotion_tag, (DismissAction) () -> dismiss());
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // An anchor at screen x 100 with measured width 150 and a popup width of 45 gives x = 100
        // + (150 - 45) / 2 = 152, using integer division; y is worked out the same way from the
        // heights.
        int x = location[0] + (anchor.getMeasuredWidth() - getWidth()) / 2;
        int y = location[1] + (anchor.getMeasuredHeight() - getHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * SVGA path: decoding runs asynchronously and VideoLoadCallback shows and plays the result; a
     * malformed URL or any other exception is logged and dismisses.
     */
    public final void showFromUrl(View anchor, EmoticonBean bean) {
        try {
            URL url = new URL(bean.getAni_url());
            SVGAParser.shareParser().decodeFromURL(url, new VideoLoadCallback(this, anchor, bean), null);
        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            dismiss();
        }
    }

    /**
     * Lottie path: fetches the animation JSON with a new OkHttpClient, parses it, and only then
     * shows the popup, so nothing appears while the download is pending. A network failure, a
     * missing body, a null composition or an exception dismisses.
     */
    public final void showLottie(View anchor, EmoticonBean bean) {
        Request.Builder _builder = new Request.Builder();
        _builder.url(bean.getAni_url());
        Request request = _builder.build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                dismiss();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (response.body() == null) {
                        dismiss();
                        return;
                    }

                    // The body is read fully as a string and handed to the Lottie factory, whose
                    // listener receives the parsed composition or null.
                    LottieComposition.Factory.fromJsonString(response.body().string(), composition -> {
                        if (composition == null) {
                            dismiss();
                            return;
                        }

                        // The popup is shown before the view is made visible and started, so the
                        // animation plays inside a popup that is already displayed.
                        showAtAnchor(anchor);

                        binding.emotion.lottieView.setVisibility(View.VISIBLE);
                        binding.emotion.lottieView.setComposition(composition);
                        binding.emotion.lottieView.playAnimation();
                        binding.emotion.lottieView.addAnimatorListener(new AnimationDismissListener(EmoticonPopup.this, anchor));
                    });
                } catch (Exception e) {
                    AppLogger.e(e.getMessage());
                    dismiss();
                }
            }
        });
    }

    public static void showSpecIconOf(EmoticonPopup popup, EmoticonBean bean) {
        popup.showSpecIcon(bean);
    }

    /**
     * GIF path: shows the popup immediately and loads the GIF into its view; once loaded, the GIF
     * view is hidden after one loop plus two seconds, but the popup itself is not dismissed here.
     */
    public final void showGif(View anchor, EmoticonBean bean) {
        showAtAnchor(anchor);

        binding.emotion.gifIv.setVisibility(View.VISIBLE);
        ImageLoaderHolder.getInstance().load(context, binding.emotion.gifIv, bean.getAni_url(), new BitmapCallback() {
            @Override
            public void onResourceReady(GifDrawable gifDrawable) {
                try {
                    // Reach the GIF decoder through reflection to sum the frame delays of one loop
                    Field stateField = GifDrawable.class.getDeclaredField("");
                    stateField.setAccessible(true);

                    Field loaderField = Class.forName("").getDeclaredField("frameLoader");
                    loaderField.setAccessible(true);

                    Field decoderField = Class.forName("").getDeclaredField("gifDecoder");
                    decoderField.setAccessible(true);

                    Class<?> decoderClass = Class.forName("");
                    Object decoder = decoderField.get(loaderField.get(stateField.get(gifDrawable)));
                    Method getDelay = decoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);

                    // Limiting playback to one loop makes the summed delays equal the time the GIF
                    // plays; for example 10 frames of 100 ms give totalTime 1000, and the view
                    // hides after 3000 ms.
                    gifDrawable.setLoopCount(1);
                    int offset = gifDrawable.getFrameCount();
                    int totalTime = 0;
                    for (int i = 0; i < offset; i++) totalTime += (int) getDelay.invoke(decoder, i);

                    binding.emotion.gifIv.postDelayed(() -> {
                        binding.emotion.gifIv.setVisibility(View.GONE);
                    }, totalTime + 2000);

                } catch (Exception e) {
                    // If the lookup fails, the GIF view is hidden straight away rather than kept
                    // on screen.
                    AppLogger.e(e.getMessage());
                    binding.emotion.gifIv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Final step of the SVGA path: when spec icon URLs are present, the already loaded static icon
     * is shown for 2000 ms and then the popup dismisses; with none, it dismisses at once. The URLs
     * are only checked for presence and are not loaded here.
     */
    public final void showSpecIcon(EmoticonBean bean) {
        if (bean.getSpec_icon_urls() == null || bean.getSpec_icon_urls().isEmpty()) {
            dismiss();
        } else {
            binding.emotion.iconIv.setVisibility(View.VISIBLE);
            binding.emotion.iconIv.postDelayed(() -> {
                binding.emotion.iconIv.setVisibility(View.INVISIBLE);
                dismiss();
            }, 2000);
        }
    }

    /**
     * Action stored as the anchor's emotion_tag; calling onDismiss closes the popup that set it.
     */
    public interface DismissAction {
        void onDismiss();
    }
}
