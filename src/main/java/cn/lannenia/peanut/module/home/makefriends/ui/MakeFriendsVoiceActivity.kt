/*
 * Lets the user record a voice clip, upload it, write a text, and submit both as a card through
 * the presenter. Starting values come from intent extras. recordHelper records the clip,
 * FileUploader stores it, and a good upload fills voiceUrl, contentMd5 and voiceTime, then swaps
 * the layout to the playback panel. voicePlayer plays the clip, and its callback flips the play
 * button and runs a countdown over the clip length. The recording flag decides whether the title
 * bar's complete button shows and whether leaving asks first; on result the screen toasts, posts a
 * StateMessage on EventBus and finishes.
 */
package cn.lannenia.peanut.module.home.makefriends.ui

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import app.util.format.TimeUtils
import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase.PlayCallback
import app.ui.binding.ActivityMakeFriendsVoiceBinding
import app.voiceroom.dialog.EmptyCallback
import app.bean.StateMessage
import app.core.main.listener.text.SimpleTextWatcher
import app.modules.main.voice.profile.record.VoiceRecordController
import app.makefriend.presenter.PostMakeFriendsInfoPresenter
import app.home.makefriend.view.ResultView
import app.mine.tab.voice.RecordCache
import app.prefs.UserManager
import app.core.main.upload.FileUploader
import app.core.main.upload.UploadCallback
import app.core.main.upload.UploadResult
import app.common.ui.InitInfoManager
import app.common.ui.getAppColor
import app.common.ui.showToast as showMessageToast
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.AccompanyCardBody
import cn.lannenia.peanut.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus
import java.io.File

