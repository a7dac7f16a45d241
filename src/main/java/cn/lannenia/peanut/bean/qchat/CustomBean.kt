package cn.lannenia.peanut.bean.qchat

/**
 * The custom JSON of a NIM QChat channel.
 */
data class CustomBean(val icon: String? = "")
