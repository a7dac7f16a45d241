/*
 * Holds a float, two ints and a nullable string list, written to the Parcel field by field, and is
 * also Serializable. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Heat(val h: Float, val i: Int, val n: Int, val u: List<String?>?) : Parcelable,
    Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(h)
        parcel.writeInt(i)
        parcel.writeInt(n)
        // A null list is written as null, and createStringArrayList returns null for it; any other
        // list comes back as a new ArrayList.
        parcel.writeStringList(u)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Heat> {
        override fun createFromParcel(parcel: Parcel): Heat {
            return Heat(parcel)
        }

        override fun newArray(size: Int): Array<Heat?> {
            return arrayOfNulls(size)
        }
    }


}
