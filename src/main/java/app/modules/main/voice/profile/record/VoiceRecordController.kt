/*
 * Records a short AAC voice clip with the NIM AudioRecorder, lets the user play it back, and
 * reports the outcome through RecordListener. The action button plays an existing clip. Otherwise
 * it starts a recording after permission and seat checks, and a second tap while recording stops
 * it. The recorder's callbacks store filePath and duration on success and drive updateUi.
 * hasRecording reads those two fields to decide what the next tap does. initViews must run before
 * any tap, because it sets maxSeconds and creates the recorder. The tvDuration chronometer times
 * recording, and a CountDownTimer counts down the clip during playback.
 */
package app.modules.main.voice.profile.record

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.WindowManager
import android.widget.Chronometer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.ui.PermissionUtil
import app.util.format.TimeUtils
import app.ui.listener.ResultListener
import app.ui.binding.ActivityMakeFriendsVoiceBinding
import app.voiceroom.dialog.EmptyCallback
import app.common.ui.appDimension as getAppDimension
import app.common.ui.showToast as showMessageToast
import app.voiceroom.ui.VoiceRoomManager
import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase
import app.chat.callback.audio.AudioPlayerBase.PlayCallback
import app.core.common.StatusBarUtils
import cn.mgg.planet.R
import cn.lannenia.peanut.dialog.CommonDialog
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

/**
 * Playback comes from AudioPlayerBase, and the recorder reports back through the
 * IAudioRecordCallback methods below.
 */
