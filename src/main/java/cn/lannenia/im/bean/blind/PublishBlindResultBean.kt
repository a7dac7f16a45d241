/*
 * Parcelable result holding a list of BlindPublishBean and one MaxHeartUserBean. It writes the
 * list size, then each item's fields inline, then the user. Reading rebuilds them in that order
 * through the nested CREATORs.
 */
package cn.lannenia.im.bean.blind

import android.os.Parcel
import android.os.Parcelable

data class PublishBlindResultBean(val pair_vo_list: ArrayList<BlindPublishBean>, val max_heart_user: MaxHeartUserBean): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pair_vo_list.size)
        for (bean in pair_vo_list) {
            // Items are written without any type marker, so a reader has to know they are
            // BlindPublishBean.
            bean.writeToParcel(parcel, 0)
        }
        max_heart_user.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublishBlindResultBean> {
        override fun createFromParcel(parcel: Parcel): PublishBlindResultBean {
            // For example, a stored size of 2 reads exactly two items, and the next fields are
            // then read as the user.
            var count = parcel.readInt()
            val list = ArrayList<BlindPublishBean>(count)
            while (count != 0) {
                list.add(BlindPublishBean.CREATOR.createFromParcel(parcel))
                count--
            }
            val maxHeartUser = MaxHeartUserBean.CREATOR.createFromParcel(parcel)
            return PublishBlindResultBean(list, maxHeartUser)
        }

        override fun newArray(size: Int): Array<PublishBlindResultBean?> {
            return arrayOfNulls(size)
        }
    }
}
