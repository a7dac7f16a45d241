/*
 * Carries a server's home-screen state as a Parcelable: guide settings, server info, user flow,
 * recommended room, channel ordering and channel list. writeToParcel and createFromParcel must
 * agree field for field. Each nullable field is preceded by a 1 or 0 presence flag, and each list
 * also by its element count. Reading therefore consumes values in exactly the order writing
 * produced them.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class QChatStarHomeInfoBean(
    val guide: StarGuideBean?,// 创建设置
    val server: QChatStarInfoBean?,// 服务器信息
    val user_scheme: UserSchemeBean?,// 用户流程信息
    val recommend_room: RecommendRoom?,// 推荐房间的参数信息

    var sorts: MutableList<ChannelSort>?,//频道排序
    var list: MutableList<QChatChannelListBean>?,//频道列表
) : Parcelable {

    /**
     * The hand-written creator reads the six fields in writeToParcel's order, so reordering either
     * side corrupts every later field.
     */
    companion object CREATOR : Parcelable.Creator<QChatStarHomeInfoBean> {
        override fun createFromParcel(parcel: Parcel): QChatStarHomeInfoBean {
            return QChatStarHomeInfoBean(
                if (parcel.readInt() != 0) StarGuideBean.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) QChatStarInfoBean.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) UserSchemeBean.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) RecommendRoom.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) {
                    // The count comes from writeToParcel; a count of zero yields an empty list,
                    // which is distinct from null.
                    val len = parcel.readInt()
                    mutableListOf<ChannelSort>().apply {
                        for (i in 0 until len) {
                            add(ChannelSort.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    mutableListOf<QChatChannelListBean>().apply {
                        for (i in 0 until len) {
                            // parcelableCreator resolves QChatChannelListBean's CREATOR at
                            // runtime, unlike the direct ChannelSort call above.
                            add(parcelableCreator<QChatChannelListBean>().createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                },
            )
        }

        /**
         * Required by Parcelable.Creator; returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<QChatStarHomeInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * flags is ignored and each nested object is written with 0. For example, a null guide with a
     * present server writes 0, then 1 followed by the server's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (guide == null) {
                writeInt(0)
            } else { //创建设置
                writeInt(1)
                guide.writeToParcel(this, 0)
            }
            if (server == null) {
                writeInt(0)
            } else { //服务器信息
                writeInt(1)
                server.writeToParcel(this, 0)
            }
            if (user_scheme == null) {
                writeInt(0)
            } else { //用户流程信息
                writeInt(1)
                user_scheme.writeToParcel(this, 0)
            }

            if (recommend_room == null) {
                writeInt(0)
            } else {
                writeInt(1)
                recommend_room.writeToParcel(this, 0)
            }
            if (sorts == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // sorts is a var, so it is re-read with !! and ?. rather than smart-cast. For
                // example, two sorts write 1, 2, then each sort.
                writeInt(sorts!!.size)
                sorts?.forEach {
                    it.writeToParcel(this, 0)
                }
            }
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size precedes the elements so createFromParcel knows how many channel
                // entries to read back.
                writeInt(list!!.size)
                list?.forEach {
                    it.writeToParcel(this, 0)
                }
            }
        }
    }

    /**
     * Declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
