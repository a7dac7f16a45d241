package app.wallet.keys

import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.peanut.bean.WalletBean
import java.util.TreeSet

/**
 * 房间Key构建工具类
 * 负责构建房间相关的Key和更新房间数据
 */
object WalletRoomKeys {
    
    /**
     * 构建房间Key
     * 
     * 根据是否为语音房间构建不同类型的房间Key
     * 语音房间：使用"VOICE_ROOM"标识
     * 礼物墙：使用"GIFT_WALL"标识
     * 
     * @param isVoiceRoom 是否为语音房间
     * @param roomId 房间ID
     * @return Pair<String, TreeSet<Long>> 房间Key，格式为(类型标识, 房间ID集合)
     */
    fun buildRoomKey(isVoiceRoom: Boolean, roomId: Long): Pair<String, TreeSet<Long>> {
        // The type tag is the first element of the pair; callers get a different key for voice
        // rooms and gift walls even with the same room id.
        val roomType = if (isVoiceRoom) "VOICE_ROOM" else "GIFT_WALL"
        // The set starts with only roomId, and a TreeSet keeps any ids callers add later in
        // ascending order.
        val roomIds = TreeSet<Long>().apply { add(roomId) }
        return Pair(roomType, roomIds)
    }
    
    /**
     * 更新语音房间数据
     * 
     * 处理钱包数据中的语音房间动态数据
     *
     * @param currentRoomId 当前房间ID
     * @param wallet 钱包数据
     */
    fun updateVoiceRoomData(currentRoomId: Long, wallet: WalletBean?) {
        // Zero means there is no current room, so nothing is forwarded. A null wallet still
        // reaches handleDynamicData, with null data.
        if (currentRoomId == 0L) return
        
        // 处理语音房间动态数据
        val voiceRoomData = wallet?.voice_room_dynamic_data
        VoiceRoomManager.getInstance().handleDynamicData(voiceRoomData)
    }
}
