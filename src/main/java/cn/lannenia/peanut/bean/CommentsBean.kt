package cn.lannenia.peanut.bean

/**
 * A comment on a trend: its author (and whom it replies to), text, time and id, how many replies
 * it has; commentNumber is the count the detail screen shows above the first comment, and
 * childCommentList the replies loaded so far.
 */
data class CommentsBean(
    val author: AuthorBean?,
    val reply_user: AuthorBean?,
    val content: String?,
    val create_time: Long,
    val id: Long,
    var reply_count: Int,
    var commentNumber: Int,
    var childCommentList: MutableList<TrendCommentBean>?
)
