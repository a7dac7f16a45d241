package cn.lannenia.im.bean.keep

/**
 *
 * describe：倒计时信息
 *
 */
data class CountDownBean(
    var seat_infos: List<CountDownInfo>? = null,
    var seconds: Int
)
