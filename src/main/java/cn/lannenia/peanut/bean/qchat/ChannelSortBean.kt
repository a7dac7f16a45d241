/*
 * Holds a nullable list of ChannelSort entries and a server id.
 */
package cn.lannenia.peanut.bean.qchat

data class ChannelSortBean(
    val category_ids: List<ChannelSort>?,
    val server_id: Long
){

}
