package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The first page of a trend feed, handed to the feed fragment with its paging counters. */
@Parcelize
data class TrendListOverView(
    val page_index: Int,
    val page_size: Int,
    val total_page: Int,
    val total: Int,
    val timestamp: Long?,
    val has_next: Boolean,
    val update_num: Int,
    val content: List<TrendListInfoBean>?,
    val ad_list: List<BannerBean>?
) : Parcelable
