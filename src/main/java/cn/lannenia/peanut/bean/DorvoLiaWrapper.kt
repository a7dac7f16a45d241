package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.peanut.bean.medal.DorvoLiaBean

/**
 * The medals a profile shows on its medal wall.
 */
data class DorvoLiaWrapper(val medals: List<DorvoLiaBean>?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(DorvoLiaBean.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(medals)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DorvoLiaWrapper> {
        override fun createFromParcel(parcel: Parcel): DorvoLiaWrapper = DorvoLiaWrapper(parcel)

        override fun newArray(size: Int): Array<DorvoLiaWrapper?> = arrayOfNulls(size)
    }
}
