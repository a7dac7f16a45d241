package chat.room.session

/**
 * Posted on RxBus when the host saved the room's PK settings.
 */
class SessionToken
