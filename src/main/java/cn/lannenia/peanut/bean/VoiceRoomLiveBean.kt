/*
 * Live-session data for a voice room that travels in a Parcel. The secondary constructor reads the
 * fields in the exact order writeToParcel writes them, and CREATOR delegates to that constructor.
 * The user list is framed as a presence flag, a count and then each user as a Parcelable.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.im.bean.keep.IMUserInfo

data class VoiceRoomLiveBean(
    val live_record_id: Long = 0,
    val tip_msg: String?,
    val nim_media_room_name: String?,
    val nim_join_room_token: String?,
    var top_three_users: List<IMUserInfo>?,
    val rtmp_pull_url: String?,
    var offline_mode: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val userList = ArrayList<IMUserInfo?>(size)
            for (i in 0 until size) {
                // Elements are read with this class's class loader so that the IMUserInfo type can
                // be resolved while unparcelling.
                userList.add(parcel.readParcelable(VoiceRoomLiveBean::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            (userList as List<IMUserInfo>)
        } else {
            null
        },
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(live_record_id)
        parcel.writeString(tip_msg)
        parcel.writeString(nim_media_room_name)
        parcel.writeString(nim_join_room_token)
        // Three users write 1, 3 and then three parcelables; a null list writes a lone 0.
        top_three_users?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { user ->
                parcel.writeParcelable(user, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(rtmp_pull_url)
        parcel.writeInt(offline_mode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoiceRoomLiveBean> {
        override fun createFromParcel(parcel: Parcel): VoiceRoomLiveBean {
            return VoiceRoomLiveBean(parcel)
        }

        override fun newArray(size: Int): Array<VoiceRoomLiveBean?> {
            return arrayOfNulls(size)
        }
    }
}
