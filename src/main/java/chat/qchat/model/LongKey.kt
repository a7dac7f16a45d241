package chat.qchat.model

/**
 * The user left or dissolved the planet with this id.
 */
data class LongKey(val key: Long)
