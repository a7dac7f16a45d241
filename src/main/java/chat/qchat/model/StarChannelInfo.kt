package chat.qchat.model

/**
 * A channel was renamed.
 */
data class StarChannelInfo(val serverId: Long, val channelId: Long, val starChannelName: String)
