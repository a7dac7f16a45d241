package chat.qchat.model

/**
 * A role (identity group) was renamed.
 */
data class ChannelNameInfo(val channelId: Long, val channelName: String)
