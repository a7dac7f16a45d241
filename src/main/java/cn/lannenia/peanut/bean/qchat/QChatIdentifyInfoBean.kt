package cn.lannenia.peanut.bean.qchat

/**
 * 身份组信息
 */
data class QChatIdentifyInfoBean(
    val name: String = "",
    val role_id: Long = 0L,
    val type: String = "",
    val server_id: Long = 0L
)
