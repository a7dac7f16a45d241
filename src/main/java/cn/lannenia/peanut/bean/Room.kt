package cn.lannenia.peanut.bean

/**
 * 房间基本信息。
 *
 * @param [password] 房间密码
 * @param [voice_room_id] 房间ID。
 */
abstract class Room(
        val password: String = "",
        val voice_room_id: Long = 0
)
