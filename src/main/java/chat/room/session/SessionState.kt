package chat.room.session

/**
 * Posted on RxBus when the room's PK mode was closed or opened for the listeners.
 */
class SessionState
