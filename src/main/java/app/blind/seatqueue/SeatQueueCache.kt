/*
 * Process-wide in-memory map from a string key to a SeatQueueBean; putting an existing key
 * replaces its entry.
 */
package app.blind.seatqueue

import cn.lannenia.peanut.bean.room.blind.SeatQueueBean

object SeatQueueCache {

    private val seatQueues = HashMap<String, SeatQueueBean>()

    fun putSeatQueue(cacheKey: String, cacheSeatQueueBean: SeatQueueBean) {
        seatQueues[cacheKey] = cacheSeatQueueBean
    }

    /**
     * Returns the live map, so a caller's changes affect the cache.
     */
    fun getSeatQueues(): HashMap<String, SeatQueueBean> {
        return seatQueues
    }

    fun getSeatQueue(queueKey: String): SeatQueueBean? {
        return seatQueues[queueKey]
    }

    fun clearSeatQueues() {
        seatQueues.clear()
    }
}
