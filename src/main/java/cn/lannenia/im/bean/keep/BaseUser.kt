/*
 * Holds a user's avatar, id and nickname as Parcelable and Serializable, written and read in
 * avatar, uid, nick order.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class BaseUser(
    val avatar: String,
    val uid: Long,
    val nick: String
) : Parcelable, Serializable {
    /**
     * The !! makes unparceling throw NullPointerException if either string reads back null, since
     * these fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeLong(uid)
        parcel.writeString(nick)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseUser> {
        override fun createFromParcel(parcel: Parcel): BaseUser {
            return BaseUser(parcel)
        }

        override fun newArray(size: Int): Array<BaseUser?> {
            return arrayOfNulls(size)
        }
    }

}
