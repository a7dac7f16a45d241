package cn.lannenia.peanut.bean

/**
 * The chat-room red packet that chatting earns: how many messages one packet takes
 * (per_red_pack_msg_cnt), how many are still to go (left_msg_cnt) and the tip about the next one.
 */
data class ChatRedPackageBean(
    val icon: String?,
    val red_pack_cnt: Int,
    val next_red_pack_tip_msg: String?,
    val left_msg_cnt: Int,
    val per_red_pack_msg_cnt: Int,
    val scheme_url: String?,
    val is_open: Boolean
)
