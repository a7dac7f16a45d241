package app.event

/**
 * Posted on EventBus when the room that the user has minimized is closed.
 */
class CloseRoomEvent
