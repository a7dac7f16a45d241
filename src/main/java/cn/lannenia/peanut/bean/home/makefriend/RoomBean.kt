/*
 * Holds one room entry for a multi-item list adapter and makes it Parcelable. The secondary
 * constructor rebuilds the object by reading a Parcel in exactly the order writeToParcel writes
 * it, so adding, removing or moving a field means changing both together. The owner and the banner
 * list are each written behind an int presence flag, so null survives the round trip.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.peanut.bean.BannerBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.ArrayList

data class RoomBean(
    var authority_type: String? = "",
    var cover: String? = "",
    var heat: String? = "",
    var heat_show: String? = "",
    var start_color: String? = "",
    var end_color: String? = "",
    var rank_desc: String? = "",
    var interact_avatars: List<String>? = null,
    var interact_desc: String? = "",
    var room_type_icon: String? = "",
    var living: Boolean = false,
    var name: String? = "",
    var password: String? = "",
    var title: String? = "",
    var uid: String? = "",
    var room_type: String = "",
    var voice_room_id: String? = "",
    val owner: OwnerBean? = null,
    var ad_list: List<BannerBean>? = null,
    var type: String = ""
) : MultiItemEntity, Parcelable {
    /**
     * Each read consumes the next value writeToParcel wrote, so the argument order must match both
     * the primary constructor and the write order, field for field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        // presence flag, then the owner itself
        if (parcel.readInt() != 0) OwnerBean.CREATOR.createFromParcel(parcel) as OwnerBean else null,
        // presence flag, then size and each banner
        if (parcel.readInt() != 0) {
            // After flag 1 the count follows: a two-banner list reads as 1, 2, then two
            // parcelables, while an empty list reads as 1, 0 and gives an empty list rather than
            // null.
            val size = parcel.readInt()
            val list = ArrayList<BannerBean>(size)
            repeat(size) {
                // readParcelable needs a class loader to resolve the class name that
                // writeParcelable stores before each banner.
                list.add(parcel.readParcelable<BannerBean>(RoomBean::class.java.classLoader) as BannerBean)
            }
            list
        } else {
            null
        },
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authority_type)
        parcel.writeString(cover)
        parcel.writeString(heat)
        parcel.writeString(heat_show)
        parcel.writeString(start_color)
        parcel.writeString(end_color)
        parcel.writeString(rank_desc)
        // A null list is written as a marker that createStringArrayList turns back into null.
        parcel.writeStringList(interact_avatars)
        parcel.writeString(interact_desc)
        parcel.writeString(room_type_icon)
        // The Boolean is stored as an int and read back as true for any non-zero value.
        parcel.writeInt(if (living) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(password)
        parcel.writeString(title)
        parcel.writeString(uid)
        parcel.writeString(room_type)
        parcel.writeString(voice_room_id)
        if (owner != null) {
            parcel.writeInt(1)
            owner.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val adList = ad_list
        if (adList != null) {
            parcel.writeInt(1)
            parcel.writeInt(adList.size)
            for (bean in adList) {
                parcel.writeParcelable(bean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every RoomBean reports view type 0 to the multi-item adapter.
     */
    override fun getItemType(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomBean> {
        override fun createFromParcel(parcel: Parcel): RoomBean {
            return RoomBean(parcel)
        }

        override fun newArray(size: Int): Array<RoomBean?> {
            return arrayOfNulls(size)
        }
    }
}
