/*
 * Holds one page of the make-friend feed, which Gson maps from snake_case JSON keys, and moves it
 * across an Android Parcel. writeToParcel lays the fields out in declaration order and puts each
 * nullable bean or list behind an int presence flag. Each list is also followed by its size, and
 * createFromParcel reads that exact layout back. Nested items go through the CREATOR and
 * writeToParcel of VoiceRoomListBean, BannersBean, FeedTypesBean and FeedsBean, so a change to any
 * of their layouts shifts this one.
 */
package cn.lannenia.peanut.bean.home.makefriend

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.peanut.bean.VoiceRoomListBean
import com.google.gson.annotations.SerializedName

/**Feed information**/
data class MakeFriendBean(
        /** Automatic voice matching room information **/
        @SerializedName("auto_join_info") var autoJoinInfo: VoiceRoomListBean?,

        /** banner information **/
        var banners: List<BannersBean>?,

        /** Card status **/
        @SerializedName("card_status") var cardStatus: String = "",

        /** Information type information**/
        @SerializedName("feed_types") var feedTypes: List<FeedTypesBean>?,

        /**flows** */
        var feeds: ArrayList<FeedsBean>?,
        //Modes
        var modes: List<String>?,
        /**Whether more data is available **/
        @SerializedName("has_next") var hasNext: Boolean = false

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Writes 1 followed by the room body when present, or just 0, matching the check in
        // createFromParcel.
        if (autoJoinInfo != null) {
            dest.writeInt(1)
            autoJoinInfo!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // A list is written as flag 1, then its size, then each item; a banners list of two items
        // gives 1, 2, item, item. An empty list still writes 1 and 0, so it comes back empty
        // rather than null.
        if (this.banners != null) {
            dest.writeInt(1)
            dest.writeInt(this.banners!!.size)

            for (bean in banners!!) {
                bean.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        // cardStatus is non-null with an empty-string default, which lets the reader use a
        // non-null assertion on it.
        dest.writeString(this.cardStatus)

        if (this.feedTypes != null) {
            dest.writeInt(1)
            dest.writeInt(this.feedTypes!!.size)

            for (bean in feedTypes!!) {
                bean.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        if (this.feeds != null) {
            dest.writeInt(1)
            dest.writeInt(this.feeds!!.size)

            for (bean in feeds!!) {
                bean.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        // modes carries no separate flag: Parcel writes -1 for a null string list, and
        // createStringArrayList turns that back into null.
        dest.writeStringList(this.modes)
        // The boolean is written as int 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(if (this.hasNext) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MakeFriendBean> = object : Parcelable.Creator<MakeFriendBean> {

            override fun createFromParcel(parcel: Parcel): MakeFriendBean {
                var autoJoinInfo: VoiceRoomListBean? = null

                if (parcel.readInt() != 0) {
                    autoJoinInfo = VoiceRoomListBean.CREATOR.createFromParcel(parcel)
                }
                var banners: ArrayList<BannersBean>? = null

                if (parcel.readInt() != 0) {
                    // The size read here sets both the initial capacity and how many BannersBean
                    // items are consumed next.
                    val _banners_size = parcel.readInt()
                    banners = ArrayList<BannersBean>(_banners_size)

                    for (i in 0 until _banners_size) {
                        banners.add(BannersBean.CREATOR.createFromParcel(parcel))
                    }
                }

                val cardStatus = parcel.readString()!!

                var feedTypes: ArrayList<FeedTypesBean>? = null
                if (parcel.readInt() != 0) {
                    val _feedTypes_size = parcel.readInt()
                    feedTypes = ArrayList<FeedTypesBean>(_feedTypes_size)
                    for (i in 0 until _feedTypes_size) {
                        feedTypes.add(FeedTypesBean.CREATOR.createFromParcel(parcel))
                    }
                }

                var feeds: ArrayList<FeedsBean>? = null
                if (parcel.readInt() != 0) {
                    val _feeds_size = parcel.readInt()
                    feeds = ArrayList<FeedsBean>(_feeds_size)

                    for (i in 0 until _feeds_size) {
                        feeds.add(FeedsBean.CREATOR.createFromParcel(parcel))
                    }
                }

                // The string list read and then the flag int read must stay in this argument order
                // to match writeToParcel.
                return MakeFriendBean(autoJoinInfo, banners, cardStatus,
                        feedTypes, feeds, parcel.createStringArrayList(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<MakeFriendBean?> = arrayOfNulls(size)
        }
    }

}
