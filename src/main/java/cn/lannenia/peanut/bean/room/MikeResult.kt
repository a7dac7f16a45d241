package cn.lannenia.peanut.bean.room

/**
 * Answer of a seat operation: the seat it ended on (-1 when none).
 */
class MikeResult(val expect_mike: Int = -1)
