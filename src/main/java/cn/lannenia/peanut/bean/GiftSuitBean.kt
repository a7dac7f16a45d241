/*
 * Serializes a gift set and its member gifts into a Parcel, and the constructor reads fields in
 * the same order that writeToParcel writes them. Member gifts are embedded inline through
 * GiftItemBean's writeToParcel and CREATOR, with no type marker.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 礼物套装信息
 */

data class GiftSuitBean(
    var amount_tip: String?,
    val bg_url: String?,
    val complete: Boolean,
    val group_gifts: List<GiftItemBean>?,
    val id: Long,
    val name: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) ArrayList<GiftItemBean>().apply {
            // Each createFromParcel call consumes exactly one gift's fields, which leaves the
            // parcel at the next gift or at id.
            val pageInfoSize = parcel.readInt()
            for (item in 0 until pageInfoSize) {
                add(GiftItemBean.CREATOR.createFromParcel(parcel))
            }
        } else null,
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount_tip)
        parcel.writeString(bg_url)
        parcel.writeInt(if (complete) 1 else 0)
        // A null list is written as 0; otherwise it is written as 1, the count, then each gift's
        // fields. An empty list gives 1, 0 and reads back as empty.
        if (group_gifts != null) {
            parcel.writeInt(1)
            parcel.writeInt(group_gifts.size)
            group_gifts.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftSuitBean> {
            override fun createFromParcel(parcel: Parcel): GiftSuitBean {
                return GiftSuitBean(parcel)
            }

            override fun newArray(size: Int): Array<GiftSuitBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
