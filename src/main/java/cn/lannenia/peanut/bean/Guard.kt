/*
 * Passes one guard entry's avatars, button text and target, uid and count through a Parcel.
 * createFromParcel reads the fields in the same order writeToParcel writes them. A null string
 * list is written so that createStringArrayList can read it back as null.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class Guard(
    val avatar: String?,
    val avatar_dress: String?,
    val avatar_list: List<String>?,
    val btn_text: String?,
    val btn_url: String?,
    val text: String?,
    val uid: Long,
    val count: Int,
    val btn_cid: Long = 0L,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(avatar_dress)
        parcel.writeStringList(avatar_list)
        parcel.writeString(btn_text)
        parcel.writeString(btn_url)
        parcel.writeString(text)
        parcel.writeLong(uid)
        parcel.writeInt(count)
        // btn_cid is written last and read last. A Guard built without it carries 0.
        parcel.writeLong(btn_cid)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<Guard> {
        override fun createFromParcel(parcel: Parcel): Guard = Guard(
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<Guard?> = arrayOfNulls(size)
    }
}
