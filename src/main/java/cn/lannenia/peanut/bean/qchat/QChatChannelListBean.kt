/*
 * Parcelable group of a category id, a title and an optional ListBean list; isSelect starts true
 * and list stays null until it is assigned.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class QChatChannelListBean(
    var category_id: Long = 0L,
    //一级标题-二级频道分类名
    var title: String = "",
    //二级频道以及分类值
    var list: MutableList<ListBean>? = null,
    //是否折叠
    var isSelect: Boolean = true
) : Parcelable
