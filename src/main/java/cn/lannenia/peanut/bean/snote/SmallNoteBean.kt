/*
 * A small note with its sender, text or voice content and size; the var fields hold playback
 * progress and greeting state that the list can change after loading.
 */
package cn.lannenia.peanut.bean.snote

class SmallNoteBean(
    val age: Int,
    val avatar: String? = "",
    val content_md5: String? = "",
    val content_size: Long?,
    val count: Int = 0,
    val id: Long,
    val nick_name: String? = "",
    val sex: Int,
    val text_content: String? = "",
    val uid: Long,
    val voice_duration: Long = 0L,
    val voice_url: String? = "",
    var isPlaying: Boolean = false,
    var currentPlayProgress: Int,
    var hasGreetSuccess: Boolean = false, // 是否打招呼成功
    var hasLastSmallNote: Boolean = false //是否是有上一个小纸条
)
