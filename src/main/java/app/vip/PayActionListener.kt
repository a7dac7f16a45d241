package app.vip

import cn.lannenia.peanut.bean.GoodBean

/**
 * Tells a purchase page that the chosen good or pay channel changed.
 */
interface PayActionListener {
    fun onGoodSelected(good: GoodBean)

    fun onChannelChanged(way: String)
}
