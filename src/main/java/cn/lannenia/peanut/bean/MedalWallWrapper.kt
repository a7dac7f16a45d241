/*
 * Lets a profile's medal list travel in a Parcel: writeToParcel stores it as a typed list, and the
 * Parcel constructor that CREATOR calls rebuilds it with MedalWallBean's CREATOR.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.peanut.bean.medal.MedalWallBean

/**
 * The medals a profile shows on its medal wall.
 */
data class MedalWallWrapper(val medals: List<MedalWallBean>?) : Parcelable {
    /**
     * A null list written by writeTypedList reads back as null here, so medals keeps its null.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(MedalWallBean.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(medals)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedalWallWrapper> {
        override fun createFromParcel(parcel: Parcel): MedalWallWrapper = MedalWallWrapper(parcel)

        override fun newArray(size: Int): Array<MedalWallWrapper?> = arrayOfNulls(size)
    }
}
