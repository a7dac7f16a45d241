/*
 * Carries one nullable live record id and nothing else.
 */
package cn.lannenia.peanut.bean.pk

class PostQuitRoomPKBean (
    val live_record_id: Long?
)
