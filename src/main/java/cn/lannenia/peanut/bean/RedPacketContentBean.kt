/*
 * An immutable Parcelable entry, whose parceling code @Parcelize generates from the six
 * constructor properties.
 */
package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class RedPacketContentBean(
    val amount: Int,
    val avatar: String,
    val is_max: Int,
    val nick_name: String,
    val time: Long,
    val uid: Long
) : Parcelable
