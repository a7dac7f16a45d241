package cn.lannenia.peanut.bean

/**
 * The answer to opening a room red packet: status 0 is expired; amount is the diamonds grabbed.
 */
class OpenRedPacketInfoBean(var status: Int = 0, var amount: Int = 0)
