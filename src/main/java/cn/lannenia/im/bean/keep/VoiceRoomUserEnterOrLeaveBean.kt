/*
 * Carries the room's dynamic data and dun_info when a user enters or leaves, through a Parcel. The
 * dynamic data goes as a marker plus its own writeToParcel output and is read back by
 * VoiceRoomDynamicData.CREATOR. dun_info goes through writeParcelable, which handles null itself,
 * and is read with this class's loader. Both sides keep this order.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户进出语音房的数据
 */
data class VoiceRoomUserEnterOrLeaveBean(
    var voice_room_dynamic_data: VoiceRoomDynamicData?,
    val dun_info: DunInfo?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) VoiceRoomDynamicData.CREATOR.createFromParcel(parcel) else null,
        parcel.readParcelable(VoiceRoomUserEnterOrLeaveBean::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (voice_room_dynamic_data != null) {
            parcel.writeInt(1)
            voice_room_dynamic_data!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(dun_info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoiceRoomUserEnterOrLeaveBean> {
        override fun createFromParcel(parcel: Parcel): VoiceRoomUserEnterOrLeaveBean {
            return VoiceRoomUserEnterOrLeaveBean(parcel)
        }

        override fun newArray(size: Int): Array<VoiceRoomUserEnterOrLeaveBean?> {
            return arrayOfNulls(size)
        }
    }
}
