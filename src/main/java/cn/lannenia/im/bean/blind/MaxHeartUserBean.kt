/*
 * Parcelable pair of avatar strings, written to the parcel and read back in the same order.
 */
package cn.lannenia.im.bean.blind

import android.os.Parcel
import android.os.Parcelable

data class MaxHeartUserBean(val avatar_one: String, val avatar_two: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar_one)
        parcel.writeString(avatar_two)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaxHeartUserBean> {
        override fun createFromParcel(parcel: Parcel): MaxHeartUserBean {
            // The first read fills avatar_one and the second fills avatar_two, matching the write
            // order. Either one reading back null throws.
            return MaxHeartUserBean(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MaxHeartUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
