package cn.lannenia.peanut.bean.qchat

/**
 * 拉好友入星球入参
 */
data class ShareFriendBody(
    var server_id: Long = 0L,
    var uids: List<Long>? = null
)
