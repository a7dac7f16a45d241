/*
 * A process-wide singleton that drives one NIM AudioRecorder, receives its callbacks, and then
 * plays back or uploads the take. createRecorder must get a context before recorder calls do
 * anything, and setListener supplies the RecordingController that every step reports to. When a
 * recording ends, onRecordSuccess stores the duration in startTime and the file path, rejects
 * takes shorter than minDurationMs, and otherwise passes the path to uploadFile unless skipUpload
 * is set. Playback through uploader with stateListener starts a countdown from startTime. reset
 * clears the recorder and the listener, so both must be set up again afterwards.
 */
package app.core.feature.common.record

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import app.recording.RecordingController
import app.common.ui.showToast as showMessageToast
import app.core.main.upload.FileUploader
import app.core.main.upload.UploadCallback
import app.core.main.upload.UploadResult
import app.voiceroom.ui.VoiceRoomManager
import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase
import app.chat.message.item.helper.ChatItemHelper
import app.core.common.StatusBarUtils
import cn.mgg.planet.R
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.record.RecordFileBean
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

@SuppressLint("StaticFieldLeak")
object VoiceRecorder : IAudioRecordCallback {

    private val app = MainApplication.getAppContext()

    /**
     * Stays null until createRecorder receives a non-null context, and reset sets it back to null;
     * until then every audioRecorder?. call does nothing.
     */
    private var audioRecorder: AudioRecorder? = null
    private var listener: RecordingController? = null
    private var startTime = 0L
    /**
     * Wall-clock start of the current take, read by elapsedSeconds and isTooShort, which measure
     * from the tap rather than from any recorder callback.
     */
    private var recordStartAt = 0L
    private var fileSize = 0L
    private var filePath = ""
    private var isReady = false
    private var isRecording = false
    private var skipUpload = false
    private var timer: CountDownTimer? = null

    // 最大录制时长
    private var maxDurationMs: Long = 60 * 1000L
    // 最小录制时长
    private var minDurationMs: Long = 1 * 1000L

    /**
     * Plays back the recorded file at filePath.
     */
    private val uploader = object : AudioPlayerBase<String?>(app,false) {
        // Ignores item and always plays whatever filePath holds when playback begins.
        override fun startPlayback(message: Long, item: String?, values: PlayCallback?, type: Int) {
            playItem(AudioItem { filePath }, values, type, true, message)
        }
    }

    /**
     * Playback start reuses the controller's startRecording hook and starts the countdown; the
     * controller is released only when a finish arrives while no recording is running.
     */
    private val stateListener = object : AudioPlayerBase.PlayCallback {
        override fun onPlayProgress(audioItem: AudioItem, message: Long) {}

        override fun onPlayStart(audioItem: AudioItem) {
            listener?.startRecording()
            startCountdown()
        }

        override fun onFinish(audioItem: AudioItem) {
            if (!isRecording) {
                listener?.release()
                timer?.cancel()
            }
        }
    }

    fun createRecorder(context: Context? = null) = apply {
        if (audioRecorder == null && context != null) {
            audioRecorder = AudioRecorder(
                context,
                com.netease.nimlib.sdk.media.record.RecordType.AAC,
                (maxDurationMs / 1000).toInt(),
                this
            )
        }
    }

    fun startRecording() {
        if (!StatusBarUtils.isAvailable(app)) return
        // Clearing the path and duration makes hasValidFile false until a new onRecordSuccess
        // arrives.
        filePath = ""
        startTime = 0
        recordStartAt = SystemClock.elapsedRealtime()
        listener?.startRecording()
        audioRecorder?.startRecord()
        isRecording = true
    }

    fun handleTap() {
        if (!isRecording) {
            if (VoiceRoomManager.getInstance().checkSeatPermission()) startRecording()
            else showMessageToast(app.getString(R.string.re_recording_hint))
        } else {
            stopRecording(false)
        }
    }

    fun reset() {
        isReady = false
        fileSize = 0L
        filePath = ""
        startTime = 0L
        timer?.cancel()
        timer = null
        listener = null
        uploader.stop()
        // Completes with true, the same argument stopRecording passes for a too-short take, before
        // the recorder is destroyed.
        audioRecorder?.completeRecord(true)
        audioRecorder?.destroyAudioRecorder()
        audioRecorder = null
    }

    override fun onRecordReady() {
        isReady = true
    }

    override fun onRecordStart(file: File?, type: RecordType?) {
        isReady = true
    }

