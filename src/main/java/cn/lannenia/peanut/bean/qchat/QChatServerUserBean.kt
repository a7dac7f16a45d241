package cn.lannenia.peanut.bean.qchat

import com.netease.nimlib.sdk.qchat.enums.QChatMemberType

/**
 * A NIM QChat server member as a list row; isCheck: 0 not chosen, 1 chosen, 2 holds the role already.
 */
data class QChatServerUserBean(
    val serverId: Long,
    val accid: String,
    val nick: String?,
    val avatar: String?,
    val custom: String,
    val type: QChatMemberType?,
    val joinTime: Long,
    val inviter: String?,
    val isValid: Boolean,
    val createTime: Long,
    val updateTime: Long,
    var isCheck: Int = 0
)
