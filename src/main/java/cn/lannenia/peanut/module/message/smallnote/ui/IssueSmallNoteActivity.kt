/*
 * Publishes a small note made of trimmed text and an optional recorded voice clip over a looping
 * background video. Typing updates the length counter and the send button. The button is enabled
 * only with text and a remaining publish count from AppSettings. A finished recording is uploaded,
 * and its URL, MD5, duration and size go into mInfoBody. Send copies these into an
 * IssueSmallNoteBody for the presenter. The presenter answers in showResult, which lowers the
 * count, clears the form and plays a short send animation before restoring the layout. The
 * inspiration toggle shows danmaku hint texts, and tapping a hint copies it into the input.
 */
package cn.lannenia.peanut.module.message.smallnote.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.core.common.DensityUtil
import app.util.KeyboardUtils
import app.core.common.StatusBarUtils
import app.core.common.stat.EventTracker
import core.app.common.log.EventLogger
import app.core.main.danmaku.DanmakuCacheStuffer
import app.ui.binding.ActivityIssueSmallNoteBinding
import app.message.contact.voice.VoiceRecordController
import smallnote.presenter.SmallNoteInfoPresenter
import app.snote.view.DelayedResultView
import app.prefs.AppSettings
import app.deeplink.NavigationHelper
import app.core.main.upload.FileUploader
import app.core.main.upload.UploadCallback
import app.core.main.upload.UploadResult
import app.common.ui.InitInfoManager
import android.net.Uri
import com.devbrackets.android.exomedia.core.video.scale.ScaleType
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import app.common.ui.showToast as showMessageToast
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.IssueSmallNoteBody
import cn.lannenia.peanut.bean.VoiceInfoPublicBean
import com.alibaba.android.arouter.facade.annotation.Route
import java.io.File
import org.json.JSONObject

