package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 房间红包：发送者、类型、开抢和结束时间，以及金额、个数和已领取个数。
 */
@Parcelize
class RedPacketInfoBean(
    val id: Long = 0,
    var uid: Long = 0,
    var nick_name: String? = null,
    var avatar: String? = null,
    val t: String? = null,
    val type: String? = null,
    val start_time: Long = 0,
    val end_time: Long = 0,
    val amount: Int = 0,
    val number: Int = 0,
    val receive_number: Int = 0
) : Parcelable
