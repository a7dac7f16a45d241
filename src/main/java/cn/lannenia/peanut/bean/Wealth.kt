package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/** The wealth block of a user's profile (no screen reads its fields). */
class Wealth : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Wealth> {
        override fun createFromParcel(parcel: Parcel): Wealth = Wealth()

        override fun newArray(size: Int): Array<Wealth?> = arrayOfNulls(size)
    }
}
