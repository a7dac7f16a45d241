package app.recording

import cn.lannenia.peanut.bean.record.RecordFileBean

/**
 * 录音控制接口
 */
interface RecordingController {
    /**
     * 开始录音
     */
    fun startRecording()

    /**
     * 指定时间开始录音
     * @param recordCountTime 录音时间
     */
    fun startRecordingAt(recordCountTime: Long)

    /**
     * 结束录音
     */
    fun stopRecording()

    /**
     * 录音
     * @param time 时间，默认 0
     */
    fun stopRecordingAt(time: Long = 0)

    /**
     * 上传录音
     */
    fun uploadRecord(recordBean: RecordFileBean)

    /**
     * 释放资源
     */
    fun release()
}
