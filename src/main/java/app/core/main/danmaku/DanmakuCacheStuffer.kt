package app.core.main.danmaku

import android.content.Context
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

/**
 * Draws the hint danmaku of the note publishing screen into the danmaku cache. The danmaku view
 * (a stand-in that draws nothing) asks it for nothing, so it only takes the screen's context.
 */
class DanmakuCacheStuffer(context: Context) : BaseCacheStuffer()
