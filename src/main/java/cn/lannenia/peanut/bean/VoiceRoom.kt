package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 语音直播房间
 */
@Parcelize
data class VoiceRoom(
    val room_id: Long,
    //房间类型
    val room_type: String,
    //房间图标
    val room_icon: String,
    //房间名称
    val room_name: String
) : Parcelable
