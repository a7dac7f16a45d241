package im.live.player.listener

import im.live.player.LivePlayer

/**
 * Follows one player; keeps the mute state across the players it is given.
 */
open class PlayerStateListener {
    private var player: LivePlayer? = null
    var muted = false
        private set

    open fun setPlayer(player: LivePlayer?) {
        this.player = player
        player?.setMute(muted)
    }

    open fun setMute(mute: Boolean) {
        muted = mute
        player?.setMute(mute)
    }
}
