/*
 * Holds the level details of a relation and turns them into an Android Parcel and back. The write
 * and read sides must match field for field in order and type, since a Parcel has no field names.
 * ContractInfoWrapper embeds this sequence inline in its own parcel, so any added field shifts
 * everything ContractInfoWrapper reads after it.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class ContractLevelBean(
    val level: Int = 0,// 等级
    val current: Long = 0,// 当前等级进度
    val full_level_txt: String = "",
    val next_level: Int = 0,// 下个等级
    val name: String = "",
    val icon: String = "",
    val own_icon: String? = "",
    val bg_img: String = "",
    val level_icon: String = "",
    val full_level_bg_img: String = "",
    val default_bg_img: String? = null,
    val default_icon: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeLong(current)
        parcel.writeString(full_level_txt)
        parcel.writeInt(next_level)
        parcel.writeString(name)
        parcel.writeString(icon)
        // own_icon, default_bg_img and default_icon may be null; writeString accepts null, and the
        // reader keeps them nullable.
        parcel.writeString(own_icon)
        parcel.writeString(bg_img)
        parcel.writeString(level_icon)
        parcel.writeString(full_level_bg_img)
        parcel.writeString(default_bg_img)
        parcel.writeString(default_icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContractLevelBean> {
        override fun createFromParcel(parcel: Parcel): ContractLevelBean {
            // Uses !! only on the non-null String fields; the three nullable ones are read as they
            // are, so a parcel written here reads back without a null failure.
            return ContractLevelBean(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContractLevelBean?> {
            return arrayOfNulls(size)
        }
    }

}