    override fun onRecordSuccess(file: File?, duration: Long, type: RecordType?) {
        try {
            uploader.stop()
            isReady = false
            // startTime holds the duration in ms reported by the recorder, not a timestamp.
            startTime = duration
            listener?.startRecordingAt(startTime)
            timer?.cancel()
            // With minDurationMs 1000, an 800 ms take shows the toast and returns before filePath
            // is set, so hasValidFile stays false.
            if (startTime < minDurationMs) {
                showTooShortToast()
                listener?.stopRecording()
                return
            }
            isRecording = false
            filePath = file?.absolutePath.orEmpty()
            val f = File(filePath)
            // fileSize is updated only for an existing file; otherwise it keeps its previous
            // value.
            if (f.exists() && f.isFile) fileSize = f.length()
            // The path and size are already stored, so a caller that skipped the upload can call
            // upload() later.
            if (skipUpload) return
            if (filePath.isEmpty()) {
                showMessageToast(app.getString(R.string.save_abnormal))
                return
            }
            uploadFile(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRecordFail() { isReady = false }
    override fun onRecordCancel() { isReady = false }
    override fun onRecordReachedMaxTime(maxTime: Int) { audioRecorder?.handleEndRecord(true, maxTime) }

    fun toggleRecording() {
        // Once a valid file exists a tap plays it back; otherwise it starts or stops recording.
        if (hasValidFile()) uploader.playItem(AudioItem { filePath }, stateListener, 0, true, 0)
        else handleTap()
    }

    fun getStartTime() = startTime
    fun getFileSize() = fileSize
    fun elapsedSeconds() = ((SystemClock.elapsedRealtime() - recordStartAt) / 1000).toInt()
    fun isReady() = isReady
    /**
     * Compares whole seconds: 999 ms elapsed gives 0, below 1, so too short, while 1999 ms gives 1
     * and passes. A minimum of 1500 ms also truncates to 1.
     */
    fun isTooShort() = elapsedSeconds() < (minDurationMs / 1000).toInt()
    fun hasValidFile() = filePath.isNotBlank() && startTime > 0L

    fun upload() {
        ChatItemHelper.release()
        uploadFile(filePath)
    }

    fun setSkipUpload(skip: Boolean) {
        skipUpload = skip
    }

    fun uploadFile(path: String) {
        FileUploader.upload(app, path, object : UploadCallback {
            override fun onUploadSuccess(result: UploadResult?) {
                val resultDataUrl = result?.fileUrl
                val md5 = result?.contentMd5
                // Both the URL and the MD5 are required before a RecordFileBean is built.
                if (resultDataUrl.isNullOrBlank() || md5.isNullOrBlank()) {
                    showMessageToast(app.getString(R.string.save_abnormal))
                    return
                }

                listener?.uploadRecord(
                    RecordFileBean(
                        resultDataUrl,
                        md5,
                        fileSize,
                        (startTime / 1000).toInt().toLong()
                    )
                )
            }

            override fun onUploadFailure(e: Exception) {
                showMessageToast(app.getString(R.string.server_error))
            }
        })
    }

    fun showTooShortToast() {
        showMessageToast("录制语音不得低于${(minDurationMs / 1000).toInt()}s")
    }

    fun clearState() {
        fileSize = 0L
        filePath = ""
        startTime = 0L
    }

    fun cancelRecording() {
        uploader.stop()
        clearState()
        listener?.stopRecording()
        timer?.cancel()
    }

    /*** 根据录音时长倒计时 */
    fun startCountdown() {
        timer?.cancel()
        timer = null
        // Counts down for the recorded duration and reports the remaining ms to the controller
        // once per second.
        timer = object : CountDownTimer(startTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.stopRecordingAt(millisUntilFinished)
            }

            override fun onFinish() {
                timer?.cancel()
            }
        }.also {
            it.start()
        }
    }

    fun stopRecording(force: Boolean) {
        if (!StatusBarUtils.isAvailable(app)) return
        // force skips the length check. An unforced take under the minimum completes with true;
        // any other take completes with the value of force.
        if (!force && isTooShort()) {
            showTooShortToast()
            listener?.stopRecording()
            audioRecorder?.completeRecord(true)
        } else {
            audioRecorder?.completeRecord(force)
        }
        isRecording = false
    }

    fun setMinDurationMs(minMs: Long) {
        // Used in ms by onRecordSuccess and in whole seconds by isTooShort and the toast text.
        minDurationMs = minMs
    }

    fun setListener(listener: RecordingController) {
        this.listener = listener
    }
}
