/*
 * Holds the leading and main guard rank lists, plus whether more entries follow.
 */
package cn.lannenia.peanut.bean

data class GuardListWrapper(
    val front_rank_list: List<GuardItemBean>?,
    val rank_list: List<GuardItemBean>?,
    val has_next: Boolean,
)
