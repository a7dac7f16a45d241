/*
 * Pairs two read-only integer seat indexes, with no defaults or range checks.
 */
package cn.lannenia.peanut.bean.room.blind

class SeatQueueBean(
    val index: Int, //当前麦位
    val select_index: Int // 戴帽选中的麦位
)
