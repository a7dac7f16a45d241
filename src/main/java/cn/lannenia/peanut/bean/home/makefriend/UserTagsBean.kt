/*
 * Carries the display attributes of a user tag (colours, text, image and a scheme link) and makes
 * them Parcelable. All seven fields are nullable strings, written in declaration order and read
 * back by the secondary constructor in that same order, so the two lists must stay aligned.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

data class UserTagsBean(
    var bg_color: String?,
    var border_color: String?,
    var desc: String?,
    var ext: String?,
    var font_color: String?,
    var image_url: String?,
    var scheme_url: String?
) : Parcelable {
    /**
     * Each readString takes the next value in write order, and a null written by writeString comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bg_color)
        parcel.writeString(border_color)
        parcel.writeString(desc)
        parcel.writeString(ext)
        parcel.writeString(font_color)
        parcel.writeString(image_url)
        parcel.writeString(scheme_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserTagsBean> {
        override fun createFromParcel(parcel: Parcel): UserTagsBean {
            return UserTagsBean(parcel)
        }

        override fun newArray(size: Int): Array<UserTagsBean?> {
            return arrayOfNulls(size)
        }
    }
}
