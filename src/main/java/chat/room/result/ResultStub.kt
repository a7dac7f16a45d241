package chat.room.result

/**
 * Event (EventLog): a world message or headline was published from the room.
 */
class ResultStub
