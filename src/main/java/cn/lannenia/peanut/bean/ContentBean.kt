package cn.lannenia.peanut.bean

/**
 * The body of a trend: text, images, voice and topics, with its praise and comment counts as the
 * viewer sees them. praises holds the avatars of those who praised it.
 */
class ContentBean(
    val post_id: Long = 0L,
    val content: String? = "",
    val create_time: Long = 0L,
    val images: List<ImagesInfoBean>? = null,
    val voice: VoiceBean? = null,
    val topics: List<TopicsBean>? = null,
    var praises: MutableList<String>? = null,
    var praise_count: Int = 0,
    var praise_status: Int = 0,
    var comments: MutableList<CommentsBean>? = null,
    var comments_count: Int = 0,
    val has_next: Boolean = false
)
