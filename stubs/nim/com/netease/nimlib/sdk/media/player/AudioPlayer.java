// Stand-in for the NetEase IM SDK: a voice player with no speaker. Starting it reports prepared,
// and it finishes on the main looper's next turn.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Ignores the context and the stream type it is given, and never calls onPlaying, so no position
 * is ever reported; the SDK's player plays the file through Android audio and reports its progress
 * while playing.
 */
public class AudioPlayer {
    public interface OnPlayListener {
        void onPrepared();

        void onCompletion();

        void onInterrupt();

        void onError(String error);

        void onPlaying(long curPosition);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private String dataSource;
    private OnPlayListener listener;
    private boolean playing;

    public AudioPlayer(Context context) {
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void start(int audioStreamType) {
        if (dataSource == null) {
            if (listener != null) {
                listener.onError("no data source");
            }
            return;
        }
        playing = true;
        if (listener != null) {
            listener.onPrepared();
        }
        handler.post(completion);
    }

    public void stop() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(completion);
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    private void complete() {
        playing = false;
        if (listener != null) {
            listener.onCompletion();
        }
    }
}
