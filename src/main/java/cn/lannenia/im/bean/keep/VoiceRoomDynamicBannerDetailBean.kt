/*
 * Carries one dynamic-banner part (colour, content and three optional ints) through a Parcel, and
 * can also be Serializable. writeToParcel and CREATOR must keep the same order: two strings, then
 * for each nullable Int either a marker 1 followed by the value, or a lone 0.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VoiceRoomDynamicBannerDetailBean(
        val color: String?,
        val content: String?,
        val index: Int?,
        val cv: Int?,
        val tv: Int?
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceRoomDynamicBannerDetailBean> = object : Parcelable.Creator<VoiceRoomDynamicBannerDetailBean> {
            // Each marker is read before its value. For index 7 the parcel holds 1, 7 and this
            // yields 7. A lone 0 yields null and reads no value.
            override fun createFromParcel(source: Parcel) = VoiceRoomDynamicBannerDetailBean(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    if (source.readInt() != 0) source.readInt() else null
            )

            override fun newArray(size: Int): Array<VoiceRoomDynamicBannerDetailBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeString(content)
        index?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        cv?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        tv?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }
}
