/*
 * Holds a banner title's text and colour, both nullable, as Parcelable and Serializable. The
 * Parcel constructor reads title then colour, matching writeToParcel; DynamicBannerBean writes and
 * reads it inline through these same methods.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 轮播标题
 */
data class BannerTitle(val title: String?, val color: String?) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerTitle> {
        override fun createFromParcel(parcel: Parcel): BannerTitle {
            return BannerTitle(parcel)
        }

        override fun newArray(size: Int): Array<BannerTitle?> {
            return arrayOfNulls(size)
        }
    }
}
