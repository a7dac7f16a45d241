/*
 * Lets a search result travel in a Parcel. CREATOR reads the fields in the same order
 * writeToParcel writes them: uid, pid, nick name, avatar, then the follow flag.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/** A user found by the search: uid, shown id (pid), nick name, avatar and whether I follow them. */
data class SearchUserResponse(
    val uid: Long,
    val pid: String?,
    val nick_name: String?,
    val avatar: String?,
    var collect_status: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(pid)
        parcel.writeString(nick_name)
        parcel.writeString(avatar)
        // The flag is written as an int, 1 for true and 0 for false, and the reader takes any
        // non-zero value as true.
        parcel.writeInt(if (collect_status) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchUserResponse> {
        override fun createFromParcel(parcel: Parcel): SearchUserResponse = SearchUserResponse(
            parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SearchUserResponse?> = arrayOfNulls(size)
    }
}
