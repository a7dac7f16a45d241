package chat.qchat.model

/**
 * Asks the share lists to search again.
 */
class QChatSearch
