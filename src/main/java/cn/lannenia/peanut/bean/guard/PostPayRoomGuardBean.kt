/*
 * Carries the guard type to open, plus optional record and room ids.
 */
package cn.lannenia.peanut.bean.guard

class PostPayRoomGuardBean(
		val five_room_guard_type: String, // 开通的守护类型
		val live_record_id: Long?, // 直播记录id，非必填
		val voice_room_id: Long?  // 房间id
)
