package app.mine.tab.voice

import android.content.Context
import app.chat.callback.player.AudioItem
import app.chat.callback.player.AudioPlayerBase
import app.chat.callback.player.AudioPlayerBase.PlayCallback

class RecordCache(mContext: Context) : AudioPlayerBase<String>(mContext, false) {

    override fun play(duration: Long, path: String, callback: PlayCallback, fav: Int) {
        super.play(object : AudioItem {
            // A null item compares as an empty path. Two items match only when their paths are
            // equal.
            override fun isSameItem(other: AudioItem?): Boolean {
                val path2 = other?.path ?: ""
                return path2 == path
            }

            override fun getPath(): String = path
        }, callback, fav, true, duration)
    }
}
