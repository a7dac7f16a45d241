/*
 * Parcelable profile record in which every field except the nullable im_account has a default, so
 * only im_account must be passed when constructing it.
 */
package cn.lannenia.peanut.bean.qchat

import android.os.Parcelable

import cn.lannenia.peanut.bean.ImAccountBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OwnerBean(
    val avatar: String = "",
    val content: String = "",
    val im_account: ImAccountBean?,
    val nick_name: String = "",
    val sex: Int = 0,
    val status: String = "",
    val uid: Long = 0
) : Parcelable
