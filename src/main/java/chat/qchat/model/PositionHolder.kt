package chat.qchat.model

/**
 * The number of friends chosen to share with.
 */
data class PositionHolder(val position: Int)
