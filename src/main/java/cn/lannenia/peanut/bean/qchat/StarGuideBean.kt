/*
 * Parcels a guide as its title followed by its item list, and reads them back in the same order.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcel
import android.os.Parcelable

/**
 * 星球指南: its title and items.
 */
data class StarGuideBean(val title: String?, val items: List<GuideItem>?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // writeList stores each item with its class name, so the read passes GuideItem's class
        // loader to find the class again.
        parcel.writeList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StarGuideBean> {
        override fun createFromParcel(parcel: Parcel): StarGuideBean {
            val title = parcel.readString()
            // readArrayList returns an untyped list, hence the unchecked cast; a list written as
            // null reads back as null.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            return StarGuideBean(title, parcel.readArrayList(GuideItem::class.java.classLoader) as List<GuideItem>?)
        }

        override fun newArray(size: Int): Array<StarGuideBean?> {
            return arrayOfNulls(size)
        }
    }
}
