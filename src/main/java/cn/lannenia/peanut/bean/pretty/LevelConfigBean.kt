/*
 * A level entry; order defaults to 0, and level and desc default to empty.
 */
package cn.lannenia.peanut.bean.pretty

class LevelConfigBean(
    val order: Int? = 0,
    val level: String? = "",
    val desc: String? = ""
) {
}
