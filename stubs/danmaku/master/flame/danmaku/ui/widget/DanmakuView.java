// Stand-in for DanmakuFlameMaster (a renderer, not rebuilt): a view that keeps the danmaku added to it and the
// play clock (start, pause, resume), reports itself prepared, and shows or hides them; it draws
// nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View implements IDanmakuView {
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private DrawHandler.Callback callback;
    private boolean danmakuVisible = true;
    private long startedAt = -1;
    private long pausedAt = -1;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /**
     * The parser and config are ignored, and the callback's prepared() is only posted to the
     * view's queue; of the callback's methods, only prepared() is ever called in this stub.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        pausedAt = -1;
    }

    public void pause() {
        if (startedAt >= 0 && pausedAt < 0) pausedAt = SystemClock.uptimeMillis();
    }

    public void resume() {
        if (pausedAt >= 0) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
        }
    }

    public void release() {
        danmakus.clear();
        startedAt = -1;
        pausedAt = -1;
    }

    /** Milliseconds played since start, not counting pauses. */
    public long getCurrentTime() {
        if (startedAt < 0) return 0;
        return (pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.add(item);
    }

    public void show() {
        danmakuVisible = true;
    }

    public void hide() {
        danmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }
}
