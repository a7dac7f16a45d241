/*
 * Describes a charm level with its name and badge image, and parcels them as string, int, string.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

@KeepMembers
data class Charm(val name: String,
                 val level: Int,
                 val badge_with_bg: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(level)
        parcel.writeString(badge_with_bg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Charm> {
        override fun createFromParcel(parcel: Parcel): Charm {
            // The !! assertions match the non-null constructor parameters, and a parcel written by
            // writeToParcel always contains both strings.
            return Charm(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Charm?> {
            return arrayOfNulls(size)
        }
    }
}
