package cn.lannenia.peanut.bean.qchat

/**
 * 修改星球入参: only the fields that are set change.
 */
data class QChatStarUpdateBody(
    var cover: String? = null,
    var icon: String? = null,
    var introduction: String? = null,
    var name: String? = null,
    var privacys: List<AuthsBean>? = null,
    var server_id: Long = 0L
)
