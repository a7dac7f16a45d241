/*
 * Carries the recommend feed's data (an auto-join room, banners, a paged room feed, mode names,
 * ads and a newcomer package) and lets it cross Android Parcel boundaries, with Gson mapping
 * auto_join_info onto autoJoinInfo. writeToParcel emits the six fields in declaration order, and
 * the secondary constructor, reached through CREATOR.createFromParcel, reads them back in that
 * same order, so both sides must change together. autoJoinInfo, banners and new_comer_package are
 * written through their own writeToParcel with no type header, while feeds and ad_list items go
 * through writeParcelable.
 */
package cn.lannenia.peanut.bean.home.recommend

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.NewComerPackage
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.bean.home.makefriend.BannersBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class RecommendBean(
        @SerializedName("auto_join_info")
        var autoJoinInfo: VoiceRoomListBean?,
        var banners: MutableList<BannersBean>?,
        var feeds: BasePageBean<RoomBean>?,
        var modes: MutableList<String>?,
        var ad_list: List<BannerBean>?,
        val new_comer_package: NewComerPackage?
) : Parcelable {
    // Nullable values are preceded by a presence flag; lists are written as a size followed by their elements
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) VoiceRoomListBean.CREATOR.createFromParcel(parcel) as VoiceRoomListBean else null,
            if (parcel.readInt() != 0) MutableList(parcel.readInt()) { BannersBean.CREATOR.createFromParcel(parcel) as BannersBean } else null,
            parcel.readParcelable(RecommendBean::class.java.classLoader),
            parcel.createStringArrayList(),
            if (parcel.readInt() != 0) MutableList(parcel.readInt()) { parcel.readParcelable<BannerBean>(RecommendBean::class.java.classLoader) as BannerBean } else null,
            if (parcel.readInt() != 0) parcelableCreator<NewComerPackage>().createFromParcel(parcel) as NewComerPackage else null
    ) {
    }

    /**
     * Each branch mirrors one constructor argument in turn. For example, two banners emit the ints
     * 1 and 2 followed by both bean bodies, while a null list emits a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets the null check smart-cast it and keeps
        // the value from changing between the check and the write.
        val autoJoinInfo = this.autoJoinInfo
        if (autoJoinInfo != null) {
            parcel.writeInt(1)
            autoJoinInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val banners = this.banners
        if (banners != null) {
            parcel.writeInt(1)
            parcel.writeInt(banners.size)
            for (bean in banners) {
                bean.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable records the class name before the body, which is why the constructor
        // reads these with readParcelable and this class's loader.
        parcel.writeParcelable(feeds, flags)
        parcel.writeStringList(modes)
        val ad_list = this.ad_list
        if (ad_list != null) {
            parcel.writeInt(1)
            parcel.writeInt(ad_list.size)
            for (bean in ad_list) {
                parcel.writeParcelable(bean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (new_comer_package != null) {
            parcel.writeInt(1)
            new_comer_package.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion under the name CREATOR, and createFromParcel simply delegates
     * to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<RecommendBean> {
        override fun createFromParcel(parcel: Parcel): RecommendBean {
            return RecommendBean(parcel)
        }

        override fun newArray(size: Int): Array<RecommendBean?> {
            return arrayOfNulls(size)
        }
    }

}
