package cn.lannenia.peanut.bean.qchat

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.Parcelize

/**
 * 频道: one channel of a category, a child row of the channel lists.
 */
@Parcelize
data class ListBean(
    val serverId: Long = 0L,
    val categoryId: Long = 0L,
    val channelId: Long = 0L,
    //频道话题
    val topic: String? = "",
    val name: String = "",
    //未读数
    var unread: Int = 0,
    val icon: String? = "",
    var isSelect: Boolean = false
) : MultiItemEntity, Parcelable {
    override fun getItemType(): Int = 2
}
