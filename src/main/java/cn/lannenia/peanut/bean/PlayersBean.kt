/*
 * Carries a player's mic index, uid, name and avatar, and moves them through a Parcel in one fixed
 * field order.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class PlayersBean(
    var mike_index:Int,
    var uid:Long,
    var name:String = "",
    var avatar:String = ""
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mike_index)
        parcel.writeLong(uid)
        parcel.writeString(name)
        parcel.writeString(avatar)
    }

    companion object CREATOR : Parcelable.Creator<PlayersBean> {
        override fun createFromParcel(parcel: Parcel): PlayersBean {
            // Fields must be read in the order writeToParcel writes them; the !! makes a null name
            // or avatar throw here.
            return PlayersBean(parcel.readInt(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlayersBean?> {
            return arrayOfNulls(size)
        }
    }
}
