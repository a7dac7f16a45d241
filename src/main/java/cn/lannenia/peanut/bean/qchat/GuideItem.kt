package cn.lannenia.peanut.bean.qchat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 星球指南的一项: opens scheme_url.
 */
@Parcelize
data class GuideItem(
    val icon: String? = "",
    val title: String? = "",
    val desc: String? = "",
    val scheme_url: String? = ""
) : Parcelable
