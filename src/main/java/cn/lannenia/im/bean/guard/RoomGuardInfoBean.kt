/*
 * Holds one user's gold and silver guard types with their image and background URLs, and passes
 * them between Android components as a Parcelable. The Parcel constructor reads the user id and
 * then six nullable strings in the same order that writeToParcel writes them, and CREATOR rebuilds
 * each instance through that constructor.
 */
package cn.lannenia.im.bean.guard

import android.os.Parcel
import android.os.Parcelable

/**
 * 房间守护信息
 */
data class RoomGuardInfoBean(
    val uid: Long,// 用户id
    var gold_type: String?,// 金守护类型
    val gold_type_url: String?,// 金守护图片
    val gold_background_url: String?,// 金守护背景图
    var silver_type: String?,//银守护类型
    val silver_type_url: String?,//银守护图片
    val silver_background_url: String?//银守护背景图
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Field order here must match the reads in the Parcel constructor; swapping two lines would
     * silently swap those two values on the other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(gold_type)
        parcel.writeString(gold_type_url)
        parcel.writeString(gold_background_url)
        parcel.writeString(silver_type)
        parcel.writeString(silver_type_url)
        parcel.writeString(silver_background_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomGuardInfoBean> {
        override fun createFromParcel(parcel: Parcel): RoomGuardInfoBean {
            return RoomGuardInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<RoomGuardInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
