/*
 * Holds a voice room's settings and flattens them to and from an Android Parcel so the object can
 * be passed between components. writeToParcel writes every field in one fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always be edited
 * together. Each nullable custom list and close_screen is preceded by a 1/0 presence marker, and
 * lists also by a size, so null and empty survive the round trip as different values.
 * isSeatFreedom derives a flag from serving_type.
 */
package cn.lannenia.peanut.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.VoiceRoomDynamicData
import java.util.Locale

/**
 * Only voice_room_id, room_bg_img, dynamic_bg_img and close_screen have defaults, so callers must
 * pass every other property.
 */
data class VRBaseInfo(
    val voice_room_id: Long = 0,
    var room_name: String?,
    var cover_img: String?,
    var collect_status: Boolean,
    var cur_background: String?,
    var voice_room_flag: String?,
    var room_announcement: String?,
    var room_type: String?,
    val room_types: ArrayList<VoiceRoomType>?,
    var voice_room_type: String?,
    var room_bg_img: String? = "",
    var dynamic_bg_img: String? = "",
    val room_bg_img_list: List<String>?,
    val nine_room_bg_img_list: List<String>?,
    val five_room_bg_img_list: List<String>?,
    var room_bg_img_md5: String?,
    var welcome_msg: String?,
    var serving_type: String?,
    var manager_user_list: ArrayList<IMManagerInfo>?,
    var authority_type: String?,
    var password: String?,
    var seat_type: String?,
    var topic: String?,
    var game_type: String?,
    var hat_type_vo_list: ArrayList<HatTypeBean>?,
    var voice_room_dynamic_data: VoiceRoomDynamicData?,
    var custom_bg_img: String?,
    var dynamic_bg_img_list: ArrayList<VoiceRoomBgBean>?,
    var close_screen: Int? = 0,
    val quick_messages: ArrayList<String>?,
) : Parcelable {

    companion object {

        const val GAME_TYPE_TURTLE = "TURTLE"
        const val GAME_TYPE_BLIND = "BLIND_DATE"
        const val GAME_TYPE_NORMAL = "NORMAL"

        @JvmField
        val CREATOR: Parcelable.Creator<VRBaseInfo> = object : Parcelable.Creator<VRBaseInfo> {
            override fun createFromParcel(source: Parcel): VRBaseInfo {
                return VRBaseInfo(
                    voice_room_id = source.readLong(),
                    room_name = source.readString(),
                    cover_img = source.readString(),
                    collect_status = source.readInt() != 0,
                    cur_background = source.readString(),
                    voice_room_flag = source.readString(),
                    room_announcement = source.readString(),
                    room_type = source.readString(),
                    room_types = if (source.readInt() != 0) ArrayList<VoiceRoomType>().apply {
                        // The presence marker was read just above, so this read is the element
                        // count, followed by that many VoiceRoomType bodies written without a
                        // class name.
                        repeat(source.readInt()) {
                            add(parcelableCreator<VoiceRoomType>().createFromParcel(source))
                        }
                    } else null,
                    voice_room_type = source.readString(),
                    room_bg_img = source.readString(),
                    dynamic_bg_img = source.readString(),
                    room_bg_img_list = source.createStringArrayList(),
                    nine_room_bg_img_list = source.createStringArrayList(),
                    five_room_bg_img_list = source.createStringArrayList(),
                    room_bg_img_md5 = source.readString(),
                    welcome_msg = source.readString(),
                    serving_type = source.readString(),
                    manager_user_list = if (source.readInt() != 0) ArrayList<IMManagerInfo>().apply {
                        repeat(source.readInt()) {
                            // Each entry was written with writeParcelable, which stores the class
                            // name first, so readParcelable is needed here to resolve the
                            // IMManagerInfo type through this class's loader.
                            add(source.readParcelable(VRBaseInfo::class.java.classLoader))
                        }
                    } else null,
                    authority_type = source.readString(),
                    password = source.readString(),
                    seat_type = source.readString(),
                    topic = source.readString(),
                    game_type = source.readString(),
                    hat_type_vo_list = if (source.readInt() != 0) ArrayList<HatTypeBean>().apply {
                        repeat(source.readInt()) {
                            // Element bodies come from HatTypeBean.writeToParcel with flags 0, so
                            // their layout must match that method.
                            add(HatTypeBean.CREATOR.createFromParcel(source))
                        }
                    } else null,
                    voice_room_dynamic_data = source.readParcelable(VRBaseInfo::class.java.classLoader),
                    custom_bg_img = source.readString(),
                    dynamic_bg_img_list = if (source.readInt() != 0) ArrayList<VoiceRoomBgBean>().apply {
                        repeat(source.readInt()) {
                            add(parcelableCreator<VoiceRoomBgBean>().createFromParcel(source))
                        }
                    } else null,
                    close_screen = if (source.readInt() != 0) source.readInt() else null,
                    quick_messages = if (source.readInt() != 0) ArrayList<String>().apply {
                        repeat(source.readInt()) {
                            add(source.readString())
                        }
                    } else null
                )
            }

            // The entries start as null and are filled in by the caller.
            override fun newArray(size: Int): Array<VRBaseInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Example: "freedom" or "FREEDOM" gives true; a null serving_type gives false because the safe
     * call yields null, which never equals "FREEDOM".
     */
    @get:SuppressLint("DefaultLocale")
    val isSeatFreedom: Boolean get() {
        return "FREEDOM" == serving_type?.uppercase(Locale.getDefault())
    }

    override fun describeContents(): Int {
        // 0 declares that no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Any field added, removed or reordered here must be changed in the same position in
        // createFromParcel, or every later field is misread.
        dest.writeLong(this.voice_room_id)
        dest.writeString(this.room_name)
        dest.writeString(this.cover_img)
        dest.writeInt(if (this.collect_status) 1 else 0)
        dest.writeString(this.cur_background)
        dest.writeString(this.voice_room_flag)
        dest.writeString(this.room_announcement)
        dest.writeString(this.room_type)
        // Example: a null list writes a single 0; a list of two writes 1, 2, then the two element
        // bodies.
        this.room_types?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                // No class name is written per element, so the reader must create each one with
                // the VoiceRoomType creator directly.
                it.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)
        dest.writeString(this.voice_room_type)
        dest.writeString(this.room_bg_img)
        dest.writeString(this.dynamic_bg_img)
        // writeStringList handles a null list itself, which createStringArrayList reads back as
        // null, so no presence marker is needed for these three lists.
        dest.writeStringList(this.room_bg_img_list)
        dest.writeStringList(this.nine_room_bg_img_list)
        dest.writeStringList(this.five_room_bg_img_list)
        dest.writeString(this.room_bg_img_md5)
        dest.writeString(this.welcome_msg)
        dest.writeString(this.serving_type)
        this.manager_user_list?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                // writeParcelable records each element's class name and accepts a null element.
                dest.writeParcelable(it, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeString(this.authority_type)
        dest.writeString(this.password)
        dest.writeString(this.seat_type)
        dest.writeString(this.topic)
        dest.writeString(this.game_type)
        this.hat_type_vo_list?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)
        // Also written with its class name, so a null value reads back as null.
        dest.writeParcelable(this.voice_room_dynamic_data, flags)
        dest.writeString(this.custom_bg_img)
        this.dynamic_bg_img_list?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)
        // Example: a value of 3 writes 1 then 3; null writes only 0.
        this.close_screen?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // Strings are written one by one after the marker and size, matching the readString loop
        // in createFromParcel.
        this.quick_messages?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                dest.writeString(it)
            }
        } ?: dest.writeInt(0)
    }
}
