package chat.room.music

/**
 * Posted on RxBus when songs were added to the room's play list.
 */
class MusicCatalog
