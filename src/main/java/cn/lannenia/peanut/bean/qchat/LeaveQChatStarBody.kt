package cn.lannenia.peanut.bean.qchat

/**
 * 退出星球入参
 */
data class LeaveQChatStarBody(
    var server_id: Long = 0L,
    var uid: Long = 0L
)
