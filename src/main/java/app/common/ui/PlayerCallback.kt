/*
 * Receives playback events from MediaPlayerManager: start, preparation, progress and duration,
 * completion, errors and source switches.
 */
package app.common.ui

interface PlayerCallback {
    /**
     * 音频文件加载完成
     */
    fun onPrepared()

    /**
     * 播放中，毫秒为单位
     */
    fun onProgress(progress: Long, duration: Long)

    /**
     * 音频文件播放完成
     */
    fun onCompletion()

    /**
     * 音频文件播放出错
     */
    fun onError()

    /**
     * 切换到其他音频文件播放
     */
    fun onSwitch()

    /**
     * 开始播放音频
     */
    fun onStart()
}
