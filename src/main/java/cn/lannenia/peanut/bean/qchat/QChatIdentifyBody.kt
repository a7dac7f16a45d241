package cn.lannenia.peanut.bean.qchat

/**
 * 创建身份组入参
 */
data class QChatIdentifyBody(
    var name: String = "",
    var type: String = "",
    var server_id: Long = 0L,
    var uid: Long = 0L
)
