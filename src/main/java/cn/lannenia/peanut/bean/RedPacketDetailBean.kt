/*
 * A Parcelable page of RedPacketContentBean entries with paging fields plus amount, number, id,
 * receive_number and time.
 */
package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * content is nullable, so null and empty lists differ.
 */
@Parcelize
class RedPacketDetailBean(
    val page_index: Int,
    val page_size: Int,
    val total_page: Int,
    val total: Int,
    val timestamp: Long,
    val has_next: Boolean,
    val content: List<RedPacketContentBean>?,
    val amount: Int,
    val number: Int,
    val id: Long,
    val receive_number: Int,
    val time: Long
) : Parcelable
