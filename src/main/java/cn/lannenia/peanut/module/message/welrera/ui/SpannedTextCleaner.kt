package cn.lannenia.peanut.module.message.welrera.ui

import android.text.Spanned

class SpannedTextCleaner : m.a.a.b.a.r.b.a() {
    override fun a(danmaku: m.a.a.b.a.d_2) {
        // Spanned text is replaced with an empty string; plain text is left as it is.
        if (danmaku.c_3 is Spanned) {
            danmaku.c_3 = ""
        }
    }

    override fun a(danmaku: m.a.a.b.a.d_2, fromWorkerThread: Boolean) {}

}
