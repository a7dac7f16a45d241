/*
 * Holds a mutable list of nullable HeartRate entries, a nullable string list and a nullable
 * status, and writes them into a Parcel by hand. Each nullable value is preceded by an int flag, 1
 * for present and 0 for absent. The Parcel constructor must read those flags in the same order
 * that writeToParcel writes them.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class HeartRateBean(
    var heart_rate_list: MutableList<HeartRate?>? = ArrayList(),
    var hrl: List<String?>? = null,
    var status: Int? = 0
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        // a presence flag precedes the list, and each element has its own flag
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<HeartRate?>(size)
            // Each element is read as its flag, then, if the flag is set, as the single string
            // that HeartRate.writeToParcel writes.
            repeat(size) {
                list.add(if (parcel.readInt() != 0) HeartRate.CREATOR.createFromParcel(parcel) else null)
            }
            list
        } else {
            null
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = heart_rate_list
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            // For example, the list [a, null] is written as 1, 2, 1, the string of a, then 0.
            for (item in list) {
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(hrl)
        // The status is copied to a local so the null check and the write see the same value, and
        // an absent status writes only the 0 flag.
        val currentStatus = status
        if (currentStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentStatus)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartRateBean> {
        override fun createFromParcel(parcel: Parcel): HeartRateBean {
            return HeartRateBean(parcel)
        }

        override fun newArray(size: Int): Array<HeartRateBean?> {
            return arrayOfNulls(size)
        }
    }

}
