/*
 * Keeps one shared AudioPlayer that plays one URL at a time and reports to one PlayerCallback. On
 * first use, play creates the player and wires its listeners and a network observer. Later calls
 * reset the player to switch sources, and every call then sets the media. PreparedListener starts
 * playback and a progress task that reports every 250 ms through the main handler. stop tears the
 * player down, while release only resets it for reuse. The observer pauses playback on status 1.
 */
package app.common.ui

import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import app.App
import app.chat.im.ChatManager
import com.netease.nimlib.sdk.Observer
import com.devbrackets.android.exomedia.AudioPlayer
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener

/**
 * 包装播放器，处理切换资源或回收
 */
object MediaPlayerManager {
    private var player: AudioPlayer? = null
    private var callback: PlayerCallback? = null
    private var url: String? = null
    private var prepared = false
    /**
     * Handler() binds to the looper of the thread that first touches this object, so that first
     * access must be on the main thread for progress callbacks to run there.
     */
    private val mainHandler = Handler()
    private val progressTask = ProgressTask()

    private var allowPlay = true

    fun getUrl(): String? {
        return url
    }

    fun isPrepared(): Boolean {
        return prepared
    }

    fun play(url: String?, callback: PlayerCallback?) {
        // A URL equal to the current one returns at once, so repeating play does not restart
        // playback; two nulls also count as equal.
        if (TextUtils.equals(url, this.url)) {
            return
        }
        stopProgress()
        if (this.player == null) {
            // With no player yet, a null or empty URL does nothing.
            if (url.isNullOrEmpty()) {
                return
            }
            val player = AudioPlayer(App.getContext())
            this.player = player
            player.setOnPreparedListener(PreparedListener(player))
            player.setOnCompletionListener(CompletionListener)
            player.setOnErrorListener(ErrorListener)
            // 注册监听
            ChatManager.getInstance().observe(networkObserver, true)
        } else {
            this.player!!.reset()
            prepared = false
            // release() unregistered the observer and cleared url; register it again
            if (this.url == null) {
                ChatManager.getInstance().observe(networkObserver, true)
            }
            // The previous callback gets onSwitch before it is replaced below.
            this.callback?.onSwitch()
        }
        // Only a non-empty URL is stored with its callback. onStart fires right after setMedia,
        // before preparation completes.
        if (!url.isNullOrEmpty()) {
            this.url = url
            this.callback = callback
            // 设置资源即准备资源，完成后回调PreparedListener
            player!!.setMedia(Uri.parse(url))
            this.callback?.onStart()
        }
    }

    fun clearUrl() {
        this.url = ""
    }

    fun startProgress() {
        mainHandler.post(progressTask)
    }

    fun stopProgress() {
        mainHandler.removeCallbacks(progressTask)
    }

    fun stop() {
        prepared = false
        stopProgress()
        // The callback gets onCompletion before it is dropped, and allowPlay goes back to true for
        // the next player.
        callback?.onCompletion()
        if (this.player != null) {
            player?.stop()
            player?.release()
        }
        url = null
        allowPlay = true
        this.player = null
        this.callback = null
        // 取消监听
        ChatManager.getInstance().observe(networkObserver, false)
    }

    fun release() {
        prepared = false
        player?.reset()
        url = null
        stopProgress()
        callback?.onCompletion()
        callback = null
        // 取消监听
        ChatManager.getInstance().observe(networkObserver, false)
    }

    private class ProgressTask : Runnable {
        override fun run() {
            val player = player ?: return
            try {
                callback?.onProgress(player.currentPosition, player.duration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reschedules itself every 250 ms until stopProgress removes it. A null player ends
            // the loop without rescheduling.
            mainHandler.postDelayed(this, 250)
        }
    }

    class PreparedListener constructor(val player: AudioPlayer) : OnPreparedListener {
        override fun onPrepared() {
            player.start()
            startProgress()
            callback?.onPrepared()
            // prepared becomes true only after start and onPrepared have run.
            prepared = true
        }
    }

    object CompletionListener : OnCompletionListener {
        override fun onCompletion() {
            callback?.onCompletion()
            stopProgress()
            prepared = false
        }
    }

    object ErrorListener : OnErrorListener {
        override fun onError(exception: Exception?): Boolean {
            callback?.onError()
            stopProgress()
            prepared = false
            return false
        }
    }

    private val networkObserver = Observer<Int> { t ->
        if (t == 0) {
            // allowPlay is false only after a status-1 pause, so status 0 restarts only a player
            // that was paused that way.
            if (!allowPlay) {
                player?.start()
            }
        } else if (t == 1) {
            player?.pause()
            allowPlay = false
        }
    }

}
