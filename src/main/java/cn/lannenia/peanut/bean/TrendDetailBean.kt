/*
 * Pairs an optional author with optional content; both default to null.
 */
package cn.lannenia.peanut.bean

class TrendDetailBean(
    val author: AuthorBean? = null,
    val content: ContentBean? = null
)
