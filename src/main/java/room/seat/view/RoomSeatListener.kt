package room.seat.view

import app.lantaren.ui.SeatLayout

/**
 * 房间内座位逻辑操作接口
 */
interface RoomSeatListener : SeatLayout
