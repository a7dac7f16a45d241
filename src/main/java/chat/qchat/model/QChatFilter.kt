package chat.qchat.model

/**
 * Closes the planet screens that are open over the home tab.
 */
class QChatFilter
