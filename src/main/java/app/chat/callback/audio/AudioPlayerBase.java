package app.chat.callback.audio;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.netease.nimlib.sdk.media.player.AudioPlayer;

/**
 * Plays one audio item at a time: starting another stops the one playing. Subclasses say how an
 * item of theirs (T) gets to a playable file (startPlayback) and may listen to the player
 * themselves (play).
 */
public abstract class AudioPlayerBase<T> {

    public interface PlayCallback {
        void onFinish(AudioItem item);

        default void onPlayStart(AudioItem item) {
        }

        default void onPlayProgress(AudioItem item, long position) {
        }
    }

    public final Context context;
    public AudioPlayer player;
    public AudioItem curItem;
    public PlayCallback callback;
    public int currentIndex;

    public AudioPlayerBase(Context context, boolean earPhone) {
        this.context = context;
    }

    public abstract void startPlayback(long time, T item, PlayCallback callback, int index);

    /**
     * Hooks the callback to the player of the item about to start.
     */
    public void play(AudioItem item, PlayCallback callback) {
        this.callback = callback;
        PlaybackListener listener = new PlaybackListener(player, item);
        listener.setCallback(callback);
        player.setOnPlayListener(listener);
    }

    /**
     * Stops what plays and starts the item; false when it has no file.
     */
    public boolean playItem(AudioItem item, PlayCallback callback, int index, boolean resetState, long delay) {
        if (item == null || TextUtils.isEmpty(item.getPath())) {
            return false;
        }
        stop();
        curItem = item;
        currentIndex = index;
        player = new AudioPlayer(context);
        player.setDataSource(item.getPath());
        play(item, callback);
        player.start(AudioManager.STREAM_MUSIC);
        return true;
    }

    public boolean hasItem() {
        return curItem != null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        AudioPlayer old = player;
        player = null;
        curItem = null;
        if (old != null) {
            old.stop();
        }
    }

    public void onItemCompleted(AudioItem item) {
    }

    /**
     * Hears one player; once another item has started it is no longer active and stays quiet.
     */
    public class PlaybackListener implements AudioPlayer.OnPlayListener {
        public final AudioPlayer listenPlayer;
        public final AudioItem item;
        public PlayCallback callback;

        public PlaybackListener(AudioPlayer player, AudioItem item) {
            this.listenPlayer = player;
            this.item = item;
        }

        public void setCallback(PlayCallback callback) {
            this.callback = callback;
        }

        public boolean isActive() {
            return listenPlayer == player && item == curItem;
        }

        @Override
        public void onPrepared() {
            if (isActive() && callback != null) {
                callback.onPlayStart(item);
            }
        }

        @Override
        public void onCompletion() {
            if (!isActive()) {
                return;
            }
            onItemCompleted(item);
            if (callback != null) {
                callback.onFinish(item);
            }
            release();
        }

        @Override
        public void onInterrupt() {
            if (isActive()) {
                release();
            }
        }

        @Override
        public void onError(String error) {
            if (isActive()) {
                release();
            }
        }

        @Override
        public void onPlaying(long position) {
            if (isActive() && callback != null) {
                callback.onPlayProgress(item, position);
            }
        }
    }
}
