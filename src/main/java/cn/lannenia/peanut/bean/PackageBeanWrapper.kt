/*
 * Wraps one backpack item with an optional tip, decoration strings and an income background; every
 * field may be null.
 */
package cn.lannenia.peanut.bean

import cn.lannenia.common.bean.IncomeBG

data class PackageBeanWrapper(
    val back_pack_data_item: PackageBean?,
    val tip_msg: String?,
    val avatar_dress: String?,
    val income_animation: String?,
    val trend_background: String?,
    val income_bg: IncomeBG?
)
