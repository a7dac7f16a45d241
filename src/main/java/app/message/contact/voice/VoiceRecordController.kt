package app.message.contact.voice

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.ui.showToast as showMessageToast
import app.ui.PermissionUtil
import app.ui.binding.ActivityIssueSmallNoteBinding
import app.ui.listener.ResultListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

/**
 * Records the voice of a small note on the publishing screen: a tap on the action button starts a
 * recording and the next tap ends it; the chronometer counts it and the two Lottie views play
 * meanwhile. A recording shorter than the minimum is dropped (onTooShort); a kept one is handed on
 * with its file and length in milliseconds (onComplete).
 */
class VoiceRecordController(
    private val mActivity: Activity,
    private val mBinding: ActivityIssueSmallNoteBinding,
    private val callback: RecordCallback
) : IAudioRecordCallback {

    interface RecordCallback {
        fun onStart()
        fun onComplete(filePath: String, duration: Long)
        fun onStop()
        fun onTooShort()
    }

    private lateinit var recorder: AudioRecorder
    private var recording = false
    private val minDuration: Long = 5000

    fun setupView(maxDuration: Long) {
        recorder = AudioRecorder(mActivity, RecordType.AAC, (maxDuration / 1000).toInt(), this)
        mBinding.actionIv.setOnClickListener {
            if (recording) {
                finishRecording()
            } else if (PermissionUtil.hasAudioPermission(mActivity) && PermissionUtil.hasStoragePermission(mActivity)) {
                startRecording()
            } else {
                // Recording starts on the next tap once the permissions are granted.
                PermissionUtil.requestPermissions(mActivity as FragmentActivity, object : ResultListener() {},
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        showRecording(false)
    }

    private fun startRecording() {
        recording = true
        callback.onStart()
        showRecording(true)
        mBinding.tvRecordVoice.base = SystemClock.elapsedRealtime()
        mBinding.tvRecordVoice.start()
        recorder.startRecord()
    }

    /** Ends a recording in progress and keeps it, unless it is too short. */
    fun finishRecording() {
        if (!recording) return
        recording = false
        showRecording(false)
        callback.onStop()
        recorder.completeRecord(false)
    }

    /** Drops a recording in progress and shows the recorder idle again. */
    fun cancelAndReset() {
        if (recording) {
            recording = false
            recorder.completeRecord(true)
        }
        showRecording(false)
        mBinding.tvRecordVoice.base = SystemClock.elapsedRealtime()
    }

    private fun showRecording(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        mBinding.iconVoiceRecordLeftLott.visibility = visibility
        mBinding.iconVoiceRecordRightLott.visibility = visibility
        if (show) {
            mBinding.iconVoiceRecordLeftLott.playAnimation()
            mBinding.iconVoiceRecordRightLott.playAnimation()
        } else {
            mBinding.tvRecordVoice.stop()
        }
    }

    override fun onRecordSuccess(file: File?, audioDuration: Long, recordType: RecordType?) {
        if (file == null || audioDuration < minDuration) {
            showMessageToast("录制语音不得低于" + (minDuration / 1000) + "s")
            callback.onTooShort()
            return
        }
        callback.onComplete(file.absolutePath, audioDuration)
    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        finishRecording()
    }

    override fun onRecordFail() {
        recording = false
        showRecording(false)
        callback.onTooShort()
    }

    override fun onRecordReady() {}

    override fun onRecordStart(file: File?, recordType: RecordType?) {}

    override fun onRecordCancel() {}
}
