/*
 * Parcelable pair of seat indexes plus a string, written to the parcel and read back field by
 * field in one fixed order.
 */
package cn.lannenia.im.bean.blind

import android.os.Parcel
import android.os.Parcelable

data class BlindPublishBean(val seat_index_one: Int, val seat_index_two: Int, val svga_str: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seat_index_one)
        parcel.writeInt(seat_index_two)
        parcel.writeString(svga_str)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlindPublishBean> {
        override fun createFromParcel(parcel: Parcel): BlindPublishBean {
            // Reads must follow the write order exactly: both ints, then the string. The !! throws
            // if the string reads back as null.
            return BlindPublishBean(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BlindPublishBean?> {
            return arrayOfNulls(size)
        }
    }
}
