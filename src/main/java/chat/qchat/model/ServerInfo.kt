package chat.qchat.model

/**
 * A planet's name, icon (description) and apply mode (count), posted when its home is loaded.
 */
data class ServerInfo(val serverId: Long?, val name: String?, val description: String?, val count: Int?)
