package chat.room.state.detail

/**
 * Posted on RxBus when the blind-date state of the room changed.
 */
class RoomStateDetail
