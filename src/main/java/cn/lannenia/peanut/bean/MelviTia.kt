package cn.lannenia.peanut.bean

/**
 * @param create_time 创建时间
 * @param desc 歌曲描述
 * @param id 音乐id
 * @param uploader 上传人
 * @param url 音乐链接
 * @param content_size 语音内容大小
 * @param status 状态
 * @param name 名称
 * @param song_name 语音名称
 * @param singer 歌手
 * @param playState 本地播放状态
 */
data class MelviTia(
        val id: Long,
        val create_time: Long,
        val desc: String?,
        val name: String?,
        val song_name: String?,
        val singer: String?,
        val uploader: String?,
        val content_size: Long,
        val url: String?,
        var status: Int,
        var playState: Boolean = false
)
