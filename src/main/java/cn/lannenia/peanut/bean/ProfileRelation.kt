/*
 * Holds the follow flag, distance text and chat permission for a profile, and passes them through
 * a Parcel.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class ProfileRelation(
    var attention: Boolean, // 是否关注
    val distance: String?,  // 距离
    val can_chat: Boolean   // 是否可聊天
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go in as 1 or 0 because the creator reads any nonzero int as true.
        parcel.writeInt(if (attention) 1 else 0)
        parcel.writeString(distance)
        parcel.writeInt(if (can_chat) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProfileRelation> {
        override fun createFromParcel(parcel: Parcel): ProfileRelation {
            // Reads attention, then distance, then can_chat, matching the write order; distance
            // can come back null.
            return ProfileRelation(parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ProfileRelation?> {
            return arrayOfNulls(size)
        }
    }
}
