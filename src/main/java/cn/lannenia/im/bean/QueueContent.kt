package cn.lannenia.im.bean

import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

/**
 * The seats read from a chat room's queue.
 */
class QueueContent(val seats: List<VoiceRoomSeat>?)
