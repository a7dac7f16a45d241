/*
 * Search results (rooms, users and chat planets) packed into a Parcel by hand. writeToParcel
 * writes each list as a presence flag, a size and then its items. CREATOR.createFromParcel reads
 * the three lists back in the same order (rooms, users, qchats) and builds the response. Rooms and
 * users may contain null items, so each of their items carries its own flag; qchat items do not.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

data class VoiceRoomSearchResponse(
    val rooms: List<VoiceRoomListBean?>?,
    val users: List<SearchUserResponse?>?,
    val qchats: List<QChatStarInfoBean>?
) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // rooms = [A, null] writes 1, 2, 1, A's fields, 0; a null list writes a single 0.
        rooms?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { room ->
                room?.let {
                    parcel.writeInt(1)
                    // Items are written through their own writeToParcel instead of
                    // writeParcelable, so the reader must call the matching createFromParcel
                    // directly.
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)

        users?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { user ->
                user?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)

        // Qchat items are non-null and get no per-item flag, so the reader loops over the size
        // without one.
        qchats?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { qchat ->
                qchat.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<VoiceRoomSearchResponse> {
        override fun createFromParcel(parcel: Parcel): VoiceRoomSearchResponse {

            // The outer flag chooses between null and a list; the ArrayList is pre-sized with the
            // count just read.
            val rooms = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val roomList = ArrayList<VoiceRoomListBean?>(size)
                for (i in 0 until size) {
                    roomList.add(
                        if (parcel.readInt() != 0) {
                            // A per-item flag of 0 restores a null entry at that position.
                            VoiceRoomListBean.createFromParcel(parcel)
                        } else {
                            null
                        }
                    )
                }
                roomList
            } else {
                null
            }
            val users = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val roomList = ArrayList<SearchUserResponse?>(size)
                for (i in 0 until size) {
                    roomList.add(
                        if (parcel.readInt() != 0) {
                            SearchUserResponse.createFromParcel(parcel)
                        } else {
                            null
                        }
                    )
                }
                roomList
            } else {
                null
            }
            val qchats = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Qchat entries are read back-to-back with no per-item flag, matching the writer.
                val roomList = ArrayList<QChatStarInfoBean>(size)
                for (i in 0 until size) {
                    roomList.add(
                        QChatStarInfoBean.createFromParcel(parcel)
                    )
                }
                roomList
            } else {
                null
            }

            return VoiceRoomSearchResponse(rooms, users, qchats)
        }

        override fun newArray(size: Int): Array<VoiceRoomSearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
