/*
 * Holds one relation entry (partner, level details, display flags) and turns it into an Android
 * Parcel and back. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order and with the same types, because a Parcel is read strictly in sequence. The nested
 * ContractLevelBean is written in the middle of that sequence.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class ContractInfoWrapper(
    val id: Long = 0,// 关系id
    val uid: Long = 0,// 伴侣uid
    val nick_name: String = "",
    val avatar: String = "",
    val create_time: Long = 0,// 关系创建时间
    val level: ContractLevelBean = ContractLevelBean(),
    val is_default: Int = 0,// 是否为默认设置
    val contract_type: Int = 0,// 解锁对象
    val is_hide: Int = 0,//是否隐藏
    val is_level_hide: Int = 0,
    val type: Int = 0,//1是空位，2是锁
    val unlock: Long = 0L//解锁的秒数
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(uid)
        parcel.writeString(nick_name)
        parcel.writeString(avatar)
        parcel.writeLong(create_time)
        // Written inline rather than with writeParcelable, so no class header comes before it, and
        // the reader must call ContractLevelBean.createFromParcel at exactly this point.
        level.writeToParcel(parcel, 0)
        parcel.writeInt(is_default)
        parcel.writeInt(contract_type)
        parcel.writeInt(is_hide)
        parcel.writeInt(is_level_hide)
        parcel.writeInt(type)
        parcel.writeLong(unlock)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContractInfoWrapper> {
        override fun createFromParcel(parcel: Parcel): ContractInfoWrapper {
            // Reads the fields in write order. The !! on both strings holds for parcels made by
            // writeToParcel, since nick_name and avatar are non-null.
            return ContractInfoWrapper(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                ContractLevelBean.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ContractInfoWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
