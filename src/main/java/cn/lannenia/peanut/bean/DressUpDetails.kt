/*
 * Holds five nullable image URLs, one for a dress-up frame and one for each of its four corners,
 * and moves them to and from an Android Parcel.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class DressUpDetails(
    /** 装扮框地址 */
    val frame_url: String?,
    /** 左下角地址 */
    val left_down_corner_url: String?,
    /** 左上角地址 */
    val left_up_corner_url: String?,
    /** 右下角地址 */
    val right_down_corner_url: String?,
    /** 右上角地址 */
    val right_up_corner_url: String?
) : Parcelable
{
    // Reads the strings in the order writeToParcel writes them: frame, left-down, left-up,
    // right-down, right-up. Changing only one of the two orders puts each URL into the wrong
    // field.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(frame_url)
        parcel.writeString(left_down_corner_url)
        parcel.writeString(left_up_corner_url)
        parcel.writeString(right_down_corner_url)
        parcel.writeString(right_up_corner_url)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DressUpDetails> {
        override fun createFromParcel(parcel: Parcel): DressUpDetails {
            return DressUpDetails(parcel)
        }

        override fun newArray(size: Int): Array<DressUpDetails?> {
            return arrayOfNulls(size)
        }
    }
}
