/*
 * Wraps one visitor Int so it can be written to and rebuilt from a Parcel.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcel
import android.os.Parcelable

data class UserSchemeBean(val visitor: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(visitor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSchemeBean> {
        override fun createFromParcel(parcel: Parcel): UserSchemeBean {
            // Reads back the single Int from writeToParcel; any added field must keep both orders
            // matching.
            return UserSchemeBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserSchemeBean?> {
            return arrayOfNulls(size)
        }
    }
}
