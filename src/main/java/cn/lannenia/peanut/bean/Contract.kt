package cn.lannenia.peanut.bean

/**
 * 与某个用户的契约。
 */
class Contract(val id: Long = 0)
