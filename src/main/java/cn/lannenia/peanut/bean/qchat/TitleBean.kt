/*
 * Header entry of an expandable multi-type list, grouping ListBean children under a category_id
 * and title. It can also be passed in a Parcel, which carries only those two fields.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class TitleBean(
    val category_id: Long = 0L,
    val title: String?
) : AbstractExpandableItem<ListBean>(), Parcelable, MultiItemEntity {

    /**
     * The constant type 1 lets a multi-type adapter identify header rows.
     */
    override fun getItemType(): Int {
        return 1
    }

    override fun getLevel(): Int {
        return 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(category_id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleBean> {
        override fun createFromParcel(parcel: Parcel): TitleBean {
            // Reads in the order writeToParcel writes: the long before the string.
            return TitleBean(parcel.readLong(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TitleBean?> {
            return arrayOfNulls(size)
        }
    }
}
