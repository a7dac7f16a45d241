/*
 * Carries a voice-room banner's detail list, title, style and id between Android components
 * through a Parcel, and is also Serializable. The nullable list, title and id cannot be written
 * directly, so writeToParcel puts an int flag before each one, 1 for present and 0 for null.
 * createFromParcel reads those same flags in the same order, so the two methods must change
 * together.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 *
 * describe：语音房轮播图实体
 *
 */
data class DynamicBannerBean(
    val detail: List<VoiceRoomDynamicBannerDetailBean>?,
    val title: BannerTitle?,
    val banner_style: String?,
    val id: Long?
) : Parcelable, Serializable {

    /**
     * The list is written as flag, then count, then each item in order; for example, two items
     * give 1, 2, item0, item1, while a null list gives only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (detail != null) {
            parcel.writeInt(1)
            parcel.writeInt(detail.size)
            for (item in detail) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (title != null) {
            parcel.writeInt(1)
            title.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(banner_style)
        // id is a nullable Long, so the flag keeps null apart from any real value, including 0.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicBannerBean> {
        override fun createFromParcel(parcel: Parcel): DynamicBannerBean {
            // Reads the fields in exactly the order writeToParcel wrote them; any mismatch shifts
            // every later read.
            val hasDetail = parcel.readInt() != 0
            val detailList = if (hasDetail) {
                val size = parcel.readInt()
                // Presizes the list to the written count; a count of 0 yields an empty list, not
                // null.
                ArrayList<VoiceRoomDynamicBannerDetailBean>(size).apply {
                    repeat(size) {
                        add(VoiceRoomDynamicBannerDetailBean.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
            
            val title = if (parcel.readInt() != 0) {
                BannerTitle.createFromParcel(parcel)
            } else {
                null
            }
            
            // banner_style needs no flag because readString returns null for a string that was
            // written as null.
            val bannerStyle = parcel.readString()
            
            val id = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }
            
            return DynamicBannerBean(detailList, title, bannerStyle, id)
        }

        override fun newArray(size: Int): Array<DynamicBannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
