package cn.lannenia.peanut.bean

/**
 * The room's treasure boxes: record_id names this round, sent back to sync it.
 */
class GameBoxBean(var record_id: Long = 0, var boxes: ArrayList<BoxBean>? = null)
