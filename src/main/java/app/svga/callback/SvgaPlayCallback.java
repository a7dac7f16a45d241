/*
 * Adapts SVGACallback with empty bodies for its playback events, so subclasses override only what
 * they need and must implement onQueueEmpty.
 */
package app.svga.callback;

import com.opensource.svgaplayer.SVGACallback;

public abstract class SvgaPlayCallback implements SVGACallback {
    @Override
    public void onFinished() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int i, double v) {

    }

    public abstract void onQueueEmpty();
}
