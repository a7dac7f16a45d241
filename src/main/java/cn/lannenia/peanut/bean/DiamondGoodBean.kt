/*
 * Carries one diamond recharge option and copies it to and from an Android Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. The nested
 * FirstCharge is preceded by a 1 or 0 presence flag, so a missing value costs one int.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/** 返回的钻石充值项信息.
 *
 */
data class DiamondGoodBean(
        val diamonds: Int,
        val id: Long,
        val name: String,
        val price_show: String,
        var selected: Boolean = false,
        val discount: String?,
        val discount_diamond: String?,
        val origin_diamond: String?,
        var discount_left_seconds: Int,
        val first_charge: FirstCharge?
) : Parcelable {
    /**
     * name and price_show are read with !!, so a parcel holding null for either one throws
     * NullPointerException here and no bean is built.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() != 0) {
                FirstCharge.CREATOR.createFromParcel(parcel)
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(diamonds)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(price_show)
        // selected is stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(discount)
        parcel.writeString(discount_diamond)
        parcel.writeString(origin_diamond)
        parcel.writeInt(discount_left_seconds)
        // This flag has to stay in step with the read in the Parcel constructor. Dropping it would
        // shift every later read.
        if (first_charge != null) {
            parcel.writeInt(1)
            first_charge.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiamondGoodBean> {
            override fun createFromParcel(parcel: Parcel): DiamondGoodBean {
                return DiamondGoodBean(parcel)
            }

            override fun newArray(size: Int): Array<DiamondGoodBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
