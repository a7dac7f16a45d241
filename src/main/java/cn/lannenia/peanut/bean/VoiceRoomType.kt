package cn.lannenia.peanut.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 房间类型：tab 名称、类型代码（"ALL" 为全部）和分类 id；创建房间时标记选中项。
 */
@Parcelize
class VoiceRoomType(val name: String = "", val value: String = "", val cid: Long = 0, var selected: Boolean = false,
                   /** The theme picture shown for the type when a room is created. */
                   val bg_img: String? = null) : Parcelable
