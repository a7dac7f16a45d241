/*
 * Combines the data of one voice room: whether it is live, its chat room, live record, base info
 * and owner, four banner lists, the viewer's role, heat, guard and world-chat data, password,
 * creator flag and red packets. It can travel in a Bundle or Intent as a Parcelable with a
 * hand-written format, so writeToParcel and CREATOR.createFromParcel must handle the same fields
 * in the same order. Helper properties turn role_type, heart_rate_switch and the room's game_type
 * into booleans.
 */
package cn.lannenia.peanut.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import android.text.TextUtils
import cn.lannenia.im.bean.blind.MaxHeartUserBean
import cn.lannenia.im.bean.guard.RoomGuardInfoBean
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.VoiceRoomDynamicData
import cn.lannenia.peanut.bean.world.WorldChatRoomBean
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import java.util.Locale

/**
 * Only the fields with defaults (living, show_income_animation, heart_rate_switch, heat, password,
 * voice_room_dynamic_data) may be left out when it is built in code; every other argument must be
 * passed, even as null.
 */
class VoiceRoomCombineInfo(
    val living: Boolean = false,
    val chat_room: VRChatRoomInfo?,
    val live_record: VoiceRoomLiveBean?,
    val no_live: VoiceRoomLiveBean?,
    var voice_room: VRBaseInfo?,
    val room_owner: IMUserInfo?,
    val ad_minor_list: ArrayList<BannerBean>?,
    val ad_major_list: ArrayList<BannerBean>?,
    val ad_dynamic_list: ArrayList<BannerBean>?,
    val ad_activity_list: ArrayList<BannerBean>?,  // 活动
    var role_type: String?,
    var show_income_animation: Boolean = false,
    var heart_rate_switch: Int = 0,
    var heat: Float = 0f,
    var heat_rank: String?,
    var guard_status_vo: RoomGuardInfoBean?,
    val world_chat_room: WorldChatRoomBean?,
    var world_head_lines_vo: WorldHeadLinesVoBean?,
    val max_heart_user: MaxHeartUserBean?,
    var password: String? = "",
    var voice_room_dynamic_data: VoiceRoomDynamicData? = null,
    var create: Boolean?,
    var red_packets: ArrayList<RedPacketInfoBean>?

) : Parcelable {

    /**
     * Writes the fields in declaration order. A nested bean written this way gets an int flag: 1
     * followed by the bean's own fields, or just 0. No class name is stored, so the reader must
     * call that type's creator directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (living) 1 else 0)
        chat_room?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        live_record?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        no_live?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        voice_room?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // writeParcelable handles null itself and stores the class name, so the reader uses
        // readParcelable with a class loader here instead of a flag.
        parcel.writeParcelable(room_owner, flags)


        // Example: a list of two banners writes 1, 2 and then two parcelables. An empty list
        // writes 1, 0, and a null list writes a single 0, so empty and null come back apart.
        ad_minor_list?.run {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        ad_major_list?.run {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        ad_dynamic_list?.run {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        ad_activity_list?.run {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // writeString keeps null apart from an empty string.
        parcel.writeString(role_type)
        parcel.writeInt(if (show_income_animation) 1 else 0)
        parcel.writeInt(heart_rate_switch)
        parcel.writeFloat(heat)
        parcel.writeString(heat_rank)
        parcel.writeParcelable(guard_status_vo, flags)
        world_chat_room?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        world_head_lines_vo?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeParcelable(max_heart_user, flags)
        parcel.writeString(password)
        parcel.writeParcelable(voice_room_dynamic_data, flags)
        // The nullable Boolean takes up to two ints: true writes 1, 1; false writes 1, 0; null
        // writes only 0.
        create?.run {
            parcel.writeInt(1)
            parcel.writeInt(if (this) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        red_packets?.run {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoiceRoomCombineInfo> {
        override fun createFromParcel(parcel: Parcel): VoiceRoomCombineInfo {
            // Every readParcelable gets this class loader so the nested classes can be found by
            // the names that writeParcelable stored.
            val classLoader = VoiceRoomCombineInfo::class.java.classLoader
            // Reads must follow writeToParcel exactly. A field added, removed or moved on one side
            // only shifts every later read and yields wrong values or an exception.
            val living = parcel.readInt() != 0
            val chatRoom = if (parcel.readInt() != 0) {
                // The flag alone says whether a VRChatRoomInfo follows, and its creator is looked
                // up by parcelableCreator.
                parcelableCreator<VRChatRoomInfo>().createFromParcel(parcel) as VRChatRoomInfo
            } else {
                null
            }
            val liveRecord = if (parcel.readInt() != 0) {
                VoiceRoomLiveBean.CREATOR.createFromParcel(parcel) as VoiceRoomLiveBean
            } else {
                null
            }
            val noLive = if (parcel.readInt() != 0) {
                VoiceRoomLiveBean.CREATOR.createFromParcel(parcel) as VoiceRoomLiveBean
            } else {
                null
            }
            val voiceRoom = if (parcel.readInt() != 0) {
                VRBaseInfo.CREATOR.createFromParcel(parcel) as VRBaseInfo
            } else {
                null
            }
            val roomOwner = parcel.readParcelable<IMUserInfo>(classLoader)
            // Each list is written as a presence flag, then its size, then its items
            val adMinorList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<BannerBean>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<BannerBean>(classLoader) as BannerBean)
                }
                list
            } else {
                null
            }
            val adMajorList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<BannerBean>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<BannerBean>(classLoader) as BannerBean)
                }
                list
            } else {
                null
            }
            val adDynamicList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<BannerBean>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<BannerBean>(classLoader) as BannerBean)
                }
                list
            } else {
                null
            }
            val adActivityList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<BannerBean>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<BannerBean>(classLoader) as BannerBean)
                }
                list
            } else {
                null
            }
            val roleType = parcel.readString()
            val showIncomeAnimation = parcel.readInt() != 0
            val heartRateSwitch = parcel.readInt()
            val heat = parcel.readFloat()
            val heatRank = parcel.readString()
            val guardStatusVo = parcel.readParcelable<RoomGuardInfoBean>(classLoader)
            val worldChatRoom = if (parcel.readInt() != 0) {
                parcelableCreator<WorldChatRoomBean>().createFromParcel(parcel) as WorldChatRoomBean
            } else {
                null
            }
            val worldHeadLinesVo = if (parcel.readInt() != 0) {
                WorldHeadLinesVoBean.CREATOR.createFromParcel(parcel) as WorldHeadLinesVoBean
            } else {
                null
            }
            val maxHeartUser = parcel.readParcelable<MaxHeartUserBean>(classLoader)
            val password = parcel.readString()
            val voiceRoomDynamicData = parcel.readParcelable<VoiceRoomDynamicData>(classLoader)
            // Reads back the two-int form of create. A 0 flag gives null, so a missing value stays
            // distinct from false.
            val create = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val redPackets = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<RedPacketInfoBean>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<RedPacketInfoBean>(classLoader) as RedPacketInfoBean)
                }
                list
            } else {
                null
            }
            // The arguments go in constructor order, which here matches the parcel order.
            return VoiceRoomCombineInfo(
                living, chatRoom, liveRecord, noLive, voiceRoom, roomOwner,
                adMinorList, adMajorList, adDynamicList, adActivityList, roleType,
                showIncomeAnimation, heartRateSwitch, heat, heatRank, guardStatusVo,
                worldChatRoom, worldHeadLinesVo, maxHeartUser, password,
                voiceRoomDynamicData, create, redPackets
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator needs for arrays.
         */
        override fun newArray(size: Int): Array<VoiceRoomCombineInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A heart_rate_switch of 1 reads as open, and 0 or any other number reads as closed. Setting
     * the property writes back 1 or 0.
     */
    var isHeartRateOpen: Boolean
        get() {
        return 1 == this.heart_rate_switch
    }

        set(heartRateOpen) {
        this.heart_rate_switch = if (heartRateOpen) 1 else 0
    }

    /*
     *是否创建者
     * */
    val isCreate: Boolean? get() {
        // Null when create was never set, so callers must handle three states.
        return create
    }


    @get:SuppressLint("DefaultLocale")
    val isAnchor: Boolean get() {
        // Compared after upper-casing, so "anchor" and "Anchor" match too; a null role_type gives
        // false.
        return role_type?.uppercase(Locale.getDefault()) == "ANCHOR"
    }

    val isManager: Boolean get() {
        return role_type?.uppercase(Locale.getDefault()) == "MANAGER"
    }

    /**
     * Same test as the two role checks above. A null or unknown role_type makes all three of them
     * false.
     */
    val isAudience: Boolean get() {
        return role_type?.uppercase(Locale.getDefault()) == "AUDIENCE"
    }

    fun gameMode(): Boolean {
        // A null or empty game_type, or a null voice_room, gives false. Otherwise the match with
        // "TURTLE" is exact and case-sensitive, unlike the role checks.
        return if (voice_room?.game_type.isNullOrEmpty())
            false
        else TextUtils.equals(voice_room?.game_type, "TURTLE")
    }

    fun blindMode(): Boolean {
        // Uses a blank test, so a game_type of only spaces returns false early. The BLIND_DATE
        // match is case-sensitive too.
        return if (voice_room?.game_type.isNullOrBlank())
            false
        else TextUtils.equals(voice_room?.game_type, "BLIND_DATE")
    }
}
