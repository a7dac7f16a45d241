package app.voiceroom.blind.dialog

import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.im.bean.keep.VoiceRoomUserEnterOrLeaveBean

/**
 * 语音房间动态数据更新回调 object 提供者
 *
 */
object RoomDynamicDataUpdater : (VoiceRoomUserEnterOrLeaveBean?) -> Unit {

    /**
     * Room id falls back to 0 when the room bean or chat room is absent. A null bean passes null
     * dynamic data on.
     */
    override fun invoke(bean: VoiceRoomUserEnterOrLeaveBean?) {
        val roomId = VoiceRoomManager.instance.roomBean?.chat_room?.chat_room_id ?: 0L
        VoiceRoomManager.instance.applyDynamicData(bean?.voice_room_dynamic_data, roomId)
}
}
