/*
 * Data class of two mutable strings, status and type, both defaulting to empty.
 */
package cn.lannenia.peanut.bean.qchat

data class AuthsBean(
    var status: String = "",
    var type: String = ""
) {
}
