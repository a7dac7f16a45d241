package cn.lannenia.peanut.bean.room.blind

/**
 * LocalOperatorHeartBean file.
 * 上个麦位心动度变化 本地消息模拟
 */

class LocalOperatorHeartBean(
    val sex: Int = 0, //上个操作的人的性别
    val seatIndex: Int = -1, //上个操作的人的麦位
    val rateValue: Long = 0 //心动值
)
