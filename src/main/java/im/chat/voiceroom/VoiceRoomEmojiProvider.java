/*
 * Shows a voice-room emoji message. The static icon is always loaded. When the emoji has special
 * icon URLs and its attachment is still marked isFirst, the icon is hidden and the animation plays
 * once in the GIF, Lottie or SVGA view, chosen by ani_type. The isFirst flag on the attachment is
 * the state shared between binds: clearing it keeps later binds of the same message static. The
 * GIF and Lottie branches, and SVGA set-up errors, end by making the static icon visible again.
 */
package im.chat.voiceroom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoaderHolder;
import app.image.callback.BitmapCallback;
import app.im.message.item.base.VoiceRoomUserProvider;
import app.im.chat.util.log.file.AppLogger;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.EmoticonBean;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.load.resource.gif.GifDrawable;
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

public class VoiceRoomEmojiProvider extends VoiceRoomUserProvider {

    @Override
    public int getContentType() {
        return R.layout.item_message_voice_room_emoji;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // The four views come from one row layout; a recycled row can still carry visibilities set
        // while it showed an earlier message.
        LottieAnimationView imageView1 = helper.getView(R.id.emotion_lottie);
        SVGAImageView imageView2 = helper.getView(R.id.emotion_svga);
        ImageView imageView3 = helper.getView(R.id.emotion_gif);
        ImageView imageView = helper.getView(R.id.emotion_iv);
        // Only ChatRoomEmojiAttachment is handled; any other command, or a null emoji, leaves the
        // row's views as they were.
        final IAttachmentBean mCommand = CommandAttachmentUtil.getCommand(item);
        if (mCommand instanceof ChatRoomEmojiAttachment) {
            ChatRoomEmojiAttachment emojiWrapper = (ChatRoomEmojiAttachment) mCommand;
            EmoticonBean emoticonBean = emojiWrapper.emoji;
            if (emoticonBean != null) {
                // The static icon is loaded even when an animation will play, so it is ready to be
                // revealed when the animation ends.
                ImageLoaderHolder.getInstance().loadImage(mContext, imageView, emoticonBean.getIcon_url());
                // Both conditions must hold. For example, binding the same message again after
                // scrolling finds isFirst false and falls to the else branch, which shows only the
                // static icon.
                if (!(emoticonBean.getSpec_icon_urls() == null || emoticonBean.getSpec_icon_urls().isEmpty()) && emojiWrapper.isFirst) {
                    imageView.setVisibility(View.GONE);
                    // Cleared before the animation starts, so any later bind takes the static
                    // branch even while this animation is still playing.
                    emojiWrapper.isFirst = false;
                    if (TextUtils.equals("GIF", emoticonBean.getAni_type())) {
                        //gif动画
                        imageView3.setVisibility(View.VISIBLE);
                        ImageLoaderHolder.getInstance().load(mContext, imageView3, emoticonBean.getAni_url(), new BitmapCallback() {

                            @Override
                            public void onResourceReady(GifDrawable resource) {
                                try {
                                    // Walks GifDrawable.state, then GifState.frameLoader, then
                                    // GifFrameLoader.gifDecoder to reach the decoder's
                                    // getDelay(int). A missing field or method throws, and the
                                    // catch below handles it.
                                    Field field = GifDrawable.class.getDeclaredField("state");
                                    field.setAccessible(true);
                                    Field field2 = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                    field2.setAccessible(true);
                                    Field field3 = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                    field3.setAccessible(true);
                                    Class<?> cls = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                    Object object = field.get(resource);
                                    Object gifDecoder = field3.get(field2.get(object));
                                    Method getDelay = cls.getDeclaredMethod("getDelay", Integer.TYPE);
                                    getDelay.setAccessible(true);
                                    //设置循环播放多少次，参数填1时只能播放一次
                                    int loopCount = 1;
                                    // Playing once makes the summed frame delays equal the time
                                    // the GIF is on screen.
                                    resource.setLoopCount(loopCount);
                                    //帧数
                                    int frameCount = resource.getFrameCount();
                                    int delay = 0;
                                    // Example: three frames of 100, 100 and 200 ms give a delay of
                                    // 400, after which the GIF view is hidden and the icon shown.
                                    for (int i = 0; i < frameCount; i++) {
                                        delay += (int) getDelay.invoke(gifDecoder, i);
                                    }
                                    imageView3.postDelayed(() -> {
                                        imageView3.setVisibility(View.GONE);
                                        imageView.setVisibility(View.VISIBLE);
                                    }, delay);
                                } catch (Exception e) {
                                    // Any reflection or invoke failure skips the timed swap and
                                    // shows the icon at once.
                                    AppLogger.error(e.getMessage());
                                    imageView3.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else if (TextUtils.equals("LOTTIE", emoticonBean.getAni_type())) {
                        // The Lottie JSON is fetched with a new OkHttpClient on each first bind.
                        Request request = new Request.Builder().url(emoticonBean.getAni_url()).build();
                        new OkHttpClient().newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // OkHttp callbacks run off the main thread, so the visibility
                                // change is posted to the view.
                                imageView.post(() -> imageView.setVisibility(View.VISIBLE));
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    if (response.body() == null) {
                                        imageView.post(() -> imageView.setVisibility(View.VISIBLE));
                                    } else {
                                        // The second argument is Lottie's cache key, so the
                                        // animation URL keys the parsed composition.
                                        LottieCompositionFactory.fromJsonString(response.body().string(), emoticonBean.getAni_url()).addListener(composition -> {
                                            if (composition == null) {
                                                imageView.setVisibility(View.VISIBLE);
                                            } else {
                                                imageView1.setVisibility(View.VISIBLE);
                                                imageView1.setComposition(composition);
                                                imageView1.playAnimation();
                                                // The end listener only makes the static icon
                                                // visible again; the Lottie view's own visibility is
                                                // left unchanged.
                                                imageView1.addAnimatorListener(new LottieEndListener(this, imageView));
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    // This catches errors from reading the body or from parsing;
                                    // the icon is posted back to visible.
                                    AppLogger.error(e.getMessage());
                                    imageView.post(() -> imageView.setVisibility(View.VISIBLE));
                                }
                            }
                        });
                    } else if (TextUtils.equals("SVGA", emoticonBean.getAni_type())) {
                        try {
                            //SVGA动画
                            SVGAParser.Companion.shareParser().decodeFromURL(new URL(emoticonBean.getAni_url()), new EmojiSvgaListener(this, imageView2, imageView), null);
                        } catch (Exception e) {
                            AppLogger.error(e.getMessage());
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Resets all three animation views, because a recycled holder may still show
                    // another message's animation view.
                    imageView.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int viewType() {
        return 40;
    }
}
