package cn.lannenia.peanut.bean

/**
 * What an opened treasure box gave: the gift's name and icon and how many.
 */
class BoxRewardBean(var name: String? = null, var icon: String? = null, var count: Int? = null)
