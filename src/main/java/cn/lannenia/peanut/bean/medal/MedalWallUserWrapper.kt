/*
 * Holds a user profile for the medal wall and flattens it to an Android Parcel field by field. The
 * constructor reads in exactly the order writeToParcel writes, relying on Kotlin evaluating the
 * delegated arguments left to right. Nullable numbers get a leading 1/0 flag, strings go straight
 * through writeString, and the gift and account objects travel through writeParcelable with their
 * class names.
 */
package cn.lannenia.peanut.bean.medal

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.bean.keep.IMUserInfo

data class MedalWallUserWrapper(
    val age: Int?,
    val avatar: String?,
    val constellation: String?,
    val gifts: GiftBean?,
    val im_account: IMUserInfo.IMAccount?,
    val nick_name: String?,
    val peanut_id: String?,
    val sex: Int?,
    val uid: Long?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(MedalWallUserWrapper::class.java.classLoader),
        parcel.readParcelable(MedalWallUserWrapper::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null age writes a single 0; an age of 25 writes 1 then 25, which the constructor's
        // flag check turns back into 25.
        if (age == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(age)
        }
        parcel.writeString(avatar)
        parcel.writeString(constellation)
        // The constructor reads these back with readParcelable, using this class's class loader to
        // resolve their types.
        parcel.writeParcelable(gifts, flags)
        parcel.writeParcelable(im_account, flags)
        parcel.writeString(nick_name)
        parcel.writeString(peanut_id)
        if (sex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        }
        // The flag comes first and the value is a long, so the reader must use readInt and then
        // readLong in that order.
        if (uid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(uid)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedalWallUserWrapper> {
        override fun createFromParcel(parcel: Parcel): MedalWallUserWrapper {
            return MedalWallUserWrapper(parcel)
        }

        override fun newArray(size: Int): Array<MedalWallUserWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
