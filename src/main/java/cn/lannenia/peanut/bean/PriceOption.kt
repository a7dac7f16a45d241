/*
 * One selectable price choice: full and short name, value, and a warning tip.
 */
package cn.lannenia.peanut.bean

data class PriceOption(
    val name: String?,
    val select_warn_tip: String?,
    val value: String?,
    val short_name: String?
)
