package cn.lannenia.peanut.bean.qchat

import com.netease.nimlib.sdk.qchat.enums.QChatRoleOption
import com.netease.nimlib.sdk.qchat.enums.QChatRoleResource
import com.netease.nimlib.sdk.qchat.enums.QChatRoleType

/**
 * A NIM QChat server role as a list row; isCheck: the member holds it.
 */
data class ServerRoleBean(
    val roleId: Long?,
    val serverId: Long,
    val name: String?,
    val icon: String?,
    val extension: String?,
    val resourceAuths: Map<QChatRoleResource, QChatRoleOption>?,
    val type: QChatRoleType?,
    val memberCount: Long,
    val priority: Long,
    val createTime: Long,
    val updateTime: Long,
    var isCheck: Boolean = false
)
