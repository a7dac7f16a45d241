/*
 * Carries one feed type as three nullable strings and moves it across an Android Parcel;
 * writeToParcel writes cid, name and value in that order, and CREATOR reads them back in the same
 * order.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

/**Feed type**/
data class FeedTypesBean(
        var cid: String?,
        var name: String?,
        var value: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field is written as Parcel's null marker, so readString returns null for it on
        // the way back.
        dest.writeString(this.cid)
        dest.writeString(this.name)
        dest.writeString(this.value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedTypesBean> {
            override fun createFromParcel(parcel: Parcel) = FeedTypesBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())

            override fun newArray(size: Int): Array<FeedTypesBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
