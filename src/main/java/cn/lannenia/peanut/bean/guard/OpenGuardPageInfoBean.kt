package cn.lannenia.peanut.bean.guard

/**
 * @Description 开通守护页面消息实体
 */
class OpenGuardPageInfoBean(val uid: Long, // 用户的id
							val voice_room_id: Long, // 直播间的id
							val five_room_guard_type: String, // 守护类型
							val five_room_pay_type: String, // 开通的守护类型
							val guard_badge_url: String, // 头像徽标URL
							val guard_enter_effect: String,  // 入场效果URL
							val guard_position_url: String,  // 公屏URL
							val effective_date: String?, // 守护的有效期
							val diamonds: Int, // 消耗的钻石
							val day: Int) // 商品使用的天数
