package cn.lannenia.peanut.bean.qchat

/**
 * Every field except password_md must be passed; password_md may be null or empty.
 */
data class QChatChannelInfoBean(
    val category_id: Long, //频道分类 id
    val channel_id: Long,
    val create_time: Long,
    //频道名字
    val name: String,
    val server_id: Long,
    val sync_mode: Int, //已读未读同步模式
    val topic: String, //频道话题
    val type: Int, //频道类型
    val uid: Int,
    val update_time: Long,
    val view_mode: Int, //可见模式
    val password_md: String? = ""  // 频道密码
)
