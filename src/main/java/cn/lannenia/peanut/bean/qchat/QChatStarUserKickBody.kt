package cn.lannenia.peanut.bean.qchat

/**
 * 踢出星球入参
 */
data class QChatStarUserKickBody(
    var kicked_uid: Long = 0L,
    var server_id: Long = 0L,
    var uid: Long = 0L
)
