package app.voiceroom.ui

import cn.lannenia.im.bean.keep.HeartRateBean

/**
 * Heart-beat values of the seats, by seat index, from the room's dynamic data.
 */
object HeartRateTracker {
    private val rates = HashMap<Int, Rate>()

    /**
     * Replaces all values; the highest positive one is marked max.
     */
    fun updateHeartRate(bean: HeartRateBean) {
        rates.clear()
        bean.heart_rate_list?.forEachIndexed { index, rate ->
            val text = rate?.heart_rate
            rates[index] = Rate(text, text?.toLongOrNull() ?: 0L, false)
        }
        val top = rates.values.maxOfOrNull { it.rateLong } ?: 0L
        if (top > 0) {
            rates.values.forEach { it.max = it.rateLong == top }
        }
    }

    fun getRate(index: Int): Rate? = rates[index]

    fun rateOf(index: Int): Rate? = getRate(index)

    fun release() {
        rates.clear()
    }
}
