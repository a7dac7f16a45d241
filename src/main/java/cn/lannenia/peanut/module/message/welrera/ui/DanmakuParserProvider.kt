package cn.lannenia.peanut.module.message.welrera.ui

/**
 * Passed to binding.danmaKu.a together with mDanmakuContext in initDanmaku.
 */
class DanmakuParserProvider : m.a.a.b.b.a() {
    override fun e(): m.a.a.b.a.l_2 = m.a.a.b.a.r.f_2()
}
