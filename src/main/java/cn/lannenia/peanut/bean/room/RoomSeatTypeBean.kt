package cn.lannenia.peanut.bean.room

/**
 * 房间房型数据
 *
 */
class RoomSeatTypeBean(val typeName: String, val seatType: String, var isSelect: Boolean = false)
