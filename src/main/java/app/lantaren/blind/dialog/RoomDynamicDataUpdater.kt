package app.lantaren.blind.dialog

import app.lantaren.ui.LantaRenManager
import cn.lannenia.im.bean.keep.LantaRenUserEnterOrLeaveBean

/**
 * 语音房间动态数据更新回调 object 提供者
 *
 */
object RoomDynamicDataUpdater : (LantaRenUserEnterOrLeaveBean?) -> Unit {

    /**
     * Room id falls back to 0 when the room bean or chat room is absent. A null bean passes null
     * dynamic data on.
     */
    override fun invoke(bean: LantaRenUserEnterOrLeaveBean?) {
        val roomId = LantaRenManager.instance.roomBean?.chat_room?.chat_room_id ?: 0L
        LantaRenManager.instance.applyDynamicData(bean?.voice_room_dynamic_data, roomId)
}
}
