package cn.lannenia.im.bean.blind

/**
 * Mutable holder pairing an integer status with a long version.
 */
class BlindProgressBean(var status: Int, var version: Long)
