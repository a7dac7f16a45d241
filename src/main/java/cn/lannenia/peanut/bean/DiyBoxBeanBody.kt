/*
 * Bundles a list of DIY gift items with a type string. It parcels them as a count, then each item,
 * then the type. items is non-null, so no presence flag is written.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class DiyBoxBeanBody(
    var items: MutableList<DiyGiftItemBean>,
    var type: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<DiyGiftItemBean>(
            kotlin.run {
                val size = parcel.readInt()
                val list = ArrayList<DiyGiftItemBean>(size)

                for (index in 0 until size) {
                    list.add(DiyGiftItemBean.CREATOR.createFromParcel(parcel))
                }
                list

            }
        ),
        parcel.readString()!!
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)

        items.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiyBoxBeanBody> {
            override fun createFromParcel(parcel: Parcel): DiyBoxBeanBody {
                return DiyBoxBeanBody(parcel)
            }

            override fun newArray(size: Int): Array<DiyBoxBeanBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
