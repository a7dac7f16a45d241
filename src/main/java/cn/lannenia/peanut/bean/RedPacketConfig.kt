package cn.lannenia.peanut.bean

import java.math.BigDecimal

/**
 * Private red packet settings: the fee rate (cost), the sender's money in cents, how many diamonds
 * one unit of money buys, and the rule text.
 */
class RedPacketConfig(
    var cost: String = "", var money: BigDecimal = BigDecimal.ZERO, var money_to_diamonds: Int = 0,
    var desc: String? = null
)
