/*
 * Holds the optional home tab list and the pretty-shop entry flag, which defaults to 0.
 */
package cn.lannenia.peanut.bean

class HomeControlBean(
    var home_tabs: List<HomeControlItem>? = null,
    val show_pretty_shop_enter: Int = 0
)
