/*
 * Flattens a gift group wall (gift groups, highlighted tip text, and received and total gift kind
 * counts) into a Parcel and rebuilds it. Each group is written by GiftGroupBean.writeToParcel and
 * read back with GiftGroupBean.CREATOR. Writer and reader must keep the same field order, or every
 * later field is misread.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.common.bean.HighLightTextBean

data class GiftGroupWallBean(
    val gift_groups: ArrayList<GiftGroupBean>?,
    val tip_text: HighLightTextBean?,
    val receive_gift_kind_cnt: Int?,
    val total_gift_kind_cnt: Int?
) : Parcelable {
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // The count comes before the items, and a null list is a single 0 with no count.
            val size = parcel.readInt()
            val list = ArrayList<GiftGroupBean>(size)
            repeat(size) {
                list.add(GiftGroupBean.CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        parcel.readParcelable(GiftGroupWallBean::class.java.classLoader),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val gift_groups = gift_groups
        if (gift_groups != null) {
            parcel.writeInt(1)
            parcel.writeInt(gift_groups.size)
            for (bean in gift_groups) {
                bean.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // This field also carries its class name, so the constructor can rebuild it without naming
        // a creator.
        parcel.writeParcelable(tip_text, flags)
        val receive_gift_kind_cnt = receive_gift_kind_cnt
        if (receive_gift_kind_cnt != null) {
            parcel.writeInt(1)
            parcel.writeInt(receive_gift_kind_cnt)
        } else {
            parcel.writeInt(0)
        }
        val total_gift_kind_cnt = total_gift_kind_cnt
        if (total_gift_kind_cnt != null) {
            parcel.writeInt(1)
            parcel.writeInt(total_gift_kind_cnt)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftGroupWallBean> {
            override fun createFromParcel(parcel: Parcel): GiftGroupWallBean {
                return GiftGroupWallBean(parcel)
            }

            override fun newArray(size: Int): Array<GiftGroupWallBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
