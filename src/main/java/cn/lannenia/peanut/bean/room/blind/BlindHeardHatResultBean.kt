package cn.lannenia.peanut.bean.room.blind

/**
 * BlindHeardHatResultBean file.
 * 戴帽/摘环 接口返回数据
 */

class BlindHeardHatResultBean(
    var manSeatIndex: Int = -1, //男麦位
    var manHeartValue: Long = 0, //男心动值
    var manHeardHatAvatar: String = "",
    var womanSeatIndex: Int = -1, //女麦位
    var womanHeartValue: Long = 0, //女心动值
    var womanHeardHatAvatar: String = "",
)
