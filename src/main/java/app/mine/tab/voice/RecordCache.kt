/*
 * Plays one audio file by wrapping its path in an AudioItem and passing it, with callback and
 * duration, to the inherited playItem.
 */
package app.mine.tab.voice

import android.content.Context
import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase
import app.chat.callback.audio.AudioPlayerBase.PlayCallback

class RecordCache(mContext: Context) : AudioPlayerBase<String>(mContext, false) {

    override fun startPlayback(duration: Long, path: String, callback: PlayCallback, fav: Int) {
        playItem(object : AudioItem {
            // Not an override; a null item compares as an empty path.
            fun isSameItem(other: AudioItem?): Boolean {
                val path2 = other?.path ?: ""
                return path2 == path
            }

            override fun getPath(): String = path
        }, callback, fav, true, duration)
    }
}
