package im.chat.lantaren;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import h.o.a.h_2;
import h.o.a.k_2;

/**
 * Receives the parsed SVGA item. On success it shows and plays the SVGA view; on failure it shows
 * the static icon instead.
 */
public class EmojiSvgaListener implements h_2.d_2 {

    public final SVGAImageView svgaView;
    public final ImageView fallbackView;

    public EmojiSvgaListener(LantaRenEmojiProvider emojiProvider, SVGAImageView svgaView, ImageView fallbackView) {
        this.svgaView = svgaView;
        this.fallbackView = fallbackView;
    }

    @Override
    public void a(k_2 videoItem) {
        svgaView.setVisibility(View.VISIBLE);
        svgaView.setVideoItem(videoItem);
        svgaView.f();
        // The callback holds this listener to reach both views when playback reports back.
        svgaView.setCallback(new EmojiSvgaCallback(this));
    }

    @Override
    public void c() {
        fallbackView.setVisibility(View.VISIBLE);
    }
}
