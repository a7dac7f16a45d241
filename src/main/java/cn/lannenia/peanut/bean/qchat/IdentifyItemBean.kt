package cn.lannenia.peanut.bean.qchat

/**
 * 身份组列表的一项; isEdit is the list's edit mode.
 */
data class IdentifyItemBean(
    var name: String = "",
    val role_id: Long = 0L,
    val type: String = "",
    var isEdit: Boolean = false
)
