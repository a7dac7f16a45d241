package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 新人礼包弹窗：图片地址和点击后进入的房间。
 */
@Parcelize
class NewComerPackage(val content: String = "", val voice_room_id: Long = 0) : Parcelable
