/*
 * Passes a heart value and the female and male hat strings through a Parcel, reading them in the
 * order they are written.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class HatTypeBean(
    val heart: Long,
    val female_hat_svag: String,
    val male_hat_svag: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(heart)
        parcel.writeString(female_hat_svag)
        parcel.writeString(male_hat_svag)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HatTypeBean> {
        /**
         * Both strings are asserted non-null on read, to match their non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) = HatTypeBean(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<HatTypeBean?> = arrayOfNulls(size)
    }
}
