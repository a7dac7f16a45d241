/*
 * Holds one entry of a voice-seat wait list and carries it across Android components as a
 * Parcelable. writeToParcel writes each field in declaration order, and the Parcel constructor
 * reads them back in that same order. Any added, removed or reordered field must change in both
 * places.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class VoiceSeatWaitUser(
    val rank: Int,
    val uid: Long,
    val avatar: String?,
    val avatarDress: String?,
    val apply_mike: Int,
    val tags: List<MakeFriendsTagBean>?,
    val nick: String?,
    val sex: Int,
    val accid: String?,
    var select: Boolean = false,
    //贡献值
    val contribution: String? = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) {
            // items are written back to back, without per-item markers
            val size = parcel.readInt()
            // Reads the count written before the items, so a count of zero gives an empty list
            // rather than null.
            val list = ArrayList<MakeFriendsTagBean>(size)
            repeat(size) { list.add(MakeFriendsTagBean.CREATOR.createFromParcel(parcel)) }
            list
        } else null,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rank)
        parcel.writeLong(uid)
        parcel.writeString(avatar)
        parcel.writeString(avatarDress)
        parcel.writeInt(apply_mike)
        // A leading 1 or 0 keeps null apart from empty; two tags write 1, 2, then each tag's
        // fields.
        if (tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            tags.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(nick)
        parcel.writeInt(sex)
        parcel.writeString(accid)
        // Written as an int and read back as true when nonzero.
        parcel.writeInt(if (select) 1 else 0)
        parcel.writeString(contribution)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoiceSeatWaitUser> {
        override fun createFromParcel(parcel: Parcel): VoiceSeatWaitUser {
            return VoiceSeatWaitUser(parcel)
        }

        override fun newArray(size: Int): Array<VoiceSeatWaitUser?> {
            return arrayOfNulls(size)
        }
    }
}
