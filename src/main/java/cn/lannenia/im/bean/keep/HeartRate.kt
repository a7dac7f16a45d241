/*
 * Wraps one nullable heart-rate string as a Parcelable and Serializable data class. The Parcel
 * carries only that string, and CREATOR rebuilds it through the secondary constructor.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HeartRate(var heart_rate: String?) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString()) {
    }

    /**
     * A null heart_rate is written as a null string and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heart_rate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartRate> {
        override fun createFromParcel(parcel: Parcel): HeartRate {
            return HeartRate(parcel)
        }

        override fun newArray(size: Int): Array<HeartRate?> {
            return arrayOfNulls(size)
        }
    }


}
