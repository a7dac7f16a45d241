package chat.room.music

import cn.lannenia.peanut.bean.MelviTia

/**
 * Posted on RxBus when a song of the room's play list was chosen.
 */
class RoomMusicItem(val item: MelviTia)
