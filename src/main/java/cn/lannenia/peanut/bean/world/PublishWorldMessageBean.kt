package cn.lannenia.peanut.bean.world

/**
 * Body of a world message published from a room.
 */
class PublishWorldMessageBean(var live_record_id: Long = 0, var voice_room_id: Long = 0)