@Route(path = "/message/issue_drifting_bottle")
class IssueSmallNoteActivity : MVPBaseActivity<SmallNoteInfoPresenter, DelayedResultView>(),
    DelayedResultView, View.OnClickListener {

    private lateinit var binding: ActivityIssueSmallNoteBinding

    // 0: idle, 1: recording, 2: recording stopped
    private var isReady = 0
    /**
     * The remaining publish count, reloaded from AppSettings by updateHintText. The send button
     * stays disabled while it is 0 or less.
     */
    private var mNumber = 0
    /**
     * True until the first inspiration tap, which starts the hint loop once and sets it to false.
     * The loop is therefore never posted twice.
     */
    private var mIsSuccess = true
    /**
     * Holds the last successful upload. voice_duration is in milliseconds and is turned into
     * seconds on send.
     */
    private val mInfoBody = VoiceInfoPublicBean()
    private val mDanmakuContext = DanmakuContext.create()

    private val mHandler = Handler()

    // Adds the hint texts as danmaku one second apart and repeats every 20 seconds
    private val mHintRunnable = object : Runnable {
        override fun run() {
            val danmakuView = binding.danmaKu
            val mCursorTime = danmakuView.currentTime
            // With three tips and a current time t, they are placed at t, t+1000 and t+2000 ms.
            // The runnable then reposts itself every 20000 ms, whether the danmaku is shown or
            // hidden, until onDestroy removes all callbacks.
            InitInfoManager.getBottleTips().forEachIndexed { index, item ->
                addDanmaku(item, mCursorTime + (1000 * index).toLong())
            }
            mHandler.postDelayed(this, 20 * 1000)
        }
    }

    override fun getPresenterClass(): Class<SmallNoteInfoPresenter> = SmallNoteInfoPresenter::class.java

    override fun getViewClass(): Class<DelayedResultView> = DelayedResultView::class.java

    /**
     * The controller needs binding, so it is built lazily. Its first access in initViews comes
     * after onCreate assigns binding. An earlier access would throw because the lateinit property
     * is not yet set.
     */
    private val mVoiceRecorderLazy by lazy {
        VoiceRecordController(this, binding,
            object : VoiceRecordController.RecordCallback {
                // The callbacks move isReady through its states. A clip that is too short returns
                // it to 0, and a finished clip goes to uploadVoice.
                override fun onStart() {
                    isReady = 1
                }

                override fun onComplete(filePath: String, duration: Long) {
                    uploadVoice(filePath, duration)
                }

                override fun onStop() {
                    isReady = 2
                }

                override fun onTooShort() {
                    isReady = 0
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIssueSmallNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.viewStatusBar.layoutParams?.height = StatusBarUtils.getStatusBarHeight(this)
        setupVideoBackground()
        binding.smallNoteBackIv.setOnClickListener(this)
        binding.linearLl.setOnClickListener(this)
        binding.issueSmallNoteTv.setOnClickListener(this)
        binding.retryTv.setOnClickListener(this)
        binding.letterCountTv.text = getString(R.string.common_text_length_50, 0)
        // updateHintText loads mNumber, which updateSendButton reads, so this order is needed.
        updateHintText()
        updateSendButton()
        binding.contentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The count uses trimmed text, so "  hi " shows 2.
                val text = binding.contentEt.text.toString().trim()
                if (text.isNotEmpty()) {
                    binding.letterCountTv.text = getString(R.string.common_text_length_50, text.length)
                } else {
                    binding.letterCountTv.text = getString(R.string.common_text_length_50, 0)
                }
                updateSendButton()

            }

            override fun afterTextChanged(s: Editable) {}
        })
        mVoiceRecorderLazy.setupView(60000L)
        binding.inspirationTv.setOnClickListener(this)
        binding.danmaKu.hide()
        initDanmaku()
        binding.danmaKu.setOnDanmakuClickListener(object : IDanmakuView.OnDanmakuClickListener {
            override fun onDanmakuClick(latest: IDanmakus?): Boolean {
                // An empty or null click result returns false, leaving the event unhandled.
                // Otherwise the most recent hint's text replaces the input, and the cursor moves
                // to the trimmed length.
                val danmaku = latest?.last() ?: return false
                binding.contentEt.setText(danmaku.text)
                binding.contentEt.setSelection(binding.contentEt.text.toString().trim().length)
                return true
            }

            override fun onViewClick(displayer: IDanmakuView?): Boolean = false
            override fun onDanmakuLongClick(latest: IDanmakus?): Boolean = false
        })
    }

    private fun updateHintText() {
        mNumber = AppSettings.getPublishCount()
        binding.issueSmallNoteHintTv.text = getString(R.string.throw_away_small_note_time, mNumber.toString())
    }

    private fun updateSendButton() {
        val hasContent = binding.contentEt.text.toString().trim().isNotEmpty()
        // A recorded voice alone does not enable sending. Trimmed text is required, and so is a
        // count above 0.
        if (hasContent && mNumber > 0) {
            binding.issueSmallNoteTv.isEnabled = true
            binding.issueSmallNoteTv.setBackgroundResource(R.drawable.shape_6a6afb_r25)
        } else {
            binding.issueSmallNoteTv.isEnabled = false
            binding.issueSmallNoteTv.setBackgroundResource(R.drawable.shape_6a6afb_a50_r25)
        }
    }

    /**
     * Clears the uploaded URL, MD5 and size and resets the recorder. The next send then carries no
     * voice unless a new clip is uploaded.
     */
    private fun resetVoice() {
        mVoiceRecorderLazy.cancelAndReset()
        mInfoBody.content_size = 0
        mInfoBody.content_md5 = ""
        mInfoBody.voice_url = ""
        isReady = 0
    }

    private fun setupVideoBackground() {
        binding.bgIssueSmallNoteVv.setRepeatMode(1)
        binding.bgIssueSmallNoteVv.setScaleType(ScaleType.CENTER)
        // The video source is a URI built from the raw resource id. The preview image is shown
        // until the player reports prepared and starts.
        binding.bgIssueSmallNoteVv.setMedia(Uri.parse("rawresource:///${R.raw.issue_small_note_bg}"))
        binding.bgIssueSmallNoteVv.setPreviewImage(R.drawable.issue_small_note_bg)
        binding.bgIssueSmallNoteVv.setOnPreparedListener {
            binding.bgIssueSmallNoteVv.start()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.small_note_back_iv -> {
                finish()
            }

            R.id.linear_ll -> {
                // Opens the route that SmallNoteActivity is registered under.
                NavigationHelper.navigateTo("/message/watch_small_note", null)
                EventTracker.trackEvent(this, -141, 27)
            }

            R.id.inspiration_tv -> {
                KeyboardUtils.hideSoftInput(binding.contentEt)
                if (binding.danmaKu.isShown) {
                    binding.danmaKu.hide()
                } else {
                    binding.danmaKu.show()
                }
                // The icon is set from the view's actual shown state after the toggle, not from
                // the branch taken.
                setInspirationState(binding.danmaKu.isShown)
                if (mIsSuccess) {
                    startHintLoop()
                    mIsSuccess = false
                }
            }

            R.id.retry_tv -> {
                resetVoice()
            }

            R.id.issue_small_note_tv -> {
                // Sending is refused while a recording is in progress (state 1). A stopped or idle
                // recorder may send.
                if (isReady == 1) {
                    showMessageToast(getString(R.string.voice_record_hint_text))
                    return
                }
                binding.danmaKu.hide()
                setInspirationState(binding.danmaKu.isShown)
                val mBody = IssueSmallNoteBody().apply {
                    voice_url = mInfoBody.voice_url
                    content_md5 = mInfoBody.content_md5
                    // The integer division drops the fraction, so 15400 ms becomes "15".
                    voice_duration = (mInfoBody.voice_duration / 1000).toInt().toString()
                    content_size = mInfoBody.content_size.toInt()
                    text_content = binding.contentEt.text.toString().trim()
                }
                presenter.postSmallNoteInfo(mBody)
                EventTracker.trackEvent(this, -140, 27)
            }
        }
    }

    private fun startHintLoop() {
        mHandler.post(mHintRunnable)
    }

    override fun isDarkStatusBarFont(): Boolean = false

    override fun getPageParams(): JSONObject {
        return EventLogger.buildJson(-123, 27)
    }

    private fun uploadVoice(filePath: String?, duration: Long) {
        // A null or blank path never reaches the uploader and only shows the server error toast.
        if (filePath.isNullOrBlank()) {
            showMessageToast(getString(R.string.server_error))
            return
        }
        val file = File(filePath)
        // The size is taken only from an existing regular file and stored once the upload
        // succeeds; otherwise the previous size stays.
        val fileSize: Long? = if (file.exists() && file.isFile) file.length() else null
        FileUploader.upload(this, filePath, object : UploadCallback {
            override fun onSuccess(result: UploadResult?) {
                val url = result?.url
                val md5 = result?.md5
                // Both the URL and the MD5 must be present. Otherwise nothing is stored, and the
                // previous clip's values stay in mInfoBody.
                if (url.isNullOrBlank() || md5.isNullOrBlank()) {
                    showMessageToast(getString(R.string.server_error))
                    return
                }
                mInfoBody.voice_duration = duration
                mInfoBody.voice_url = url
                mInfoBody.content_md5 = md5
                fileSize?.let { mInfoBody.content_size = it }
            }

            override fun onError(error: Exception?) {
                showMessageToast(error.toString().ifEmpty { getString(R.string.server_error) })
            }
        })
    }

    override fun showResult(result: Any?) {
        // Stores the count minus one, for example 3 becomes 2, then reloads it into mNumber and
        // the hint text.
        AppSettings.setPublishCount(mNumber - 1)
        updateHintText()
        resetVoice()
        // Clearing the text fires the watcher, which resets the counter to 0 and disables the send
        // button.
        binding.contentEt.setText("")
        binding.titleBarCl.visibility = View.GONE
        binding.layoutCl.visibility = View.GONE
        binding.linearLl.visibility = View.GONE
        binding.smallNoteSendTv.visibility = View.VISIBLE
        binding.smallNoteSendIv.visibility = View.VISIBLE
        binding.smallNoteSendHintTv.visibility = View.VISIBLE
        // The icon rises 28 px and falls back. With repeatCount 1 it runs twice before the delayed
        // block cancels it and restores the form.
        val remindVibrationAnimation = ObjectAnimator.ofFloat(
            binding.smallNoteSendIv, View.TRANSLATION_Y,
            0f, -28f, 0f
        )
        remindVibrationAnimation.setDuration(getShortDelay())
        remindVibrationAnimation.repeatCount = 1
        remindVibrationAnimation.interpolator = LinearInterpolator()
        remindVibrationAnimation.start()
        binding.smallNoteSendTv.postDelayed({
            binding.smallNoteSendTv.visibility = View.GONE
            remindVibrationAnimation.cancel()
            binding.smallNoteSendIv.visibility = View.GONE
            binding.smallNoteSendHintTv.visibility = View.GONE
            binding.titleBarCl.visibility = View.VISIBLE
            binding.linearLl.visibility = View.VISIBLE
            binding.layoutCl.visibility = View.VISIBLE
        }, getLongDelay())
    }

    override fun isFakeStatusBarEnabled(): Boolean = false

    override fun onDestroy() {
        // Removing every callback stops the self-reposting hint runnable. Without this, it would
        // keep touching released views.
        mHandler.removeCallbacksAndMessages(null)
        binding.bgIssueSmallNoteVv.release()
        binding.danmaKu.release()
        binding.issueSmallNoteCl.removeAllViews()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.bgIssueSmallNoteVv.pause()
        binding.danmaKu.pause()
        // Pausing ends any recording in progress, so a clip does not continue while the screen is
        // hidden.
        mVoiceRecorderLazy.finishRecording()
    }

    override fun onResume() {
        super.onResume()
        binding.bgIssueSmallNoteVv.start()
        binding.danmaKu.resume()
    }

    // region 弹幕

    private fun initDanmaku() {
        // Both maps are keyed by danmaku type. Type 1 is the type addDanmaku creates: it gets at
        // most 3 lines and may overlap, while type 5 may not.
        val maxLinesPair = HashMap<Int, Int>()
        maxLinesPair[1] = 3
        val overlappingEnablePair = HashMap<Int, Boolean>()
        overlappingEnablePair[1] = true
        overlappingEnablePair[5] = false
        mDanmakuContext.setScrollSpeedFactor(1.9f)
            .setDanmakuStyle(0, 3f)
            .setDuplicateMergingEnabled(false)
            .setCacheStuffer(DanmakuCacheStuffer(this), SpannedTextCleaner())
            .setMaximumLines(maxLinesPair)
            .preventOverlapping(overlappingEnablePair)
        binding.danmaKu.setCallback(object : DrawHandler.Callback {
            // Drawing begins only once the view reports it is prepared.
            override fun prepared() {
                binding.danmaKu.start()
            }

            override fun updateTimer(timer: DanmakuTimer?) {
            }

            override fun drawingFinished() {
            }

            override fun danmakuShown(danmaku: BaseDanmaku?) {
            }
        })
        binding.danmaKu.prepare(DanmakuParserProvider(), mDanmakuContext)
        binding.danmaKu.enableDanmakuDrawingCache(true)
    }


    private fun addDanmaku(text: String, time: Long) {
        // Type 1 matches the line and overlap settings configured in initDanmaku.
        val danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(1)
        danmu.text = text
        danmu.padding = 0
        danmu.isLive = false
        danmu.textSize = DensityUtil.dp2px(this, 14f).toFloat()
        // The time is on the danmaku view's own clock, which is why mHintRunnable offsets from
        // currentTime.
        danmu.setTime(time)
        danmu.textColor = ContextCompat.getColor(this, R.color.color_715736)
        // A color of 0 is fully transparent, so no shadow, underline or border is drawn.
        danmu.textShadowColor = 0
        danmu.underlineColor = 0
        danmu.borderColor = 0
        binding.danmaKu.addDanmaku(danmu)
    }

    private fun setInspirationState(display: Boolean) {
        binding.inspirationTv.setCompoundDrawablesWithIntrinsicBounds(
            if (display) R.drawable.icon_inspiration else R.drawable.icon_inspiration_close, 0, 0, 0
        )
    }

    // endregion

}
