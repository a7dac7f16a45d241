package cn.lannenia.peanut.bean

/**
 * One tab of the home page: tab is QCHAT, ROOM or ACCOMPANY; select 1 marks the tab shown first.
 */
class HomeControlItem(val tab: String, val title: String, val select: Int = 0)
