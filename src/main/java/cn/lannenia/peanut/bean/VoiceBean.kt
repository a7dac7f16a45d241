package cn.lannenia.peanut.bean

/**
 * 语音
 */
class VoiceBean(
    /**
     * 音频文件 md5 值
     */
    val content_md5: String? = "",
    /**
     * 音频文件大小
     */
    val content_size: Long,
    /**
     * 音频时间
     */
    var voice_duration: Long,
    /**
     * 音频文件链接
     */
    val voice_url: String? = "",

    /**播放状态**/
    var isPlay: Boolean = false,
    /**当前播放音频的时间*/
    var currentDuration: Int

)
