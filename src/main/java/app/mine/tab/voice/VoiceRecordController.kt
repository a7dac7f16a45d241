/*
 * Drives a record-then-review voice dialog: it records audio through the SDK's AudioRecorder,
 * shows elapsed time on a Chronometer, and lets the user play back, retry or send the result.
 * setupView must run first, since it sets the length limit and creates the lateinit recorder that
 * startRecording and completeRecord use. A tap on the action icon starts or stops recording
 * through toggleRecording, or, once onRecordSuccess has stored a path and a positive duration,
 * plays that file through the inherited player. Recorder callbacks and button handlers move the UI
 * between five state tags through applyState, while isRecording, filePath and duration carry the
 * shared state between them.
 */
package app.mine.tab.voice

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase
import app.chat.callback.audio.AudioPlayerBase.PlayCallback
import app.common.ui.getAppDimension
import app.common.ui.showToast as showMessageToast
import app.ui.binding.AddVoiceDialogBinding
import app.ui.listener.ResultListener
import app.core.common.StatusBarUtils
import app.ui.PermissionUtil
import app.util.format.TimeUtils
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.peanut.dialog.CommonDialog
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

class VoiceRecordController(private val mActivity: Activity, val mBinding: AddVoiceDialogBinding, private val recordListener: RecordListener) : AudioPlayerBase<String>(mActivity, false), IAudioRecordCallback {

    /**
     * Distinct tags for applyState; only their differences matter, and a value outside them
     * matches no branch and changes nothing.
     */
    companion object {
        private const val STATE_IDLE = 257
        private const val STATE_PENDING = 258
        private const val STATE_RECORDING = 259
        private const val STATE_PLAYING = 260
        private const val STATE_PLAY_PAUSED = 261
    }

    /**
     * Playback countdown, built by startCountDown with the duration at that moment and reused
     * until clearRecordData drops it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Idle prompt text captured in setupView and restored each time the idle state is applied.
     */
    private var statusText: String = ""
    private var filePath: String = ""
    /**
     * Set true at the end of startRecording and cleared by completeRecord, recorder cancel or
     * failure, or onRecordSuccess; toggleRecording uses it to choose between start and stop.
     */
    private var isRecording: Boolean = false
    /**
     * Length in milliseconds of the last recording accepted by onRecordSuccess; zero means none is
     * pending.
     */
    private var duration: Long = 0
    /**
     * Created only in initRecorder, which setupView calls, so startRecording or completeRecord
     * before setupView throws because the property is uninitialized.
     */
    private lateinit var audioRecorderHelper: AudioRecorder
    /**
     * Whole seconds from maxDuration, truncated: 10000 ms gives 10, 60500 ms gives 60. It is
     * passed to the recorder and shown in the limit label.
     */
    private var maxSeconds = 0
    /**
     * Recordings shorter than this many milliseconds are rejected, both by the chronometer check
     * on a manual stop and by onRecordSuccess.
     */
    private var minDuration: Long = 5000
    private var maxDuration: Long = 10000

    private var finishRequested = false

    init {
        getAppDimension(20)
    }

    /**
     * Callbacks to the host: recording started, a recording accepted as long enough, and the final
     * send with path and duration.
     */
    interface RecordListener {
        fun onRecordStarted()
        fun onRecordSaved()
        fun onRecordSent(audioUrl: String?, audioDuration: Long)
    }

