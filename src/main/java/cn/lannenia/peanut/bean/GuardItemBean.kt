/*
 * Holds one ranked guard entry: avatar, nickname, intimacy, rank and uid.
 */
package cn.lannenia.peanut.bean

data class GuardItemBean(
    val avatar: String?,
    val intimacy: Int,
    val nick: String?,
    val rank: Int,
    val uid: Long,
)
