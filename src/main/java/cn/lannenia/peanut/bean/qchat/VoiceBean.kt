/*
 * Voice clip metadata plus mutable playback fields; isPlay starts false.
 */
package cn.lannenia.peanut.bean.qchat

class VoiceBean(
    val content_md5: String? = "",
    val content_size: Long,
    var voice_duration: Long,
    val voice_url: String? = "",
    var isPlay: Boolean = false,
    var currentDuration: Int
)
