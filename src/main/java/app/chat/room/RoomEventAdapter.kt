package app.chat.room

/**
 * Events of a room's media connection; each hook does nothing until it is overridden.
 */
abstract class RoomEventAdapter {
    open fun onInfo(info: NetInfo) {}
    open fun onError(code: Int, extra: Int) {}
    open fun onStatus(status: NetStatus?) {}
    open fun onReset() {}
}

/** An informational event of the media connection. */
class NetInfo(val code: Int)

/** A change of the network status; -10103 is a lost connection. */
class NetStatus(val code: Int)