    @SuppressLint("SetTextI18n")
    fun setupView(maxDuration: Long) {
        maxDuration.also { this.maxDuration = it }
        // One button with two roles: with a pending recording it plays it back, otherwise it
        // starts or stops recording.
        mBinding.actionIcon.setOnClickListener { v ->
            if (isRecordPending)
                startPlayback(duration, filePath, object : PlayCallback {
                    override fun onPlayStart(audioItem: AudioItem) {
                        if (!isRecording) {
                            // STATE_PLAYING is not applied while a recording is in
                            // progress. The countdown then runs over the saved duration.
                            applyState(STATE_PLAYING)
                            startCountDown()
                        }
                    }

                    override fun onFinish(audioItem: AudioItem) {
                        applyState(STATE_PLAY_PAUSED)
                    }

                    override fun onPlayProgress(audioItem: AudioItem, position: Long) = Unit


                }, 0)
            else {
                finishRequested = true
                toggleRecording()
            }
        }
        // Discards the pending recording so isRecordPending turns false and the next action tap
        // records again.
        mBinding.retryIcon.setOnClickListener { v: View ->
            stop()
            clearRecordData()
            applyState(STATE_IDLE)
        }
        // Hands the current path and duration to the host; with nothing recorded these are an
        // empty string and 0.
        mBinding.saveIcon.setOnClickListener { v: View ->
            stop()
            recordListener.onRecordSent(this.filePath, this.duration)
        }
        val i = (maxDuration / 1000).toInt().also { maxSeconds = it }
        val str = "点击开始录制"
        statusText = str
        mBinding.tvStatus.text = str
        mBinding.tvDuration.text = "- 最多" + i + "秒 -"
        // Runs after layout, when the measured height is known, and writes it into the layout
        // params as a fixed height.
        mBinding.tvStatus.post(object : Runnable {
            override fun run() {
                val params = mBinding.tvStatus.layoutParams as ConstraintLayout.LayoutParams
                params.height = mBinding.tvStatus.height
            }
        })
        // Replaces the chronometer's own text on each tick with the recording label and the time
        // since its base, which startTimer sets when recording begins.
        mBinding.tvDuration.onChronometerTickListener = object : Chronometer.OnChronometerTickListener {
            override fun onChronometerTick(chronometer: Chronometer?) {
                mBinding.tvStatus.text = "录制中"
                mBinding.tvDuration.visibility = View.VISIBLE
                mBinding.tvDuration.text = "录制中 " + TimeUtils.formatMinuteSecondClock(SystemClock.elapsedRealtime() - chronometer!!.base)
            }
        }
        // Must follow the maxSeconds assignment above, since the recorder receives the limit when
        // it is built.
        initRecorder()
    }

    fun initRecorder() {
        audioRecorderHelper = AudioRecorder(mActivity, RecordType.AAC, maxSeconds, this)
    }

    /**
     * Uses the chronometer, not the recorder, as the clock and compares whole seconds: 4.9 s
     * elapsed gives 4, below 5 from 5000 ms, while 5.2 s gives 5 and passes.
     */
    fun isBelowMinDuration(): Boolean {
        return getElapsedSeconds(mBinding.tvDuration) < (this.minDuration / 1000).toInt()
    }

    /**
     * Pending only when onRecordSuccess stored a non-blank path and a positive duration.
     */
    private val isRecordPending: Boolean
        get() {
            return !this.filePath.isNullOrBlank() && duration > 0
        }

    /**
     * Passes isSend true, which skips the minimum-length check in completeRecord, then calls the
     * inherited stop.
     */
    fun saveRecording() {
        completeRecord(true)
        stop()
    }

    fun resetToIdle() {
        allowScreenOff()
        applyState(STATE_IDLE)
    }

    fun startRecording() {
        // Does nothing at all if the activity is no longer valid.
        if (!StatusBarUtils.isActivityValid(mActivity))
            return
        // Clears the previous result first so isRecordPending stays false while the new recording
        // runs.
        filePath = ""
        duration = 0L
        applyState(STATE_RECORDING)
        keepScreenOn()
        recordListener.onRecordStarted()
        audioRecorderHelper.startRecord()
        startTimer()
        this.isRecording = true
    }


    override fun onRecordCancel() {
        isRecording = false
        resetToIdle()
    }

    override fun onRecordFail() {
        isRecording = false
        resetToIdle()
    }

