/*
 * Keeps unexpired gift titles keyed by their i value and drops each one when its end time passes.
 * scheduleGiftTitles stores a title, reports it to the callback as event 2 and posts a delayed
 * handler message, whose handling removes the entry and reports event 2 again. clear cancels
 * pending expiries but keeps the callback.
 */
package app.voiceroom.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import cn.lannenia.im.bean.keep.GiftTitle

object GiftTitleCache {
    private val gifts = LinkedHashMap<Int, GiftTitle>()
    private var callback: VoiceRoomView2? = null

    fun setCallback(iViewVoiceRoomCallback: VoiceRoomView2) {
        callback = iViewVoiceRoomCallback;
    }

    fun clearCallback() {
        callback = null
    }

    fun scheduleGiftTitles(list: List<GiftTitle>?) {
        if (list == null) return
        val currentTimeMillis = System.currentTimeMillis()
        for (title in list) {
            // tet is read as seconds, so a tet*1000 that is 5000 ms past now gives a 5000 ms
            // delay, and titles already past are skipped.
            val timeLeft = title.tet * 1000 - currentTimeMillis
            if (timeLeft > 0) {
                gifts[title.i] = title
                callback?.onRoomEvent(
                    2,
                    title
                )
                // Cancels any earlier countdown for the same i, so a rescheduled title expires
                // only once, at its new time.
                countdownHandler.removeMessages(title.i)
                countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage().apply {
                    what = title.i
                    obj = title
                }, timeLeft)
            }
        }
    }

    fun getGiftTitle(level: Int): GiftTitle? {
        return gifts[level]
    }

    @SuppressLint("HandlerLeak")
    private val countdownHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            gifts.remove(msg.what)
            callback?.onRoomEvent(
                2,
                msg.obj
            )
        }
    }

    fun clear() {
        countdownHandler.removeCallbacksAndMessages(null)
        gifts.clear()
    }
}
