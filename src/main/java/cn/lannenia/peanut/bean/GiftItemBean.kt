/*
 * Packs a gift's display and sender data into an Android Parcel and rebuilds it from one.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order, so the two must always change together. CREATOR exposes the constructor to
 * the framework, and GiftSuitBean calls both sides directly to nest gifts inside its own parcel.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 礼物信息
 */
data class GiftItemBean(
    val icon: String? = "",
    val gray_icon: String? = "",
    var id: Long = 0,
    val name: String = "",
    val tag_btn_text: String? = "",
    var receive_gift_num: Int = 0,
    val price: Long = 0,
    val min_num: Int = 0,
    val can_give: Boolean = false,
    val tag_icon: String? = "",
    val bg_url: String? = "",
    val wall_resource: ArrayList<String>? = null,
    var type: String = "",
    var content: String = "",
    var sender_avatar: String = "",
    var sender_name: String = "",
    var send_gift_num: Int = 0,
) : Parcelable {
    /**
     * Each read must match the type and position of the matching write below, or every later field
     * shifts. name and the four fields from type onward are written from non-null properties, so
     * the !! reads expect a string at those positions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) ArrayList<String>().apply {
            // This runs only after a presence flag of 1; the next int is the element count, and
            // that many strings follow.
            val pageInfoSize = parcel.readInt()
            for (item in 0 until pageInfoSize) {
                // Entries are stored as read, including null ones
                @Suppress("UNCHECKED_CAST")
                (this as ArrayList<String?>).add(parcel.readString())
            }
        } else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(gray_icon)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(tag_btn_text)
        parcel.writeInt(receive_gift_num)
        parcel.writeLong(price)
        parcel.writeInt(min_num)
        // A Boolean is sent as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (can_give) 1 else 0)
        parcel.writeString(tag_icon)
        parcel.writeString(bg_url)
        // A null list is written as a single 0, while a list of two entries is written as 1, 2 and
        // then both strings, so the reader can tell null apart from empty.
        if (wall_resource != null) {
            parcel.writeInt(1)
            parcel.writeInt(wall_resource.size)
            wall_resource.forEach { item ->
                parcel.writeString(item)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeString(content)
        parcel.writeString(sender_avatar)
        parcel.writeString(sender_name)
        parcel.writeInt(send_gift_num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftItemBean> {
            override fun createFromParcel(parcel: Parcel): GiftItemBean {
                return GiftItemBean(parcel)
            }

            override fun newArray(size: Int): Array<GiftItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
