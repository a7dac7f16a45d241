package chat.room.layout

/**
 * Event (EventLog): the reward of the opened gift set was claimed, so the set list marks it done.
 */
class LayoutSpec
