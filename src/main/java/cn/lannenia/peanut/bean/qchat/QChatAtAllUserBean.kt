/*
 * Pairs an icon Int with a display name, and both are required.
 */
package cn.lannenia.peanut.bean.qchat

data class QChatAtAllUserBean(
    var icon: Int,
    var name: String
)
