/*
 * Describes a price setting: its type, its options, and the currently chosen value and tip.
 */
package cn.lannenia.peanut.bean

data class PriceConfig(
    val desc_tip: String?,
    val price_type: String?,
    val price_options: List<PriceOption>?,
    var current_value_tip: String?,
    var current_value: String?,
)
