/*
 * Flattens a gift group (id, name, tip text, background url, completion flag, reward and its gift
 * items) into an Android Parcel and rebuilds it from one. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. The companion CREATOR is the entry point Android
 * uses to rebuild instances, and GiftGroupWallBean calls it for each group.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class GiftGroupBean(
    val id: Long?,//团队id
    val name: String?,//团队名称
    var amount_tip: String?,
    var bg_url: String? = "",
    var complete: Boolean?,
    val reward: Reward?,
    val group_gifts: ArrayList<GiftItemBean>?
) : Parcelable {
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcelableCreator<Reward>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) {
            // A list is laid out as flag, count, then each item; two gifts give 1, 2, item, item.
            val size = parcel.readInt()
            val list = ArrayList<GiftItemBean>(size)
            repeat(size) {
                list.add(GiftItemBean.CREATOR.createFromParcel(parcel))
            }
            list
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy lets the nullable property smart-cast to Long.
        val id = id
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(amount_tip)
        parcel.writeString(bg_url)
        val complete = complete
        if (complete != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (complete) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val reward = reward
        if (reward != null) {
            parcel.writeInt(1)
            // Reward is written inline without its class name, so the constructor must know the
            // type to read it back.
            reward.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val group_gifts = group_gifts
        if (group_gifts != null) {
            parcel.writeInt(1)
            parcel.writeInt(group_gifts.size)
            for (bean in group_gifts) {
                bean.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftGroupBean> {
            override fun createFromParcel(parcel: Parcel): GiftGroupBean {
                return GiftGroupBean(parcel)
            }

            override fun newArray(size: Int): Array<GiftGroupBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
