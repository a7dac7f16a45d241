/*
 * Describes a room owner's user fields, all non-null strings, and moves them across an Android
 * Parcel. writeToParcel writes the eight fields in declaration order, and CREATOR reads them back
 * in that order into the constructor. Adding, removing or reordering a field therefore needs the
 * same change in both places.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

/**owner**/
data class OwnerBean(
        //User id
        val uid: String,
        //nickname
        val nick: String,
        //Avatar
        val avatar: String,
        //Avatar dress
        val avatar_dress: String,
        //Account id
        val accid: String,
        //Gender
        val sex: String,
        //User type in the room
        val chat_room_user_type: String,
        //Whether the microphone is allowed
        val allow_mike: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uid)
        dest.writeString(this.nick)
        dest.writeString(this.avatar)
        dest.writeString(this.avatar_dress)
        dest.writeString(this.accid)
        dest.writeString(this.sex)
        dest.writeString(this.chat_room_user_type)
        dest.writeString(this.allow_mike)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OwnerBean> = object : Parcelable.Creator<OwnerBean> {
            override fun createFromParcel(parcel: Parcel): OwnerBean {
                // Arguments are evaluated left to right, so each readString maps to the field
                // written at the same position. The non-null assertions hold because writeToParcel
                // only ever receives non-null fields.
                return OwnerBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OwnerBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
