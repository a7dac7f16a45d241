/*
 * A titled group holding an optional list of CategoryItem entries.
 */
package cn.lannenia.peanut.bean.qchat

data class Category(
    val items: List<CategoryItem>?,
    val title: String
) {
}
