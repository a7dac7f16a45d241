package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 房间背景
 *
 */
@Parcelize
data class VoiceRoomBgBean(
    // 房间背景ID
    val id: Long? = 0,

    val room_id: Long? = 0,

    // 房间背景地址
    var url: String? = "",

    var md5: String? = "",

    var of: Int? = 2,

    // 房间背景静态方块 url
    var static_url: String? = "",

    // 房间背景动态方块 url
    var dynamic_url: String? = "",

    // 房间背景描述，过期时间
    val expire_tip: String? = "",

    // 当前选择
    var selected: Int? = 0,

    var isSelect: Boolean? = false,

    var choose: Boolean? = false
) : Parcelable
