/*
 * Holds two titles, a gift list and a status, and moves them through a Parcel. Each nullable part
 * is preceded by a 1 or 0 flag that says whether it is present.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class FirstCharge(
    val inner_title: Title?,
    val outer_title: Title?,
    val items: List<FirstChargeGift>?,
    val status: Int
) : Parcelable {

    /**
     * Reads each nullable field as a flag int and, only when the flag is non-zero, reads its
     * content. For items, flag 1 and count 2 are followed by two FirstChargeGift records.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().run { if (this != 0) Title.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().run { if (this != 0) Title.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().run { if (this != 0) parcel.readInt().let { count ->
            ArrayList<FirstChargeGift>(count).apply {
                repeat(count) { add(FirstChargeGift.CREATOR.createFromParcel(parcel)) }
            }
        } else null },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        inner_title?.run { parcel.writeInt(1);writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        outer_title?.run { parcel.writeInt(1);writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        // Writes the count before the gifts so the reader knows how many records to read back.
        items?.run { parcel.writeInt(1);parcel.writeInt(size);forEach { i -> i.writeToParcel(parcel, 0) } } ?: parcel.writeInt(0)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirstCharge> {
        override fun createFromParcel(parcel: Parcel): FirstCharge {
            return FirstCharge(parcel)
        }

        override fun newArray(size: Int): Array<FirstCharge?> {
            return arrayOfNulls(size)
        }
    }
}
