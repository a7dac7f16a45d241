package cn.lannenia.peanut.bean

/**
 * 房间举报实体
 *
 * @param [reporter_uid] 举报人
 * @param [owner_uid] 被举报人
 */
data class RoomReporterBean(
        val reporter_uid: Long = 0,
        val owner_uid: Long = 0
)
