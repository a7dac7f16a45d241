package chat.room.music

/**
 * Posted on RxBus when the user chose where to upload a song from (local file or the web).
 */
class MusicQueue
