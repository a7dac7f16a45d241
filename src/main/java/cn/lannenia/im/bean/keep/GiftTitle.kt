/*
 * Carries a string, an int and a long across Android Parcels as a Parcelable data class.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class GiftTitle(
    val t: String,
    val i: Int,
    val tet: Long

) : Parcelable {
    /**
     * Writes the fields in the order t, i, tet, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(t)
        parcel.writeInt(i)
        parcel.writeLong(tet)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftTitle> {
        override fun createFromParcel(parcel: Parcel) =
            GiftTitle(t = parcel.readString()!!, i = parcel.readInt(), tet = parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<GiftTitle>(size)
    }
}