class VoiceRecordController(
    private val mActivity: Activity,
    private val mBinding: ActivityMakeFriendsVoiceBinding,
    private val recordListener: RecordListener
) : AudioPlayerBase<String>(mActivity, false), IAudioRecordCallback {

    /**
     * Assigned only in createRecorder, so calling startRecord or stopRecord before initViews
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var audioRecorderHelper: AudioRecorder
    /**
     * filePath and duration are set together only when a recording reaches minDurationMs, and
     * resetRecord clears both.
     */
    private var filePath: String = ""
    private var duration: Long = 0
    /**
     * Set true right after startRecord and false on success, fail, cancel or stopRecord, so the
     * next action tap stops the recording.
     */
    private var recording: Boolean = false
    /**
     * Compared in milliseconds with the recorder's duration, and in whole seconds with the
     * chronometer in isTooShort.
     */
    private var minDurationMs: Long = 5000 //最小录音时长 5s
    private var maxDurationMs: Long = 10000 //最大录音时长 10s
    private var pendingPlay: Boolean = false
    private var statusText: String = ""
    /**
     * Derived in initViews by integer division, so 10500 ms gives 10 seconds.
     */
    private var maxSeconds = 0
    /**
     * Built lazily by startTimer from the current duration, and nulled by resetRecord so the next
     * clip gets a timer of its own length.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        20.getAppDimension()
    }

    /**
     * Runs at the start of every recording and on retry, after which hasRecording is false.
     */
    fun resetRecord() {
        filePath = ""
        duration = 0
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun initViews(maxDurationMs: Long) {
        this.maxDurationMs = maxDurationMs
        mBinding.action.setOnClickListener {
            // With no clip, including while a recording is in progress, the tap goes to
            // startRecordWithPermission, which either starts or stops recording.
            if (hasRecording()) {
                startPlayback(0, getFilePath(), object : PlayCallback {
                    override fun onFinish(item: AudioItem) {
                        // Skips the UI change if recording started during playback, so the
                        // recording state is not overwritten.
                        if (recording) return
                        updateUi(UiState.PAUSE)
                    }

                    override fun onPlayStart(item: AudioItem) {
                        updateUi(UiState.PLAYING)
                        startTimer()
                    }

                    override fun onPlayProgress(item: AudioItem, progress: Long) {}
                }, 0)
            } else {
                pendingPlay = true
                startRecordWithPermission()
            }
        }
        mBinding.retry.setOnClickListener {
            retryRecord()
        }
        mBinding.save.setOnClickListener {
            stop()
            // With no saved clip this passes a blank path and a duration of zero.
            recordListener.onRecordComplete(getFilePath(), getDuration())
        }
        maxSeconds = (maxDurationMs / 1000).toInt() //最大录音时长(秒)
        statusText = "点击开始录制"
        mBinding.tvStatus.text = statusText
        mBinding.tvDuration.text = "-  录制好声音,让Ta更喜欢你  -"
        //status view height = its measured height
        mBinding.tvStatus.post {
            val lp = mBinding.tvStatus.layoutParams as ConstraintLayout.LayoutParams
            lp.height = mBinding.tvStatus.height
        }
        // On each tick the elapsed time since base is formatted, so 7300 ms after start passes
        // 7300 to formatMinuteSecondClock.
        mBinding.tvDuration.setOnChronometerTickListener {
            mBinding.tvStatus.text = "录制已开始,不能少于5秒"
            mBinding.tvDuration.isVisible = true
            val time = SystemClock.elapsedRealtime()
            mBinding.tvDuration.text = "录制中 ${TimeUtils.formatMinuteSecondClock(time - it.base)}"
        }
        createRecorder()
    }


    /**
     * maxSeconds must be set first, which is why initViews computes it before this call.
     */
    fun createRecorder() {
        audioRecorderHelper = AudioRecorder(mActivity, RecordType.AAC, maxSeconds, this)
    }





    /**
     * Seconds are truncated, so with a 5000 ms minimum an elapsed 4.9 s gives 4 and counts as too
     * short, while 5.0 s passes.
     */
    private fun isTooShort(): Boolean {
        return getElapsedSeconds(mBinding.tvDuration) < (minDurationMs / 1000).toInt()
    }

    private fun hasRecording(): Boolean {
        return filePath.isNotBlank() && duration > 0
    }




    fun getBinding(): ActivityMakeFriendsVoiceBinding = mBinding

    override fun onRecordReady() {

    }

    override fun onRecordStart(file: File?, recordType: RecordType?) {
        keepScreenOn()
    }

    /**
     * The recorder's duration is in milliseconds. A clip shorter than minDurationMs only resets
     * the UI and leaves filePath cleared, so no clip is kept.
     */
    override fun onRecordSuccess(file: File?, duration: Long, recordType: RecordType?) {
        try {
            releaseScreenOn()
            if (duration < minDurationMs) {
                showTooShortToast()
                updateUi(UiState.INIT)
            } else {
                recording = false
                mBinding.tvDuration.text = TimeUtils.formatMinuteSecondClock(duration)
                updateUi(UiState.COMPLETE)
                // A null file leaves the path blank, so hasRecording stays false.
                filePath = file?.absolutePath ?: ""
                this.duration = duration
                recordListener.onRecordSaved()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRecordFail() {
        onRecordAborted()
    }

    override fun onRecordCancel() {
        onRecordAborted()
    }

    /**
     * Shared by the fail and cancel callbacks, it returns the screen to its initial state.
     */
    private fun onRecordAborted() {
        recording = false
        releaseScreenOn()
        updateUi(UiState.INIT)
    }

    private fun startRecordWithPermission() {
        if (recording) {
            stopRecord(false)
            return
        }

        try {
            if (PermissionUtil.hasAudioPermission(mActivity) && PermissionUtil.hasStoragePermission(mActivity)) {
                // When checkSeatPermission returns false, only a dialog is shown and no recording
                // starts. The cancel button is hidden, and both callbacks just dismiss.
                if (VoiceRoomManager.instance.checkSeatPermission()) {
                    startRecord()
                    return
                }
                //弹出提示框
                val dialog = CommonDialog(mActivity)
                dialog.setTitleText(mActivity.getString(R.string.hint))
                dialog.setMessageText(mActivity.getString(R.string.re_recording_hint))
                dialog.setMessageLeftAligned(true)
                dialog.setShowCancel(false)
                dialog.setListener(object : EmptyCallback() {
                    override fun onCancel() {
                        super.onCancel()
                        dialog.dismiss()
                    }

                    override fun onConfirmed() {
                        super.onConfirmed()
                        dialog.dismiss()
                    }
                })
                dialog.show()
            } else {
                // The result listener does not start recording, so after granting the user has to
                // tap again.
                PermissionUtil.requestPermission(
                    mActivity as FragmentActivity, object : ResultListener() {
                        override fun onLoadingChanged(isLoading: Boolean) {
                            super.onLoadingChanged(isLoading)
                        }
                    },
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    private fun showTooShortToast() {
        // With the 5000 ms minimum this shows 5.
        showMessageToast( "录制语音不得低于${(minDurationMs / 1000).toInt()}s")
    }

    //重录
    fun retryRecord() {
        stop()
        resetRecord()
        updateUi(UiState.INIT)
    }

    private fun startRecord() {
        // Does nothing if the activity is no longer valid.
        if (!StatusBarUtils.isActivityValid(mActivity)) {
            return
        }
        // The previous clip and countdown are cleared before the UI switches, and the chronometer
        // base is reset last so timing starts from this call.
        resetRecord()
        updateUi(UiState.START)
        keepScreenOn()
        recordListener.onRecordStarting()
        audioRecorderHelper.startRecord()
        recording = true
        startChronometer()
    }

    private fun startChronometer() {
        mBinding.tvDuration.base = SystemClock.elapsedRealtime()
        mBinding.tvDuration.start()
    }

    /**
     * Passes the max-time end back to the recorder's handleEndRecord.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        audioRecorderHelper.handleEndRecord(true, maxTime)
    }

    private fun startTimer() {
        if (countDownTimer == null) {
            // Counts down from the clip length in 1-second steps, so an 8000 ms clip shows the
            // remaining time each second and then shows 8000 again on finish.
            countDownTimer = object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    mBinding.tvDuration.text = TimeUtils.formatMinuteSecondClock(millisUntilFinished)
                }

                override fun onFinish() {
                    mBinding.tvDuration.text = TimeUtils.formatMinuteSecondClock(duration)
                }
            }
        }
        // Cancelling before starting makes every playback restart the countdown from the full
        // length.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun keepScreenOn() {
        try {
            mActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun releaseScreenOn() {
        try {
            // A value of 0 with the mask clears only FLAG_KEEP_SCREEN_ON and leaves other window
            // flags unchanged.
            mActivity.window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * With isCancel true the recording is always discarded. Otherwise a chronometer reading under
     * the minimum shows the toast and completes the recording as cancelled, so no clip is saved.
     */
    private fun stopRecord(isCancel: Boolean) {
        if (!StatusBarUtils.isActivityValid(mActivity)) {
            return
        }
        releaseScreenOn()
        if (isCancel || !isTooShort()) {
            audioRecorderHelper.completeRecord(isCancel)
            recording = false
        } else {
            showTooShortToast()
            updateUi(UiState.INIT)
            audioRecorderHelper.completeRecord(true)
            recording = false
        }
    }



    /**
     * Every state except PLAYING cancels the countdown. PLAYING leaves it alone because startTimer
     * runs right after it.
     */
    private fun updateUi(uiState: Int) {
        when (uiState) {
            UiState.INIT -> {
                mBinding.tvDuration.stop()
                mBinding.action.setImageResource(R.drawable.icon_make_audio_record)
                mBinding.tvStatus.text = statusText
                mBinding.groupRetryAndSave.isVisible = false
                mBinding.tvDuration.text = "-  录制好声音,让Ta更喜欢你  -"
                mBinding.ivDuration.isVisible = false
                mBinding.ivIconVoiceRecordLeft.isVisible = false
                mBinding.ivIconVoiceRecordRight.isVisible = false
                countDownTimer?.cancel()
            }
            UiState.COMPLETE -> {
                mBinding.tvDuration.stop()
                mBinding.ivDuration.isVisible = true
                mBinding.tvStatus.text = "点击试听"
                mBinding.action.setImageResource(R.drawable.icon_make_audio_record_play)
                mBinding.groupRetryAndSave.isVisible = true
                mBinding.ivIconVoiceRecordLeft.isVisible = false
                mBinding.ivIconVoiceRecordRight.isVisible = false
                countDownTimer?.cancel()
            }
            UiState.START -> {
                mBinding.action.setImageResource(R.drawable.icon_make_audio_recording)
                mBinding.tvStatus.text = "录制已开始,不能少于5秒"
                mBinding.groupRetryAndSave.isVisible = false
                mBinding.ivIconVoiceRecordLeft.apply {
                    isVisible = true
                    playAnimation()
                }
                mBinding.ivIconVoiceRecordRight.apply {
                    isVisible = true
                    playAnimation()
                }
                mBinding.ivDuration.isVisible = false
                countDownTimer?.cancel()
            }
            UiState.PAUSE -> {
                mBinding.groupRetryAndSave.isVisible = true
                mBinding.action.setImageResource(R.drawable.icon_make_audio_record_play)
                mBinding.tvStatus.text = "点击试听"
                mBinding.ivIconVoiceRecordLeft.isVisible = false
                mBinding.ivIconVoiceRecordRight.isVisible = false
                mBinding.ivDuration.isVisible = true
                countDownTimer?.cancel()
            }
            UiState.PLAYING -> {
                mBinding.action.setImageResource(R.drawable.icon_make_audio_record_pause)
                mBinding.tvStatus.text = "试听中"
                mBinding.groupRetryAndSave.isVisible = true
                mBinding.ivIconVoiceRecordLeft.isVisible = false
                mBinding.ivIconVoiceRecordRight.isVisible = false
                mBinding.ivDuration.isVisible = true
            }
        }

    }

    private fun getElapsedSeconds(chronometer: Chronometer): Int {
        val now = SystemClock.elapsedRealtime()
        // Integer division truncates, so 5999 ms elapsed gives 5.
        val elapsed = (now - chronometer.base) / 1000
        return elapsed.toInt()
    }

    /**
     * Wraps the current clip in an AudioItem whose path reads filePath each time it is asked, and
     * passes positionId and streamType through to playItem.
     */
    override fun startPlayback(positionId: Long, url: String, callback: PlayCallback, streamType: Int) {
        playItem(object : AudioItem {
            fun isSame(item: AudioItem?): Boolean {
                return item?.getPath().orEmpty() == getPath()
            }

            override fun getPath(): String {
                return getFilePath()
            }
        }, callback, streamType, true, positionId)
    }

    private fun getFilePath(): String {
        return filePath
    }

    private fun getDuration(): Long {
        return this.duration
    }

    interface RecordListener {
        fun onRecordStarting()

        fun onRecordComplete(filePath: String, duration: Long)

        fun onRecordSaved()
    }

    /**
     * Plain Int constants rather than an enum, and updateUi ignores any other value.
     */
    companion object UiState {
        const val INIT = 257
        const val COMPLETE = 258
        const val START = 259
        const val PLAYING = 260
        const val PAUSE = 261
    }

}
