package cn.lannenia.peanut.bean.qchat

/**
 * 更新频道入参: only the fields that are set change; an empty password removes it.
 */
data class QChatChannelUpdateBody(
    var name: String? = null,
    var password: String? = null,
    var category_id: Long = 0L,
    var channel_id: Long = 0L
)
