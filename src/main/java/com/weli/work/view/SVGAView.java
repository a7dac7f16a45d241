/*
 * Stacks a full-size SVGAImageView, set to one loop, under a centered nick TextView. play applies
 * the bean's scale type and nick, attaches the playback callback, then decodes the animation from
 * svga_url. On success the load callback gets the entity before the image view starts it. On
 * failure only the load callback hears of it.
 */
package com.weli.work.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import app.image.callback.GifCallback;
import cn.lannenia.common.bean.SVGADialogBean;

/**
 * Plays one SVGA animation over what is below it, with the sender's nick name when there is one.
 * The load is reported to the GifCallback, the playback to the SVGACallback.
 */
public class SVGAView extends FrameLayout {
    private final SVGAImageView imageView;
    private final TextView nickView;

    public SVGAView(Context context) {
        super(context);
        imageView = new SVGAImageView(context);
        // A loop count of 1 plays each decoded animation through once.
        imageView.setLoops(1);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nickView = new TextView(context);
        addView(nickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The animations play without sound, so there is nothing to mute.
     */
    public void setMuted(boolean muted) {
    }

    public void play(SVGADialogBean bean, SVGACallback playCallback, GifCallback loadCallback) throws MalformedURLException {
        imageView.setScaleType(bean.scaleType);
        nickView.setText(bean.nick);
        // An empty or null nick hides the label instead of leaving a blank view on top.
        nickView.setVisibility(TextUtils.isEmpty(bean.nick) ? GONE : VISIBLE);
        imageView.setCallback(playCallback);
        // new URL throws MalformedURLException before decoding starts, but only after the nick and
        // the callback have been applied.
        new SVGAParser(getContext()).decodeFromURL(new URL(bean.svga_url), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                loadCallback.onLoaded(videoItem);
                imageView.setVideoItem(videoItem);
                imageView.startAnimation();
            }

            @Override
            public void onError() {
                loadCallback.onLoadFailed();
            }
        });
    }

    /**
     * The dialog's dismiss calls this to halt playback.
     */
    public void stopAnimation() {
        imageView.stopAnimation();
    }
}
