/*
 * Holds an achievement's id, name and background image URL and parcels them as string, long,
 * string, which createFromParcel reads back in the same order.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

@KeepMembers
data class AchievementBean(
    val bg_url: String,
    val id: Long,
    val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bg_url)
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AchievementBean> {
        /**
         * Both strings are asserted non-null because the constructor requires them, and
         * writeToParcel writes only non-null values here.
         */
        override fun createFromParcel(parcel: Parcel): AchievementBean {
            return AchievementBean(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AchievementBean?> {
            return arrayOfNulls(size)
        }
    }
}
