/*
 * Only isSelect is mutable, and it starts false; all other fields are fixed.
 */
package cn.lannenia.peanut.bean

data class GiftBox(
    val diamond: Int,
    val gift_id: Long,
    val icon: String?,
    val title: String?,
    val type: String?,
    var isSelect: Boolean = false
)
