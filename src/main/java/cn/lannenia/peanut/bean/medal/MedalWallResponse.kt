/*
 * Carries a medal wall result (medal list, tip text, user info and two counts) across Android
 * Parcels. writeToParcel writes the fields in one fixed order, and the Parcel constructor reads
 * them back in that same order, so adding or reordering a field means changing both together.
 * Medal beans and the user wrapper are written inline behind presence flags, while the tip text
 * goes through writeParcelable.
 */
package cn.lannenia.peanut.bean.medal

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.common.bean.HighLightTextBean

data class MedalWallResponse(
    val medals: ArrayList<MedalWallBean>?,
    val tip_text: HighLightTextBean?,
    val user_info: MedalWallUserWrapper?,
    val total_count: Int,
    val receive_count: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading flag tells whether the list is present, followed by its size and items
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<MedalWallBean>(size)
            repeat(size) {
                // Beans are written inline without a class name, so they must be read through
                // MedalWallBean.CREATOR rather than readParcelable.
                list.add(MedalWallBean.CREATOR.createFromParcel(parcel) as MedalWallBean)
            }
            list
        } else {
            null
        },
        parcel.readParcelable(MedalWallResponse::class.java.classLoader),
        if (parcel.readInt() != 0) MedalWallUserWrapper.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val medals = medals
        if (medals != null) {
            // For two medals this writes 1, then 2, then both bean payloads; a null list writes
            // only 0.
            parcel.writeInt(1)
            parcel.writeInt(medals.size)
            for (bean in medals) {
                bean.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(tip_text, flags)
        val user_info = user_info
        if (user_info != null) {
            parcel.writeInt(1)
            user_info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(total_count)
        parcel.writeInt(receive_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedalWallResponse> {
        override fun createFromParcel(parcel: Parcel): MedalWallResponse {
            return MedalWallResponse(parcel)
        }

        override fun newArray(size: Int): Array<MedalWallResponse?> {
            return arrayOfNulls(size)
        }
    }
}
