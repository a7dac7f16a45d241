/*
 * Handles the result of parsing an SVGA emoji. On success it shows the animated view, plays it,
 * and attaches an EmojiSvgaCallback that switches back to the static fallback image when playback
 * finishes. On a parse error it only makes the fallback image visible.
 */
package im.chat.voiceroom;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class EmojiSvgaListener implements SVGAParser.ParseCompletion {

    public final SVGAImageView svgaView;
    public final ImageView fallbackView;

    public EmojiSvgaListener(VoiceRoomEmojiProvider emojiProvider, SVGAImageView svgaView, ImageView fallbackView) {
        this.svgaView = svgaView;
        this.fallbackView = fallbackView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setVideoItem(videoItem);
        svgaView.startAnimation();
        svgaView.setCallback(new EmojiSvgaCallback(this));
    }

    @Override
    public void onError() {
        fallbackView.setVisibility(View.VISIBLE);
    }
}
