/*
 * Carries a nullable live record id, a voice room id and punishment text.
 */
package cn.lannenia.peanut.bean.pk

class PostOpenRoomPKBean(
    val live_record_id: Long?,
    val voice_room_id: Long?,
    val punishment: String?
)
