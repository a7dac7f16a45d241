package app.popup.emoticon;

import h.o.a.c;

public class VideoPlayCallback implements c {
    public final VideoLoadCallback loadCallback;

    public VideoPlayCallback(VideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a() {
        EmoticonPopup.showSpecIconOf(loadCallback.popup, loadCallback.bean);
    }

    @Override
    public void a(int i, double v) {

    }
}
