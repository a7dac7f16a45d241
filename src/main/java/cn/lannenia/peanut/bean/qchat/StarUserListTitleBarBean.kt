package cn.lannenia.peanut.bean.qchat

/**
 * 星球用户列表标题栏数据
 */
data class StarUserListTitleBarBean(
    val bar: List<BarBean>,
    val member_admin: Int,
    val server_id: Int,
)
