package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 印记／奖励实体
 *
 * @param name  印记／奖励名
 * @param type  奖励类型
 * @param icon  icon链接
 */
@Parcelize
data class Reward(
        val name: String,
        var type: Int,
        val icon: String?) : Parcelable
