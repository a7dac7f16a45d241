package cn.lannenia.peanut.bean.world

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 世界频道的云信聊天室。
 */
@Parcelize
class WorldChatRoomBean(val nim_chat_room_id: Long = 0) : Parcelable