class MakeFriendsVoiceActivity :
    MVPBaseActivity<PostMakeFriendsInfoPresenter, ResultView>(),
    ResultView,
    View.OnClickListener {


    /**
     * Lazy, so it is built on first use in initViews, after onCreate has assigned mBinding;
     * touching it earlier would read the lateinit binding before it is set.
     */
    private val recordHelper: VoiceRecordController by lazy {
        //音频录制帮助类
        VoiceRecordController(
            this,
            mBinding,
            object : VoiceRecordController.RecordListener {
                override fun onRecordStarting() {
                }

                // A blank path stops here with a toast and nothing is uploaded. voiceSize is read
                // from the local file before the upload starts. Duration, URL and MD5 change only
                // after an upload that returns both a URL and an MD5.
                override fun onRecordComplete(path: String, duration: Long) {
                    if (path.isBlank()) {
                        showMessageToast(getString(R.string.save_abnormal))
                        return
                    }
                    val file = File(path)
                    if (file.exists() && file.isFile) voiceSize = file.length()
                    FileUploader.upload(
                        this@MakeFriendsVoiceActivity,
                        path,
                        object : UploadCallback {
                            override fun onSuccess(result: UploadResult?) {
                                if (result != null
                                    && !result.fileUrl.isNullOrBlank()
                                    && !result.contentMd5.isNullOrBlank()) {
                                    voiceTime = duration
                                    voiceUrl = result.fileUrl
                                    contentMd5 = result.contentMd5
                                    showVoicePlayLayout()
                                    // Set to true whatever the text holds, so the complete button
                                    // shows and leaving asks for confirmation.
                                    recording = true
                                    updateRightTitle()
                                } else {
                                    showMessageToast(getString(R.string.save_to_photo_fail))
                                }
                            }

                            override fun onFailure(e: Exception?) {
                                // Shows the exception's own text when there is one. A null
                                // exception makes e?.toString() null, so the fallback string is
                                // shown instead.
                                showMessageToast(
                                    if (e?.toString()
                                            .isNullOrEmpty()
                                    ) getString(R.string.save_to_photo_fail) else e.toString()
                                )
                            }
                        }
                    )
                }

                override fun onRecordSaved() {

                }
            }
        )
    }

    /**
     * Both callbacks act only for a non-null item. Start switches the button to stop and restarts
     * the countdown; finish switches it back and cancels the timer.
     */
    private val recordListener = object : PlayCallback {
        override fun onPlayStart(item: AudioItem?) {
            if (item != null) {
                setPlaying(true)
                startCountdown()
            }
        }

        override fun onFinish(item: AudioItem?) {
            if (item != null) {
                setPlaying(false)
                countDownTimer?.cancel()
            }
        }

        override fun onPlayProgress(item: AudioItem?, currentPosition: Long) {

        }
    }
    /**
     * Lazy, so the player and its callback are only created when playback or onPause first touches
     * it.
     */
    private val voicePlayer: RecordCache by lazy { //音频播放类
        RecordCache(this).apply { callback = recordListener }
    }
    private var voiceTime: Long = 0 //录音文件时长
    private var voiceSize: Long = 0 //录音文件大小

    /**
     * True when there is something unsaved. The text watcher recomputes it on every edit by
     * comparing the text with originalText and the voice URL with the one passed in.
     */
    private var recording = false // 是否录制过
    private lateinit var mBinding: ActivityMakeFriendsVoiceBinding
    /**
     * The "label" extra, copied unchanged into the posted card.
     */
    private var tagIds: ArrayList<Int>? = null
    private var countDownTimer: CountDownTimer? = null
    private var voiceTexts: List<String>? = null //录音文本
    /**
     * Starts at 1 because loadVoiceText already shows tip 0. With 3 tips, taps show 1, then 2,
     * then wrap to 0.
     */
    private var textIndex = 1 //选择文本索引

    var voiceUrl = ""       //录音url
    var contentMd5 = ""     //录音MD5
    var originalText = ""   //编辑文本

    override fun getPresenterClass() = PostMakeFriendsInfoPresenter::class.java

    override fun getViewClass() = ResultView::class.java

    /**
     * Back goes through the same unsaved-changes check as the title bar's back button.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_random_text -> {
                // Fades the tip text in over 1000 ms on every tap, even when no tips are loaded.
                val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
                alphaAnimation.duration = 1000
                mBinding.tvVoiceText.startAnimation(alphaAnimation)
                voiceTexts?.apply {
                    if (textIndex >= this.size) textIndex = 0
                    mBinding.tvVoiceText.text = this[textIndex]
                    textIndex += 1
                }
            }
            //播放
            R.id.tv_voice_play -> {
                playVoice(voiceUrl)
            }
            //重置录音
            R.id.tv_voice_rerecording -> {
                // Clears every voice value and drops the timer, so the next playback builds a
                // timer from the new clip's duration. It then shows the record panel again and
                // hands control back to the controller.
                voiceTime = 0
                voiceSize = 0
                countDownTimer?.cancel()
                countDownTimer = null
                voiceUrl = ""
                contentMd5 = ""
                mBinding.clTranscribe.visibility = View.VISIBLE
                mBinding.clVoicePlay.visibility = View.GONE
                recordHelper.retryRecord()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews, because recordHelper and every listener read
        // mBinding.
        mBinding = ActivityMakeFriendsVoiceBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Missing string extras become "" and missing long extras become 0, which initViews and
        // submitMakeFriends treat as "no voice" or "no text".
        tagIds = this.intent.getIntegerArrayListExtra("label")
        originalText = this.intent.getStringExtra("text_context") ?: ""
        voiceUrl = this.intent.getStringExtra("voice_url") ?: ""
        contentMd5 = this.intent.getStringExtra("voice_MD5") ?: ""
        voiceTime = this.intent.getLongExtra("voice_time", 0L)
        voiceSize = this.intent.getLongExtra("voice_size", 0L)
        initViews()
        loadVoiceText()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen resets the button, stops the countdown and stops the player, so no
        // playback continues in the background.
        setPlaying(false)
        countDownTimer?.cancel()
        voicePlayer.stop()
    }


    /**
     * Result callback of ResultView. v is ignored; any call toasts success, notifies listeners
     * with "TO_VERIFYED" and closes the screen.
     */
    override fun showResult(v: Any?) {
        showMessageToast(getString(R.string.save_succeed))
        EventBus.getDefault().post(StateMessage("TO_VERIFYED"))
        finish()
    }

    private fun confirmExit() {
        // Asks only when something changed. Reset just dismisses the dialog and keeps the user
        // here; confirm closes without saving.
        if (recording || mBinding.etContent.text.toString().trim() != originalText) {
            val dialog = CommonDialog(this)
            dialog.setTitleText(getString(R.string.hint))
            dialog.setMessageText(getString(R.string.return_text))
            dialog.setMessageLeftAligned(true)
            dialog.setListener(object : EmptyCallback() {
                override fun onReset() {
                    super.onReset()
                    dialog.dismiss()
                }

                override fun onConfirmed() {
                    super.onConfirmed()
                    finish()
                }
            })
            dialog.show()
        } else {
            finish()
        }
    }

    private fun loadVoiceText() {
        val tempList = InitInfoManager.getVoiceTips()
        // Tips are assigned only while voiceTexts is still null. A null tip list leaves the text
        // view as laid out.
        if (null == voiceTexts) {
            voiceTexts = tempList
        }
        voiceTexts?.apply {
            mBinding.tvVoiceText.text = this[0]
        }
    }

    private fun initViews() {
        with(mBinding.includeTitleBar) {
            this.btnBack.setButtonType(3)
            this.tvTitle.setText(R.string.make_friends_voice)
            this.tvTitle.setTextColor(getAppColor(R.color.white))
            // Editing an existing card, with both text and voice passed in, starts with the button
            // hidden. A new card starts with it visible.
            this.tvRightTitle.visibility =
                if (originalText.isNotEmpty() && voiceUrl.isNotEmpty()) View.GONE else View.VISIBLE
            this.tvRightTitle.setText(R.string.complete)
            this.tvRightTitle.setTextColor(getAppColor(R.color.white))
            this.tvRightTitle.setOnClickListener {
                submitMakeFriends()
            }
            this.btnBack.setOnClickListener {
                confirmExit()
            }
        }
        // First access to recordHelper, which constructs it; clips are limited to
        // RECORD_DURATION_LIMIT ms.
        recordHelper.initViews(RECORD_DURATION_LIMIT)
        mBinding.tvRandomText.setOnClickListener(this)
        // Added before the original text is set below, so that setText already runs this watcher.
        mBinding.etContent.addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Trimmed text that equals the original counts as unchanged, so trailing spaces
                // alone do not show the button. A voice differing from the passed-in one stays unsaved.
                recording = mBinding.etContent.text.toString().trim() != originalText ||
                        voiceUrl != (this@MakeFriendsVoiceActivity.intent.getStringExtra("voice_url") ?: "")
                updateRightTitle()
            }
        })
        // A sex value of 1 picks the man background; any other value picks the girl background.
        if (UserManager.getSex() == 1) {
            mBinding.accompanyCardBg.setBackgroundResource(R.drawable.make_friends_bg_man)
        } else {
            mBinding.accompanyCardBg.setBackgroundResource(R.drawable.make_friends_bg_girl)
        }
        if (originalText.isNotEmpty()) {
            // Fires the watcher. With the text unchanged and voiceUrl equal to the passed-in
            // extra, recording becomes false and the complete button hides.
            mBinding.etContent.setText(originalText)
        }
        // The playback panel shows only when all four voice values are present and positive; a
        // card lacking any of them starts on the record panel.
        if (voiceUrl.isNotEmpty() && contentMd5.isNotEmpty() && voiceSize > 0 && voiceTime > 0) {
            showVoicePlayLayout()
        }
    }

    private fun submitMakeFriends() {
        // Checks run in this order: both missing gives one combined toast, otherwise the single
        // missing part is named. Nothing is posted unless voice and text are both present.
        val nullVoice = voiceTime <= 0 || voiceSize <= 0 || voiceUrl.isEmpty() || contentMd5.isEmpty()
        val nullText = mBinding.etContent.text?.toString()?.trim().isNullOrEmpty()
        if (nullVoice && nullText) {
            showMessageToast(getString(R.string.make_friends_null_text))
            return
        }
        if (nullVoice) {
            showMessageToast(getString(R.string.please_record_sound_text))
            return
        }
        if (nullText) {
            showMessageToast(getString(R.string.please_record_hint_text))
            return
        }
        presenter.postMakeFriendsInfo(
            AccompanyCardBody().apply {
                tag_ids = this@MakeFriendsVoiceActivity.tagIds
                voice_url = this@MakeFriendsVoiceActivity.voiceUrl
                content_md5 = this@MakeFriendsVoiceActivity.contentMd5
                // Milliseconds are truncated to whole seconds and sent as text: 45_600 ms becomes
                // "45".
                voice_duration = (voiceTime / 1000).toInt().toString()
                // File length in bytes narrowed to Int.
                content_size = voiceSize.toInt()
                sex =  UserManager.getSex()
                nick_name = UserManager.getNickName()
                text_content = this@MakeFriendsVoiceActivity.mBinding.etContent.text.toString().trim()
            }
        )
    }

    private fun updateRightTitle() {
        // Only the recording flag drives visibility here, overriding the initial rule set in
        // initViews.
        mBinding.includeTitleBar.tvRightTitle.visibility = if (recording) View.VISIBLE else View.GONE
    }

    private fun showVoicePlayLayout() {
        with(mBinding) {
            // INVISIBLE rather than GONE keeps the record panel's space in the layout. The play
            // and rerecord listeners are attached only here, so those buttons respond only once
            // this panel is shown.
            clTranscribe.visibility = View.INVISIBLE
            clVoicePlay.visibility = View.VISIBLE
            tvRecordVoice.text = TimeUtils.formatMinuteSecondClock(voiceTime)
            tvVoicePlay.setOnClickListener(this@MakeFriendsVoiceActivity)
            tvVoiceRerecording.setOnClickListener(this@MakeFriendsVoiceActivity)
        }
    }

    private fun startCountdown() {
        // The timer is built once per recording, using the voiceTime that is set at that moment.
        if (countDownTimer == null) {
            // Ticks once a second with the remaining time. onFinish puts the full length back: a
            // 5_000 ms clip shows about 0:05, 0:04 and so on, then 0:05 again.
            countDownTimer = object : CountDownTimer(voiceTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    mBinding.tvRecordVoice.text =
                        TimeUtils.formatMinuteSecondClock(millisUntilFinished)
                }

                override fun onFinish() {
                    mBinding.tvRecordVoice.text =
                        TimeUtils.formatMinuteSecondClock(voiceTime)
                }
            }
        }
        // Cancelling before start makes each new playback count from the full duration, even when
        // the timer was still running.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun playVoice(url: String) {
        voicePlayer.startPlayback(0, url, recordListener, 0)
    }

    /**
     * 设置语音icon动画是否执行
     * @param isAnimating 标志执行开关
     */
    private fun setVoiceIconAnimating(iconVoiceBlack: ImageView, isAnimating: Boolean) {
        if (isAnimating) {
            // The animation is loaded and started only when the icon does not already hold an
            // AnimationDrawable.
            if (iconVoiceBlack.drawable !is AnimationDrawable) {
                iconVoiceBlack.setImageResource(R.drawable.nim_voice_animation_left)
                val animation = iconVoiceBlack.drawable as AnimationDrawable
                if (!animation.isRunning) {
                    animation.start()
                }
            }
        } else {
            // Stops any running animation, then puts the static icon back.
            if (iconVoiceBlack.drawable is AnimationDrawable) {
                (iconVoiceBlack.drawable as AnimationDrawable).stop()
            }
            iconVoiceBlack.setImageResource(R.mipmap.icon_voice_black_3)
        }
    }

    private fun setPlaying(isPlay: Boolean) {
        // Stop icon and text while playing, play icon and text otherwise, with the small voice
        // icon animated to match.
        mBinding.tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(
            if (isPlay) R.drawable.icon_voice_stop else R.drawable.icon_voice_play,
            0,
            0,
            0
        )
        mBinding.tvVoicePlay.text = getString(if (isPlay) R.string.stop_text else R.string.play_text)
        setVoiceIconAnimating(mBinding.ivIconVoiceBlack, isPlay)
    }

    companion object {
        /**
         * Recording limit in milliseconds, 60 seconds, passed to recordHelper.initViews.
         */
        private const val RECORD_DURATION_LIMIT = 60_000L
    }

}
