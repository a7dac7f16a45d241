package cn.lannenia.peanut.bean.qchat

/**
 * 快速创建星球的一项: opens scheme_url.
 */
data class QuickCreateBean(
    val image: String? = "",
    val title: String? = "",
    val desc: String? = "",
    val scheme_url: String? = ""
)
