package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 新人福利礼包：按钮和礼包动画、奖励的图标、名称和价格。
 */
@Parcelize
class WelfareInfoResponse(
    val button_image: String? = null,
    val image: String? = null,
    val reward_icon: String? = null,
    val reward_name: String? = null,
    val reward_price_android: String? = null
) : Parcelable
