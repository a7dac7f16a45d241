package cn.lannenia.peanut.bean.qchat

/**
 * 修改身份组入参
 */
data class QChatIdentifyUpdateBody(
    var name: String = "",
    var auths: List<AuthsBean>? = null,
    var server_id: Long = 0L,
    var role_id: Long = 0L,
    var uid: Long = 0L
)
