/*
 * Lets an offer title travel in a Parcel. content is written as a string, then hl_text as a
 * Parcelable with its class name, and the Parcel constructor reads them back in that order.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.common.bean.HighLightTextBean

/**
 * A title of the first-charge offer; the hl_text part of content is shown highlighted.
 */
data class Title(
    val content: String?,
    val hl_text: HighLightTextBean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(HighLightTextBean::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeParcelable(hl_text, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title = Title(parcel)

        override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
    }
}
