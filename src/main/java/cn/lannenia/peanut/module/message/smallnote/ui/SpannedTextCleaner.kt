/*
 * Acts as a danmaku cache proxy that, when resources are released, drops styled Spanned text by
 * replacing it with an empty string.
 */
package cn.lannenia.peanut.module.message.smallnote.ui

import android.text.Spanned
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

class SpannedTextCleaner : BaseCacheStuffer.Proxy() {
    override fun releaseResource(danmaku: BaseDanmaku) {
        if (danmaku.text is Spanned) {
            danmaku.text = ""
        }
    }

    /**
     * No preparation is done before drawing.
     */
    override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {}

}
