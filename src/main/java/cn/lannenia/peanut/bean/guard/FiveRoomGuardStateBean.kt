package cn.lannenia.peanut.bean.guard

/**
 * 是否为守护以及守护的类型
 */
class FiveRoomGuardStateBean(val uid: Long, // 用户id
							 val five_room_guard_type: String  // 守护类型
)
