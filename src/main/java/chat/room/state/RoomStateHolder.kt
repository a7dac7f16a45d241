package chat.room.state

/**
 * Event (EventBus): the current user left the seat from the seat menu.
 */
class RoomStateHolder
