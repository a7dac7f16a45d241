/*
 * A voice-room list entry that is put into a Parcel by hand. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must always change together. Each nullable non-string field travels with a leading presence int:
 * 1 followed by the value, or a lone 0 for null.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class VoiceRoomListBean(
        // 房间封面
        val cover: String?,
        // 房间热度显示
        val heat_show: String?,
        // 房间类型
        val room_type: String?,
        // 房间类型
        val room_type_id: String?,
        // 房主id
        val uid: Long,
        // 房间名
        val name: String?,
        // 房主头像
        val icon: String?,
        // 是否已经请求过收藏状态 true 已经请求
        val collect_status: Boolean?,
        // 房间类型
        val special_type: Int?,
        // 房间热度
        val heat: Float,
        //房间推荐类型
        val recommended_conner_marker:String?,
        //是否有红包 0 没有
        val has_red_packet :Int = 0,
        //房间装饰信息 包含房间边框聊天气泡等数据
        val dress_up_details: DressUpDetails?,
        //组件类型
        var itemType: Int = 0,
        // 是否已经收藏
        var isCollectData: Boolean,
        // 分类id
        var categoryId: Long
) : Room(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(heat_show)
        parcel.writeString(room_type)
        parcel.writeString(room_type_id)
        parcel.writeLong(uid)
        parcel.writeString(name)
        parcel.writeString(icon)
        // The lambda writes the flag 1 before its result is written, so true writes 1,1 and false
        // writes 1,0; null skips the lambda and writes only 0.
        parcel.writeInt(collect_status?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        // special_type 3 writes 1,3 and null writes a single 0, so a present value of 0 (written
        // 1,0) stays distinct from null.
        parcel.writeInt(special_type?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
        parcel.writeFloat(heat)
        parcel.writeString(recommended_conner_marker)
        parcel.writeInt(has_red_packet)
        // After the flag, the nested details are written through their own writeToParcel with
        // flags 0, and the reader's CREATOR call must consume exactly those bytes.
        if (dress_up_details != null) {
            parcel.writeInt(1)
            dress_up_details.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(itemType)
        parcel.writeInt(if (isCollectData) 1 else 0)
        parcel.writeLong(categoryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoiceRoomListBean> {
        override fun createFromParcel(parcel: Parcel): VoiceRoomListBean {
            return VoiceRoomListBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        parcel.readInt() != 0
                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        parcel.readInt()
                    },
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        DressUpDetails.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<VoiceRoomListBean?> {
            return arrayOfNulls(size)
        }
    }

}
