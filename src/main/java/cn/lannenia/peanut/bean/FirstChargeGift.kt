/*
 * Holds a gift's description, icon and name, and copies them through a Parcel in a fixed order.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class FirstChargeGift(
    val desc: String,
    val icon: String,
    val name: String
) : Parcelable {

    /**
     * Reads desc, icon and name in writeToParcel's order. A null string in the parcel throws
     * NullPointerException through the !! checks.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(icon)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirstChargeGift> {
        override fun createFromParcel(parcel: Parcel): FirstChargeGift {
            return FirstChargeGift(parcel)
        }

        override fun newArray(size: Int): Array<FirstChargeGift?> {
            return arrayOfNulls(size)
        }
    }
}
