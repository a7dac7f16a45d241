package chat.room.index

/**
 * Event (EventLog): the medal at this list position was worn, so the medal wall refreshes it.
 */
class IndexHolder(val position: Int)
