/*
 * Pairs a back_pack_id with a gift_id and parcels them as two longs in that order.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class DiyGiftItemBean(
    var back_pack_id: Long,
    var gift_id: Long
) : Parcelable {
    /**
     * The reads must match writeToParcel: back_pack_id first, then gift_id. Swapping either side
     * silently exchanges the two ids.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(back_pack_id)
        parcel.writeLong(gift_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiyGiftItemBean> {
            override fun createFromParcel(parcel: Parcel): DiyGiftItemBean {
                return DiyGiftItemBean(parcel)
            }

            override fun newArray(size: Int): Array<DiyGiftItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
