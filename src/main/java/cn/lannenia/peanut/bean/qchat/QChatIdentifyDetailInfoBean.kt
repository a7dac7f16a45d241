package cn.lannenia.peanut.bean.qchat

/**
 * 身份组详情 (also the planet's privacy settings): the permission groups.
 */
data class QChatIdentifyDetailInfoBean(
    val name: String = "",
    val member_number: Int = 0,
    val categorys: List<Category>?
)
