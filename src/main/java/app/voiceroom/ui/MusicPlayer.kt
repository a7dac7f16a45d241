/*
 * Keeps the voice-room playlist and playback state in one process-wide object. Play, pause,
 * resume, volume and track changes are turned into numbered Messages sent to
 * VoiceRoomManager.sendAudioMixing. Incoming events go through handleMusicMessage, which first
 * forwards every message to registered observers and then reacts to end-of-track and source
 * notices, possibly starting another track. The flags are updated right after each outgoing
 * message, so they reflect the requested state rather than a confirmed one.
 */
package app.voiceroom.ui

import android.os.Message
import androidx.core.os.bundleOf
import app.util.reflect.RandomUtil
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.MelviTia

object MusicPlayer {

    var volume = 30 // 声音大小 默认30
        private set

    /**
     * Set when a source notice (what 3) pauses playback; it makes the next togglePlay restart from
     * the first track instead of resuming.
     */
    private var resumeOnReady = false
    var playing = false // true：播放中; false: 暂停中
        private set

    // 当前播放的音乐
    private var currentMusic: MelviTia? = null

    var currentMusicId: Long = 0 // 0 表示未初始化
        private set

    val musicList = ArrayList<MelviTia>() // 歌曲列表
    var playMode = 0 // 0: 列表循环 1：单曲循环 2：随机播放

    var position: Long = 0 // 播放位置
    var duration: Long = 0 // 音乐总时长

    /**
     * 2 单曲循环
     * 1 列表循环
     * 0 随机播放
     */
    fun getLoopMode(): Int {
        // Maps playMode to a loop code: 0 gives 1, 1 gives 2, 2 gives 0, and any other value falls
        // back to 1.
        return when (playMode) {
            0 -> 1
            1 -> 2
            2 -> 0
            else -> 1
        }
    }

    /**
     * 根据音乐id找到歌曲
     */
    fun findCurrentMusic(): MelviTia? {
        if (musicList.isNotEmpty()) {
            // Matches by id, so it returns null when currentMusicId is 0 or the track is no longer
            // in the list; the currentMusic field is not consulted.
            val result = musicList.find {
                it.id == currentMusicId
            }
            return result
        }
        return null
    }

    fun clear() {
        currentMusic = null
        currentMusicId = 0
        playing = false
        musicList.clear()
        // Observers are dropped too, so screens must call addObserver again after clear.
        observers.clear()
    }

    //region 音乐控制
    fun setVolume(value: Int) {
        // There is no range check, and the stored value is also copied into every later track
        // bundle by fillMessageData.
        volume = value
        val msg = Message.obtain()
        msg.what = 5
        msg.arg1 = volume
        VoiceRoomManager.getInstance().sendAudioMixing(msg)
    }

    /**
     * 恢复播放
     */
    fun resume() {
        val msg = Message.obtain()
        msg.what = 3
        VoiceRoomManager.getInstance().sendAudioMixing(msg)
        playing = true
    }

    fun playMusic(music: MelviTia) {
        val msg = Message.obtain()
        msg.what = 1
        fillMessageData(music, "0", msg)
        VoiceRoomManager.getInstance().sendAudioMixing(msg)
        currentMusic = music
        currentMusicId = music.id
        playing = true
    }

    fun pause() {
        // 暂停
        val msg = Message.obtain()
        msg.what = 2
        VoiceRoomManager.getInstance().sendAudioMixing(msg)
        playing = false
    }

    fun hasMusic() = musicList.size != 0

    //播放下一首，根据playMode决定当前循环方式
    fun playNext() {
        var index: Int
        if (currentMusicId == 0L) { //初始化的时候选择要播放的歌曲
            if (musicList.isNotEmpty()) {
                index = 0
                playMusic(musicList[index]) //播放第1首
            } else {
                return
            }
        } else if (musicList.isNotEmpty() && musicList.size != 1) {
            // In modes 0 and 1 the next index is the current track's position plus one. If the
            // current id is not in the list, index stays 0 and the first song plays. With three
            // songs and the current one at position 2, index becomes 3 and wraps to 0. A one-song
            // list returns without playing.
            index = 0
            when (playMode) {
                //列表循环
                0,
                //单曲循环
                1 -> {
                    for ((position, music) in musicList.withIndex()) {
                        if (currentMusicId == music.id) { //总列表该歌曲的index
                            index = position + 1 //下一首的index
                            break
                        }
                    }
                }
                //随机播放
                2 -> {
                    index = RandomUtil.randomBelow(musicList.size)
                }
            }
            if (index >= musicList.size) { //是最后一个的话返回第一个
                index = 0
            }
            playMusic(musicList[index])
        } else {
            return
        }
        // Observers are told the chosen index with what 100 after playback has been requested.
        if (index != -1) {
            val msg = Message.obtain()
            msg.what = 100
            msg.arg1 = index
            handleMusicMessage(msg)
        }
    }

