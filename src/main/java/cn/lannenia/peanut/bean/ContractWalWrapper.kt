/*
 * Holds the list of relation entries plus slot counters, and turns them into an Android Parcel and
 * back. The list goes first, as a count followed by each entry inline, and then the three scalar
 * fields in a fixed order that the reader repeats.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class ContractWalWrapper(
    val relations: MutableList<ContractInfoWrapper> = mutableListOf(),
    val empty_position: Int = 0,
    val unlock_position: Long = 0L,
    val force_remove: Int = 100
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix is the only way the reader knows how many entries to read before the
        // trailing fields.
        parcel.writeInt(relations.size)
        relations.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(empty_position)
        parcel.writeLong(unlock_position)
        parcel.writeInt(force_remove)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContractWalWrapper> {
        override fun createFromParcel(parcel: Parcel): ContractWalWrapper {
            val size = parcel.readInt()
            val list: MutableList<ContractInfoWrapper> = ArrayList(size)
            // Runs size times, and not at all when size is 0; the index itself is unused, and
            // entries keep their written order because add appends.
            for (index in size downTo 1) {
                list.add(ContractInfoWrapper.createFromParcel(parcel))
            }
            return ContractWalWrapper(
                list,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ContractWalWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
