package cn.lannenia.peanut.bean

/** A trend topic that a post can join: its id, title and heat (how many posts it has). */
data class TopicInfoBean(val id: Long, val title: String = "", val hot: Int)
