/*
 * Holds a voice room's changing state (top users, heart rates, tips, ranks, banners, heat, titles
 * and a version) and moves it through a Parcel. The secondary constructor reads the fields in
 * exactly the order writeToParcel writes them, so any added, removed or moved field needs the same
 * change in both places. A nullable nested object is written as a marker 1 plus its own
 * writeToParcel output, or as a lone 0. VoiceRoomInfoSetting and VoiceRoomUserEnterOrLeaveBean
 * read this object in place through CREATOR.createFromParcel.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.custom.command.GiftChatRoomClientAttachment
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 语聊房动态数据
 */
data class VoiceRoomDynamicData(
        var top_three_users: List<IMUserInfo>? = null,
        var heart_rate: HeartRateBean? = null,
        var group_heart_rates: GroupHeartRatesBean? = null,
        var tip_info: GiftChatRoomClientAttachment? = null,
        var chat_tip_info: ChatTipInfo? = null,
        // 语聊房排名
        var ranks: List<BaseUser>? = null,
        var clean_message: Map<String, Long>? = null,
        // 动态数据版本号
        var version: Long = 0,
        var dynamic_banner: MutableMap<String, DynamicBannerBean?>? = null,
        var hcm: Heat? = null,
        // 我的展示称号
        var me: List<GiftTitle>? = null,
) : Parcelable, Serializable {
    // 集合字段先写非空标记，再写元素数量
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let {
                // For two users the parcel holds 1, 2 and then two parcelables. The list is sized
                // up front from that count.
                val size = parcel.readInt()
                ArrayList<IMUserInfo?>(size).apply {
                    repeat(size) {
                        // Users go through writeParcelable and readParcelable, so each one carries
                        // its class name and needs this class loader to be rebuilt.
                        add(parcel.readParcelable(VoiceRoomDynamicData::class.java.classLoader))
                    }
                } as List<IMUserInfo>
            },
            parcel.readInt().takeIf { it != 0 }?.let { HeartRateBean.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let { GroupHeartRatesBean.CREATOR.createFromParcel(parcel) },
            parcel.readParcelable(VoiceRoomDynamicData::class.java.classLoader),
            parcel.readParcelable(VoiceRoomDynamicData::class.java.classLoader),
            parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<BaseUser>(size).apply {
                    repeat(size) {
                        // Each rank is written by its own writeToParcel with no marker per
                        // element. BaseUser.CREATOR must therefore read exactly what was written,
                        // or every later field shifts.
                        add(BaseUser.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                LinkedHashMap<String?, Long>(size).apply {
                    repeat(size) {
                        // Each entry is its key string followed by its long, so a map with key "a"
                        // and value 3 is written as 1, 1, "a", 3.
                        put(parcel.readString(), parcel.readLong())
                    }
                } as Map<String, Long>
            },
            parcel.readLong(),
            parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                LinkedHashMap<String?, DynamicBannerBean?>(size).apply {
                    repeat(size) {
                        // Banner values may be null, so each key is followed by its own marker. An
                        // entry with a null banner is written as the key and then 0.
                        put(parcel.readString(),
                                parcel.readInt().takeIf { it != 0 }?.let { DynamicBannerBean.CREATOR.createFromParcel(parcel) }
                        )
                    }
                } as MutableMap<String, DynamicBannerBean?>
            },
            parcel.readInt().takeIf { it != 0 }?.let { Heat.CREATOR.createFromParcel(parcel) },
            parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<GiftTitle>(size).apply {
                    repeat(size) {
                        add(GiftTitle.CREATOR.createFromParcel(parcel))
                    }
                }
            }
    ) {
    }

    /**
     * The flags are passed on only to writeParcelable calls; nested objects that are written
     * directly get 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        top_three_users?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { parcel.writeParcelable(it, flags) }
        } ?: parcel.writeInt(0)
        heart_rate?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        group_heart_rates?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // writeParcelable handles a null tip by itself, so no marker is written before either tip.
        parcel.writeParcelable(tip_info, flags)
        parcel.writeParcelable(chat_tip_info, flags)
        ranks?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        clean_message?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeLong(value)
            }
        } ?: parcel.writeInt(0)
        // version is a non-null Long, so it is always written and has no marker.
        parcel.writeLong(version)
        dynamic_banner?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach { (key, value) ->
                parcel.writeString(key)
                value?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)
        hcm?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        me?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, Kotlin emits a static CREATOR field, which is where
     * Android looks for the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<VoiceRoomDynamicData> {
        override fun createFromParcel(parcel: Parcel): VoiceRoomDynamicData {
            return VoiceRoomDynamicData(parcel)
        }

        override fun newArray(size: Int): Array<VoiceRoomDynamicData?> {
            return arrayOfNulls(size)
        }
    }
}
