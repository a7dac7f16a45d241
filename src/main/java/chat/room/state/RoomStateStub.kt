package chat.room.state

/**
 * Event (EventBus): the gift counts in an open gift dialog are to be refreshed.
 */
class RoomStateStub
