package cn.lannenia.peanut.module.message.smallnote.ui

import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

/**
 * Passed to binding.danmaKu.prepare together with mDanmakuContext in initDanmaku.
 */
class DanmakuParserProvider : BaseDanmakuParser() {
    override fun parse(): IDanmakus = Danmakus()
}
