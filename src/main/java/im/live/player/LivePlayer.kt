/*
 * The NELivePlayer is created on the first start() and reused until stop() releases it, after
 * which start() builds a fresh one; isPlaying follows the last call, and the listener set by
 * setPlayerListener supplies the mute state at each start.
 */
package im.live.player

import com.netease.neliveplayer.sdk.NELivePlayer
import im.live.player.config.BufferStrategy
import im.live.player.config.PlayerConfig
import im.live.player.listener.PlayerStateListener

/**
 * Plays a pulled (RTMP) room stream through NELivePlayer.
 */
class LivePlayer(private val url: String, private val config: PlayerConfig) {
    private var player: NELivePlayer? = null
    private var listener: PlayerStateListener? = null
    private var syncListener: NELivePlayer.OnCurrentSyncContentListener? = null
    var isPlaying = false
        private set

    fun setPlayerListener(listener: PlayerStateListener, register: Boolean) {
        this.listener = if (register) listener else null
    }

    fun setSyncContentListener(listener: NELivePlayer.OnCurrentSyncContentListener, register: Boolean) {
        syncListener = if (register) listener else null
        // This registers on a live player whatever syncContent says; with no player yet, start()
        // registers it only when syncContent is set.
        player?.registerPlayerCurrentSyncContentListener(syncListener)
    }

    fun start() {
        val current = player ?: NELivePlayer.create().also {
            it.setHardwareDecoder(config.hardwareDecode)
            it.setBufferStrategy(if (config.bufferStrategy == BufferStrategy.FAST) 1 else 2)
            it.setShouldAutoplay(config.autoStart)
            it.setDataSource(url)
            if (config.syncContent) {
                it.registerPlayerCurrentSyncContentListener(syncListener)
            }
            it.prepareAsync()
            player = it
        }
        // With no listener attached, muted reads false and playback starts with sound.
        current.setMute(listener?.muted == true)
        current.start()
        isPlaying = true
    }

    fun pause(byUser: Boolean) {
        player?.pause()
        isPlaying = false
    }

    fun resume(byUser: Boolean) {
        player?.start()
        // Before start or after stop there is no player, so isPlaying stays false.
        isPlaying = player != null
    }

    fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    fun stop() {
        player?.release()
        player = null
        isPlaying = false
    }
}
