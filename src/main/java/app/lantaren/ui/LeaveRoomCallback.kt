package app.lantaren.ui

/**
 * Told whether the server accepted leaving the room.
 */
interface LeaveRoomCallback {
    fun onResult(success: Boolean)
}
