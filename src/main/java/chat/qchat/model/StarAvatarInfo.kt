package chat.qchat.model

/**
 * A planet's icon changed.
 */
data class StarAvatarInfo(val serverId: Long, val icon: String?)
