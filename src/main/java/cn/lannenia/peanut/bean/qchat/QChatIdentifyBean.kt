package cn.lannenia.peanut.bean.qchat

/**
 * 身份组: the default roles and those the owner made.
 */
data class QChatIdentifyBean(
    val default_items: MutableList<IdentifyItemBean>?,
    val custom_items: MutableList<IdentifyItemBean>?
)
