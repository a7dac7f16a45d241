/*
 * Builds a LivePlayer; the context is accepted but not used.
 */
package im.live.player

import android.content.Context
import im.live.player.config.PlayerConfig

object LivePlayerFactory {
    @JvmStatic
    fun create(context: Context, url: String, config: PlayerConfig): LivePlayer = LivePlayer(url, config)
}
