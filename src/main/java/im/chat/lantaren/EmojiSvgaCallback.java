package im.chat.lantaren;

import android.view.View;

import h.o.a.c;

/**
 * Only a() acts: it swaps the SVGA view back to the static icon. The other callbacks do nothing.
 */
public class EmojiSvgaCallback implements c {
    public final EmojiSvgaListener listener;

    public EmojiSvgaCallback(EmojiSvgaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void a() {
        listener.fallbackView.setVisibility(View.VISIBLE);
        listener.svgaView.setVisibility(View.GONE);
    }

    @Override
    public void a(int i, double v) {

    }

    @Override
    public void b() {

    }
}
