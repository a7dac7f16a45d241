package room.seat.view

import app.voiceroom.ui.SeatLayout

/**
 * 房间内座位逻辑操作接口
 */
interface RoomSeatListener : SeatLayout
