package cn.lannenia.peanut.bean

/**
 * Body of a room red packet: amount diamonds split into number parts, open after receive_second.
 */
class SendRedPacketBody(
    var amount: Int = 0, var number: Int = 0, var receive_second: Int = 0,
    var room_id: Long = 0, var room_name: String? = null
)
