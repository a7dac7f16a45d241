package cn.lannenia.peanut.bean.guard

/**
 * uid, age and sex are non-null; the display fields may be null.
 */
class RoomGuardBean(val uid: Long, // 用户的id
					val nick_name: String?, // 用户昵称
					val age: Int, // 用户年龄
					val sex: Int, // 用户性别
					val avatar: String?, // 用户头像
					val guard_url: String?, // 守护的位置url
					val rank: String?, // 当前用户在守护的排名
					val remaining_time: String?, // 剩余时间
					val level_type: String?) // 用户等级类型
