/*
 * Moves a gift wall's gift list, highlighted tip text and gift-kind counts through an Android
 * Parcel. The Parcel constructor must read fields in exactly the order writeToParcel writes them:
 * the gifts presence flag and size, then tip_text, then the total kind count, then the received
 * count.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.common.bean.HighLightTextBean

data class GiftWallWrapper(
    val gifts: List<GiftItemBean>?,
    val tip_text: HighLightTextBean,
    val total_gift_kind_cnt: Int,
    var receive_gift_kind_cnt: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            val list = arrayListOf<GiftItemBean>()
            repeat((0 until parcel.readInt()).count()) {
                list.add(GiftItemBean.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readParcelable(HighLightTextBean::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (gifts == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(gifts.size)
            gifts.forEach { item -> item.writeToParcel(parcel, 0) }
        }
        // tip_text is non-null here, so the constructor asserts its read value with !!.
        parcel.writeParcelable(tip_text, flags)
        parcel.writeInt(total_gift_kind_cnt)
        parcel.writeInt(receive_gift_kind_cnt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GiftWallWrapper> {
        override fun createFromParcel(parcel: Parcel): GiftWallWrapper = GiftWallWrapper(parcel)
        override fun newArray(size: Int): Array<GiftWallWrapper?> = arrayOfNulls(size)
    }
}
