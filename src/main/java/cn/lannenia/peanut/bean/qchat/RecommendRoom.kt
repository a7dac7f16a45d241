/*
 * Parcels a room section's title and its "more" link as two strings.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcel
import android.os.Parcelable

/**
 * 推荐房间: the title of the planet's room section and the link of its "more".
 */
data class RecommendRoom(val title: String?, val scheme_url: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(scheme_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendRoom> {
        override fun createFromParcel(parcel: Parcel): RecommendRoom {
            // Arguments are evaluated left to right, so the first readString fills title and the
            // second fills scheme_url, matching the order writeToParcel used.
            return RecommendRoom(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RecommendRoom?> {
            return arrayOfNulls(size)
        }
    }
}
