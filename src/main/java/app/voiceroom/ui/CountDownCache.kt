package app.voiceroom.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import cn.lannenia.im.bean.keep.CountDownInfo
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

/**
 * 倒计时缓存:
 * @des 语音房用户倒计时, 每秒递减一次
 */
object CountDownCache {
    private var listener: VoiceRoomView2? = null

    /**
     * Handler() binds to the Looper of the thread that first touches this object, so that thread
     * must have one.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each message maps uid to the value expected at this tick. The same map is reused for
            // the next message.
            val map = msg.obj as? HashMap<Long, Int> ?: return
            if (map.isEmpty()) return

            val iterator = map.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val currentCount = countdowns[entry.key]
                val receivedCount = entry.value

                // A mismatch means another chain already ticked this uid or it was cleared, so
                // each uid is decremented by one chain only.
                if (currentCount == null || currentCount != receivedCount || currentCount <= 0) {
                    iterator.remove()
                } else {
                    // With times 3 the value goes 2, 1, 0 over three seconds. The fourth tick
                    // drops it, and 0 stays stored.
                    val nextCount = currentCount - 1
                    countdowns[entry.key] = nextCount
                    map[entry.key] = nextCount
                }
            }

            listener?.clearMessages()
            if (map.isEmpty()) return
            val message = Message.obtain().apply {
                obj = map
            }
            sendMessageDelayed(message, 1000)
        }
    }

    private val countdowns: MutableMap<Long, Int> = mutableMapOf()

    fun setListener(view2: VoiceRoomView2?) {
        listener = view2
    }

    fun clear() {
        countdowns.clear()
        handler.removeCallbacksAndMessages(null)
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Restarting overwrites existing counts, and the first tick comes after 1 s.
     */
    fun startCountDown(list: List<CountDownInfo>?, times: Int) {
        if (list.isNullOrEmpty()) return

        val map = hashMapOf<Long, Int>()
        list.forEach { info ->
            countdowns[info.uid] = times
            map[info.uid] = times
        }
        listener?.clearMessages()
        val message = Message.obtain().apply {
            obj = map
        }
        handler.sendMessageDelayed(message, 1000)
    }

    fun getRemaining(id: Long): Int? {
        // Returns -1 when the uid has no countdown and never returns null.
        return countdowns.takeIf { it.containsKey(id) }?.get(id) ?: -1
    }

    /**
     * A null or empty seat list clears everything. Otherwise unseated uids are dropped and stop at
     * their next tick.
     */
    fun retainSeatUsers(seatList: List<VoiceRoomSeat?>?) {
        if (countdowns.isEmpty()) return
        if (seatList == null || seatList.isEmpty()) {
            clear()
            return
        }
        val iterator = countdowns.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val hasSeat = seatList.any { it?.user?.uid == entry.key }
            if (!hasSeat) {
                iterator.remove()
            }
        }
    }
}
