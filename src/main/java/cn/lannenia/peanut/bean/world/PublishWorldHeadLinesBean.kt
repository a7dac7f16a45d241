package cn.lannenia.peanut.bean.world

/**
 * Body of a world headline: the diamonds bid (price), its text and the room it points to.
 */
class PublishWorldHeadLinesBean(
    var price: Int = 0, var content: String? = null, var live_record_id: Long = 0, var voice_room_id: Long = 0
)
