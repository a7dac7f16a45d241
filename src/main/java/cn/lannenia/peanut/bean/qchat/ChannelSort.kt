/*
 * Makes a category id and its optional list of channel ids Parcelable by hand. writeToParcel
 * writes the id, then a presence flag of 1 or 0, then the size and each id. CREATOR reads these
 * values back in the same order, so any change to one side must be made to the other.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcel
import android.os.Parcelable

data class ChannelSort(val category_id: Long, val channel_ids: List<Long>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(category_id)
        if (channel_ids != null) {
            parcel.writeInt(1)
            parcel.writeInt(channel_ids.size)
            for (index in channel_ids) {
                parcel.writeLong(index)
            }
        } else {
            parcel.writeInt(0)//列表为空
        }

    }

    companion object CREATOR : Parcelable.Creator<ChannelSort> {
        override fun createFromParcel(parcel: Parcel): ChannelSort {
            val id = parcel.readLong()//读取id
            var channelIds: ArrayList<Long>? = null
            // A flag of 0 leaves channelIds null. For example, flag 1 with size 2 reads two longs,
            // and flag 1 with size 0 gives an empty list.
            if (parcel.readInt() != 0) {//读取列表是否存在
                val size = parcel.readInt()
                channelIds = ArrayList(size)
                var tempSize = size
                while (tempSize != 0) {//开始读取列表元素
                    channelIds.add(parcel.readLong())
                    tempSize--
                }
            }
            return ChannelSort(id, channelIds)
        }

        override fun newArray(size: Int): Array<ChannelSort?> {
            return arrayOfNulls(size)
        }

    }


}
