package cn.lannenia.peanut.bean.qchat

/**
 * 身份组排序入参: role ids, top first.
 */
data class QChatIdentifyBodyBean(
    val role_ids: List<Long>,
    val server_id: Long
)