    /**
     * Hands the limit event back to the recorder with the reached limit; no UI changes here.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        audioRecorderHelper.handleEndRecord(true, maxTime)
    }

    override fun onRecordReady() {
    }

    fun completeRecord(isSend: Boolean) {
        // If the activity is not valid nothing changes, and isRecording stays as it was.
        if (!StatusBarUtils.isActivityValid(mActivity))
            return
        allowScreenOff()

        // 如果 不是发送，确保录音时长大于 minDuration
        if (!isSend) {
            // Short manual stop: shows the toast, returns to idle and passes true to the recorder
            // rather than isSend.
            if (isBelowMinDuration()) {
                showMinDurationToast()
                applyState(STATE_IDLE)
                audioRecorderHelper.completeRecord(true)
                isRecording = false
                return
            }
        }
        audioRecorderHelper.completeRecord(isSend)
        isRecording = false
    }

    override fun onRecordStart(file: File?, recordType: RecordType?) {
        keepScreenOn()
    }

    @SuppressLint("SetTextI18n")
    override fun onRecordSuccess(file: File?, audioDuration: Long, recordType: RecordType?) {
        try {
            allowScreenOff()
            // A second length check on the recorder's own duration: with minDuration 5000, a 4800
            // ms file returns to idle and nothing is stored, while 5300 ms is kept.
            if (audioDuration < minDuration) {
                showMinDurationToast()
                applyState(STATE_IDLE)
            } else {
                isRecording = false
                // Text is set before applyState stops the chronometer, so no later tick replaces
                // it.
                mBinding.tvDuration.text = TimeUtils.formatMinuteSecondClock(audioDuration)
                applyState(STATE_PENDING)
                // Storing path and duration here is what makes the next action tap play instead of
                // record.
                filePath = file?.absolutePath ?: ""
                duration = audioDuration
                recordListener.onRecordSaved()
            }
        } catch (e: Exception) {
            // Any exception in this callback is printed and swallowed.
            e.printStackTrace()
        }
    }

    fun startTimer() {
        // Base is the current elapsed-realtime clock, which getElapsedSeconds and the tick
        // listener subtract from.
        mBinding.tvDuration.setBase(SystemClock.elapsedRealtime())
        mBinding.tvDuration.start()
    }

    fun toggleRecording() {
        if (!isRecording) {
            try {

                // Both audio and storage permission are required before the seat check.
                val isPermission =
                    PermissionUtil.hasAudioPermission(mActivity) && PermissionUtil.hasStoragePermission(
                        mActivity
                    )
                if (!isPermission) {
                    // Only asks for the permissions; the listener here just forwards loading
                    // changes, so recording does not start from this branch. The cast throws if
                    // the activity is not a FragmentActivity, and the catch below prints it.
                    PermissionUtil.requestPermissions(mActivity as FragmentActivity,
                        object : ResultListener() {
                            override fun onLoadingChanged(isLoading: Boolean) {
                                super.onLoadingChanged(isLoading)
                            }
                        },
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    // With permissions but no seat permission from VoiceRoomManager, a one-button
                    // dialog is shown instead of recording.
                    if (VoiceRoomManager.getInstance().checkSeatPermission()) {
                        startRecording()
                    } else {
                        val commonDialog = CommonDialog(mActivity)
                        commonDialog.setTitleText(mActivity.getString(R.string.hint))
                        commonDialog.setMessageText(mActivity.getString(R.string.re_recording_hint))
                        commonDialog.setMessageLeftAligned(true)
                        commonDialog.setShowCancel(false)
                        // Both callbacks only dismiss the dialog.
                        commonDialog.setListener(object : EmptyCallback() {
                            override fun onReset() {
                                super.onReset()
                                commonDialog.dismiss()
                            }

                            override fun onConfirmed() {
                                super.onConfirmed()
                                commonDialog.dismiss()
                            }
                        })
                        commonDialog.show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Reached only while recording: a manual stop, with the minimum-length check applied.
        completeRecord(false)

    }

    fun showMinDurationToast() {
        // With minDuration 5000 this shows 5, the integer quotient.
        showMessageToast("录制语音不得低于" + (minDuration / 1000) + "s")
    }

    fun startCountDown() {
        // Built once with the duration at that time; later calls cancel and restart it, so
        // playback counts down from the full length each time.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(duration, 1000L) {
                // At the end the label shows the full duration again: 7300 ms counts down each
                // second, then shows 7300 ms formatted.
                override fun onFinish() {
                    mBinding.tvDuration.setText(TimeUtils.formatMinuteSecondClock(
                        duration
                    ))
                }

                override fun onTick(j: Long) {
                    mBinding.tvDuration.setText(TimeUtils.formatMinuteSecondClock(j))
                }
            }
        }
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    fun keepScreenOn() {
        try {
            // Window.setFlags(flags, mask) sets the masked bit here; allowScreenOff clears the
            // same bit by passing 0 with the same mask.
            mActivity.window.setFlags(128, 128)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun allowScreenOff() {
        try {
            mActivity.window.setFlags(0, 128)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearRecordData() {
        filePath = ""
        duration = 0L
        // the timer keeps the duration it was built with, so a new recording needs a new one
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Only updates views and the countdown; it never touches the recorder, player or stored path
     * and duration, so callers change those themselves.
     */
    fun applyState(i: Int) {
        when (i) {
            STATE_IDLE -> {
                // Stops the chronometer so its tick listener no longer overwrites the limit label
                // set below.
                mBinding.tvDuration.stop()
                mBinding.actionIcon.setImageResource(R.drawable.icon_audio_record)
                mBinding.tvStatus.text = statusText
                mBinding.groupRetryAndSave.visibility = View.GONE
                mBinding.tvDuration.setText("-  最多" + maxSeconds + "秒  -")
                mBinding.ivDuration.visibility = View.GONE
                mBinding.tvDuration.setTextColor(mActivity.resources.getColor(R.color.color_333333))
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                if(countDownTimer!=null)  countDownTimer?.cancel()
            }

            // Leaves the duration text to the countdown that the play callback starts right after
            // this.
            STATE_PLAYING -> {
                mBinding.actionIcon.setImageResource( R.drawable.icon_audio_record_pause)
                mBinding.tvStatus.text = "播放中"
                mBinding.groupRetryAndSave.visibility = View.VISIBLE
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                mBinding.ivDuration.visibility = View.VISIBLE
                mBinding.tvDuration.setTextColor(mActivity.resources.getColor(R.color.color_fd437a))
            }

            STATE_PENDING -> {
                // Stops the chronometer so its tick listener no longer overwrites the duration
                // text set in onRecordSuccess.
                mBinding.tvDuration.stop()
                mBinding.tvDuration.setTextColor(mActivity.resources.getColor(R.color.color_fd437a))
                mBinding.ivDuration.visibility = View.VISIBLE
                mBinding.tvStatus.text = "点击播放"
                mBinding.actionIcon.setImageResource(R.drawable.icon_audio_record_play)
                mBinding.groupRetryAndSave.visibility =View.VISIBLE
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                countDownTimer?.cancel()
            }

            STATE_RECORDING -> {
                mBinding.actionIcon.setImageResource(R.drawable.icon_audio_recording)
                mBinding.tvStatus.text = "点击结束录制"
                mBinding.groupRetryAndSave.visibility = View.GONE
                mBinding.ivIconVoiceRecordLeft.visibility = View.VISIBLE
                // Both side animations are started here; the other states hide these views without
                // stopping the animations.
                mBinding.ivIconVoiceRecordLeft.playAnimation()
                mBinding.ivIconVoiceRecordRight.visibility = View.VISIBLE
                mBinding.ivIconVoiceRecordRight.playAnimation()
                mBinding.ivDuration.visibility = View.GONE
                mBinding.tvDuration.setTextColor(
                    mActivity.resources.getColor(
                        R.color.color_333333
                    )
                )
                countDownTimer?.cancel()
            }

            // Applied when playback finishes; cancelling the countdown leaves its last text in
            // place.
            STATE_PLAY_PAUSED -> {
                mBinding.groupRetryAndSave.visibility = View.VISIBLE
                mBinding.actionIcon.setImageResource( R.drawable.icon_audio_record_play)
                mBinding.tvStatus.text = "点击播放"
                mBinding.ivIconVoiceRecordLeft.visibility = View.GONE
                mBinding.ivIconVoiceRecordRight.visibility = View.GONE
                mBinding.ivDuration.visibility = View.VISIBLE
                mBinding.tvDuration.setTextColor(mActivity.resources.getColor(R.color.color_fd437a))
                countDownTimer?.cancel()
            }


        }

    }

    /**
     * Truncates to whole seconds: base 1000 and now 8999 give 7999 ms, so 7.
     */
    private fun getElapsedSeconds(chronometer: Chronometer): Int {
        val base = chronometer.base
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val time = elapsedRealtime - base
        return (time / 1000).toInt()
    }


    /**
     * Ignores the path argument: the item reads filePath each time getPath is called, so after
     * clearRecordData it returns an empty string. The duration argument is passed on to playItem.
     */
    override fun startPlayback(duration: Long, path: String, callback: PlayCallback, fav: Int) {
        playItem(object : AudioItem {
            override fun getPath(): String = filePath
        }, callback, fav, true, duration)
    }
}
