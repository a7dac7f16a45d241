/*
 * Wraps a single nullable Long room id, so readers must handle null.
 */
package cn.lannenia.peanut.bean.room.offline

class JoinRoomError5210Bean(
    val self_offline_mode_voice_room_id: Long?
)
