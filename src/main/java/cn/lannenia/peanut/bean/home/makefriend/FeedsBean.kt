/*
 * Carries one feed entry across an Android Parcel: an optional card, an optional room, and its
 * type and content model strings. writeToParcel and CREATOR.createFromParcel must walk the same
 * sequence: card flag and body, room flag and body, type, then content_model.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable

/** Feed flow resource **/
data class FeedsBean(
        var card: CardBean?,
        var room: RoomBean?,
        // Information flow type
        var type: String,
        var content_model: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each optional bean is preceded by an int flag, 1 when present and 0 when null, so the
        // reader knows whether a nested body follows.
        if (card != null) {
            dest.writeInt(1)
            card!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (room != null) {
            dest.writeInt(1)
            room!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.type)
        dest.writeString(this.content_model)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedsBean> {
            override fun createFromParcel(parcel: Parcel): FeedsBean {
                // A flag of 0 skips the nested read. Any other value hands the parcel, at its
                // current position, to the nested CREATOR.
                val card = if (parcel.readInt() == 0) null else CardBean.CREATOR.createFromParcel(parcel)
                val room = if (parcel.readInt() == 0) null else RoomBean.CREATOR.createFromParcel(parcel)
                return FeedsBean(
                        card,
                        room,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FeedsBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
