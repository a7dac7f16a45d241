/*
 * Data class of name, priority, role and server ids, sort and type, all of them required.
 */
package cn.lannenia.peanut.bean.qchat

data class BarBean (
    val name: String,
    val priority: Int,
    val role_id: Long,
    val server_id: Long,
    val sort: Int,
    val type: String
){
}
