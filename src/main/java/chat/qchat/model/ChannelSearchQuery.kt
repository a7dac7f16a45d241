package chat.qchat.model

/**
 * A message was sent to a channel.
 */
data class ChannelSearchQuery(
    val serverId: Long,
    val channelId: Long,
    val message: Any?,
    val atAccIdList: List<String>? = null,
    val isMentionedAll: Boolean = false,
    val nickName: String? = null
)
