package app.user

import app.core.common.SpUtils

/**
 * Per-user counters of the voice room: the day of year they were last reset, how often the rejoin
 * prompt showed that day, and the room the user was in last.
 */
object UserPreferences {
    @JvmStatic
    fun getSavedDayOfYear(): Int = SpUtils.getInt("voice_room_saved_day")

    @JvmStatic
    fun setSavedDayOfYear(day: Int) = SpUtils.putInt("voice_room_saved_day", day)

    @JvmStatic
    fun getShowCount(): Int = SpUtils.getInt("voice_room_show_count")

    @JvmStatic
    fun setShowCount(count: Int) = SpUtils.putInt("voice_room_show_count", count)

    @JvmStatic
    fun getLastRoomId(): Long = SpUtils.getLong("voice_room_last_id")
}
