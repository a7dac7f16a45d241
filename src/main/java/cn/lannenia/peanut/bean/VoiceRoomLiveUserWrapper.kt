/*
 * Response wrapper holding the list of live users; the list may be null.
 */
package cn.lannenia.peanut.bean

data class VoiceRoomLiveUserWrapper(
    val content: ArrayList<VoiceRoomLiveUserBean>?
)
