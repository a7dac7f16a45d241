/*
 * Packs the optional hr, ghr and gts fields into an Android Parcel and rebuilds them.
 * writeToParcel and createFromParcel must handle the fields in the same order: hr, then ghr, then
 * gts.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class MicInfo(
    val hr: List<String>? = null,
    val ghr: GroupHeartRatesBean? = null,
    val gts: List<GiftTitle>? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicInfo> = object : Parcelable.Creator<MicInfo> {
            override fun createFromParcel(source: Parcel) = MicInfo(
                source.createStringArrayList(),
                if (source.readInt() != 0) GroupHeartRatesBean.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) ArrayList<GiftTitle>().apply {
                    // The count comes before the gifts, so a value of 2 reads exactly two
                    // GiftTitle records.
                    repeat(source.readInt()) {
                        add(GiftTitle.CREATOR.createFromParcel(source))
                    }
                } else null
            )

            override fun newArray(size: Int): Array<MicInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(hr)
        ghr?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        gts?.let {
            dest.writeInt(1)
            // The size is written before the elements so the reader knows how many GiftTitle
            // records to read.
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)
    }
}
