/*
 * Holds two long totals, two seat indexes, a nullable punishment text and an opened flag. It can
 * travel either as a Parcelable or through Java serialization. CREATOR rebuilds it through the
 * Parcel constructor, which must keep the field order of writeToParcel.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class GroupHeartRatesBean(
    val left_all: Long,
    val right_all: Long,
    val max_left_seat_index: Int,
    val max_right_seat_index: Int,
    var punishment: String?,
    var opened: Int
) : Parcelable,
    Serializable {
    /**
     * Reads in the exact order that writeToParcel writes, so changing one without the other shifts
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(left_all)
        parcel.writeLong(right_all)
        parcel.writeInt(max_left_seat_index)
        parcel.writeInt(max_right_seat_index)
        parcel.writeString(punishment)
        parcel.writeInt(opened)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupHeartRatesBean> {
        override fun createFromParcel(parcel: Parcel): GroupHeartRatesBean {
            return GroupHeartRatesBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupHeartRatesBean?> {
            return arrayOfNulls(size)
        }
    }

}
