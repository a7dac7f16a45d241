/*
 * SVGA playback listener that acts only on finish: it hands the popup and bean from its
 * VideoLoadCallback to showSpecIcon, which shows the icon briefly and dismisses.
 */
package app.popup.emoticon;

import com.opensource.svgaplayer.SVGACallback;

public class VideoPlayCallback implements SVGACallback {
    public final VideoLoadCallback loadCallback;

    public VideoPlayCallback(VideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onFinished() {
        EmoticonPopup.showSpecIconOf(loadCallback.popup, loadCallback.bean);
    }

    @Override
    public void onStep(int i, double v) {

    }
}
