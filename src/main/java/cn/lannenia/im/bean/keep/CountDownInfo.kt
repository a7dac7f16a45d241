/*
 * Holds one seat's index and user id, listed in CountDownBean's seat_infos.
 */
package cn.lannenia.im.bean.keep

data class CountDownInfo(var index: Int, var uid: Long)
