/*
 * Carries a voice room's editable settings, from name and announcement to password and screen
 * closing, together with its dynamic data, through a Parcel. The secondary constructor reads a
 * long, ten strings, the close_screen marker and value, then the dynamic-data marker and body.
 * That is the order writeToParcel writes them, and any field change must keep both in step.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 语音房设置对象封装
 */
data class VoiceRoomInfoSetting(
    //房间id
    val voice_room_id: Long = 0,
    //房间名称
    var room_name: String?,
    //房间公告
    var room_announcement: String?,
    //入场欢迎语
    var welcome_msg: String?,
    //房间背景
    var room_bg_img: String? = "",
    //房间动态壁纸
    var dynamic_bg_img: String? = "",
    //房间服务类型
    var serving_type: String?,
    //房间权限
    var authority_type: String?,
    //房间密码
    var password: String?,
    //话题
    var topic: String?,
    //游戏类型
    var game_type: String?,
    //是否关闭屏幕
    var close_screen: Int? = 0,
    //房间动态数据
    var voice_room_dynamic_data: VoiceRoomDynamicData? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) VoiceRoomDynamicData.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(voice_room_id)
        parcel.writeString(room_name)
        parcel.writeString(room_announcement)
        parcel.writeString(welcome_msg)
        parcel.writeString(room_bg_img)
        parcel.writeString(dynamic_bg_img)
        parcel.writeString(serving_type)
        parcel.writeString(authority_type)
        parcel.writeString(password)
        parcel.writeString(topic)
        parcel.writeString(game_type)
        // close_screen has a marker so that null survives the trip: 0 is written as 1, 0, and null
        // as a lone 0.
        if (close_screen != null) {
            parcel.writeInt(1)
            parcel.writeInt(close_screen!!)
        } else {
            parcel.writeInt(0)
        }
        // The nested data is written with flags 0 right after its marker, which is the position
        // VoiceRoomDynamicData.CREATOR reads it from in the constructor.
        if (voice_room_dynamic_data != null) {
            parcel.writeInt(1)
            voice_room_dynamic_data!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, it becomes the static Parcelable creator that
     * Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<VoiceRoomInfoSetting> {
        override fun createFromParcel(parcel: Parcel): VoiceRoomInfoSetting {
            return VoiceRoomInfoSetting(parcel)
        }

        override fun newArray(size: Int): Array<VoiceRoomInfoSetting?> {
            return arrayOfNulls(size)
        }
    }
}
