/*
 * Immutable topic record; id is required, all other fields default to empty or zero.
 */
package cn.lannenia.peanut.bean

class TopicsBean(
    val cover: String? = "", val desc: String? = "", val hot: Int = 0,
    val id: Long, val title: String? = ""
)
