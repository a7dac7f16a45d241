/*
 * Holds the diamond balance, the recharge options, the banners, the default goods id, a reminder
 * tip, per-channel activities, channel names and a tip string, and copies them through a Parcel.
 * Each nullable list, map or object is written as a 1 or 0 flag. For lists and the map, a size
 * follows, then the elements. The Parcel constructor must read all of this in the same order as
 * writeToParcel, or every later field is misread. Goods, the tip and channel activities go through
 * their CREATORs directly, while banners use writeParcelable and readParcelable, which also store
 * the class name.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/** 钻石充值项 Wrapper.
 *
 */
data class DiamondGoodWrapper(
    val diamond: Long,
    val goods: MutableList<DiamondGoodBean>?,
    val ad_list: List<BannerBean>?,
    val default_goods_id: Long,
    val charge_remind_tip: ChargeRemindTipBean?,
    val trade_channel_actives: MutableMap<String, ChannelActives>?,
    val channels: MutableList<String>?,
    val fcm_tips: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() != 0) {
            // The size comes after the flag. For three goods the stream holds 1, 3, then three
            // DiamondGoodBean records back to back.
            val size = parcel.readInt()
            val list = ArrayList<DiamondGoodBean>(size)
            for (index in 0 until size) {
                list.add(DiamondGoodBean.CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<BannerBean>(size)
            for (index in 0 until size) {
                // The !! throws if a stored banner entry comes back null.
                list.add(parcel.readParcelable<BannerBean>(DiamondGoodWrapper::class.java.classLoader)!!)
            }
            list
        } else null,
        parcel.readLong(),
        if (parcel.readInt() != 0) {
            ChargeRemindTipBean.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.let { parcel1 ->
                (0 until parcel1.readInt()).associate {
                    Pair(
                        parcel1.readString()!!,
                        ChannelActives.CREATOR.createFromParcel(parcel1)
                    )
                }.toMutableMap()
            }
        } else {
            null
        },
        parcel.createStringArrayList(),
        parcel.readString()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(diamond)
        if (goods != null) {
            parcel.writeInt(1)
            parcel.writeInt(goods.size)
            goods.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (ad_list != null) {
            parcel.writeInt(1)
            parcel.writeInt(ad_list.size)
            ad_list.forEach {
                // The caller's flags are passed on here, while the other nested writes pass 0.
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(default_goods_id)
        if (charge_remind_tip != null) {
            parcel.writeInt(1)
            charge_remind_tip.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (trade_channel_actives != null) {
            parcel.writeInt(1)
            parcel.writeInt(trade_channel_actives.size)
            // The entries are written in the map's iteration order and rebuilt in that same order
            // on read.
            trade_channel_actives.forEach {
                parcel.writeString(it.key)
                it.value.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(channels)
        parcel.writeString(fcm_tips)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiamondGoodWrapper> {
            override fun createFromParcel(parcel: Parcel): DiamondGoodWrapper {
                return DiamondGoodWrapper(parcel)
            }

            override fun newArray(size: Int): Array<DiamondGoodWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
