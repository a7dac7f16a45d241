/*
 * Holds one gift-sending record; any of its fields may be null.
 */
package cn.lannenia.peanut.bean.gift

class SendGiftRecordBean(
	val uid: Long?, val nick_name: String?, val avatar: String?, val content: String?, val time: String?,
	val time_str: String?, val mystery: Int?)