    //播放上一首，根据playMode决定当前循环方式
    fun playPrevious() {
        var index: Int
        if (currentMusicId == 0L) {
            if (musicList.isNotEmpty()) {
                index = musicList.lastIndex
                playMusic(musicList[index]) //播放最后1首
            } else {
                return
            }
        } else if (musicList.isNotEmpty() && musicList.size != 1) {
            index = 0
            when (playMode) {
                //列表循环
                0,
                // 单曲循环
                1 -> {
                    for ((position, music) in musicList.withIndex()) {
                        if (currentMusicId == music.id) { //总列表该歌曲的index
                            // Works like playNext in reverse: with the current track at position
                            // 0, index becomes -1 and wraps to lastIndex; an unknown id leaves
                            // index at 0.
                            index = position - 1 //上一首的index
                            break
                        }
                    }
                }
                //随机播放
                2 -> {
                    index = RandomUtil.randomBelow(musicList.size)
                }
            }
            if (index < 0) { //是第一个的话返回最后一个
                index = musicList.lastIndex
            }
            playMusic(musicList[index])
        } else {
            return
        }
        if (index != -1) {
            val msg = Message.obtain()
            msg.what = 200
            msg.arg1 = index
            handleMusicMessage(msg)
        }
    }

    fun togglePlay() {
        if (playing) {
            pause()
        } else if (currentMusicId == 0L || resumeOnReady) {
            if (musicList.isEmpty()) return
            playMusic(musicList[0])
            handleMusicMessage(Message.obtain().apply { what = 300 }) //播放音乐
            resumeOnReady = false
        } else {
            resume()
        }
    }

    fun resetPlayback() {
        // Clears only the id and counters while currentMusic and the list stay, so the next
        // playNext or togglePlay starts from the first track.
        currentMusicId = 0
        duration = 0
        position = 0
        playing = false
    }

    fun handleMusicMessage(msg: Message) {
        // Observers see every message first, including the what 500 and 400 messages that this
        // method posts to itself.
        observers.forEach {
            it.handleMessage(msg)
        }
        when (msg.what) {
            // 播放结束
            10 -> {
                playing = false
                handleMusicMessage(Message.obtain().apply { what = 500 })
            }
            3 -> {
                val source = msg.obj
                if (source is String) {
                    // A non-empty String payload becomes currentMusicId through toLong, which
                    // throws on non-numeric text.
                    resumeOnReady = true
                    if (source.isNotEmpty()) {
                        currentMusicId = source.toLong()
                    }
                    pause()
                    val message = Message.obtain().apply {
                        obj = currentMusicId
                        what = 400
                    }
                    handleMusicMessage(message)
                }
            }
            1 -> {
                // 播放循环结束
                if (playMode == 1 || musicList.size == 1) {
                    val music = currentMusic
                    if (music != null) {
                        playMusic(music)
                        return
                    }
                }
                playNext()
            }
        }
    }
    //endregion

    //region 状态处理
    fun setMusicList(list: List<MelviTia>) {
        // Replaces the contents of the same ArrayList in place and leaves currentMusicId as it is,
        // so findCurrentMusic may return null afterwards.
        musicList.clear()
        musicList.addAll(list)
    }
    //endregion

    //region 音乐事件监听
    private val observers = mutableListOf<MessageHandler>()

    fun addObserver(observer: MessageHandler) {
        observers.add(observer)
    }

    fun removeObserver(observer: MessageHandler) {
        observers.remove(observer)
    }

    //endregion

    //region 数据
    fun fillMessageData(music: MelviTia, key: String, msg: Message) {
        val url = music.url
        val id = music.id
        // 歌名优先
        val name = if (music.song_name.isNullOrEmpty()) {
            if (music.name.isNullOrEmpty()) "未知歌曲" else music.name
        } else {
            music.song_name
        }
        val singer = if (music.singer.isNullOrEmpty()) "未知" else music.singer

        val data = bundleOf(
            "url" to url,
            "id" to id,
            "volume" to volume,
            "music_id" to music.id,
            "music_name" to name,
            "music_singer" to singer,
            "music_status" to key
        )
        msg.data = data
    }

    /**
     * Unknown modes get the same icon as mode 0.
     */
    fun getPlayModeIcon(playMode: Int) = when (playMode) {
        0 -> R.drawable.icon_play_mode_cir
        1 -> R.drawable.icon_play_mode_only
        2 -> R.drawable.icon_play_mode_random
        else -> R.drawable.icon_play_mode_cir
    }

//endregion
}
