package cn.lannenia.peanut.bean

import cn.lannenia.common.bean.HighLightTextBean

/**
 * 礼物墙信息
 */

data class GiftWallBean(
    val user_info: UserInfo?,
    val tip_text: HighLightTextBean?,
    val gifts: ArrayList<GiftItemBean>?,
    val gift_groups: ArrayList<GiftGroupBean>?,
    val lucky_gifts: ArrayList<LuckyGiftsBean>?
)
