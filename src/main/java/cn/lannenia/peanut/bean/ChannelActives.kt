/*
 * Wraps a single nullable title so it can travel in a Parcel.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class ChannelActives(val title: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChannelActives> {
        override fun createFromParcel(parcel: Parcel): ChannelActives {
            // readString returns null when null was written, so a missing title survives the round
            // trip unchanged.
            return ChannelActives(parcel.readString())
        }

        override fun newArray(size: Int): Array<ChannelActives?> {
            return arrayOfNulls(size)
        }
    }
}
