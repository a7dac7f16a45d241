package im.chat.voiceroom;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Only onFinished acts: it swaps the SVGA view back to the static icon. The other callbacks do nothing.
 */
public class EmojiSvgaCallback implements SVGACallback {
    public final EmojiSvgaListener listener;

    public EmojiSvgaCallback(EmojiSvgaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        listener.fallbackView.setVisibility(View.VISIBLE);
        listener.svgaView.setVisibility(View.GONE);
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }
}
