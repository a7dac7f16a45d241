/*
 * Per-user small-note counters together with a fly interval and fly count.
 */
package cn.lannenia.peanut.bean.snote

class SmallNoteCountBean(
    var uid: Long,
    var fishing_cnt: Int,
    var publish_cnt: Int,
    var peek_day_count: Int,
    var fly_interval: Long,
    var fly_count: Int
)
