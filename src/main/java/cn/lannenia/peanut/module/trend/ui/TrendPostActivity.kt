/*
 * Drives a screen for writing and sending a post that can hold text, uploaded images, one recorded
 * voice clip and one topic. Images go from the picker's upload callback to the presenter along
 * with the shared imageWrappers list, and the presenter answers through showPostList,
 * showPostImages and showProgress. Voice goes through the VoiceRecorder singleton. Opening the
 * recording panel registers recordCallback, whose callbacks move the panel between idle,
 * recording, audition and saved states, and uploadRecord stores voiceUrl and voiceDuration. Any
 * change to text, images or voice calls updateSubmitState. Submitting builds a PostTrendBody for
 * the presenter, which reports back through showPostResult or showPostError.
 */
package cn.lannenia.peanut.module.trend.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.peanut.bean.PostTrendBody
import cn.lannenia.peanut.bean.TrendPostImageWrapper
import cn.lannenia.peanut.bean.record.RecordFileBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.trend.adapter.TrendPostImageAdapter
import app.util.KeyboardUtils
import app.ui.PermissionUtil
import app.core.common.StatusBarUtils
import app.util.format.TimeUtils
import app.ui.keyboard.KeyboardWatcher
import app.ui.listener.ResultListener
import app.core.common.stat.EventTracker
import app.ui.binding.TrendPostBinding
import app.voiceroom.dialog.EmptyCallback
import app.core.main.module.picker.PicSelector
import app.mine.tab.PicturePicker
import app.mine.tab.voice.RecordCache
import cn.lannenia.peanut.module.trend.presenter.PostTrendPresenter
import app.core.main.module.trend.feed.TopicSelectDialog
import trend.contract.TrendPostView
import app.core.feature.common.record.VoiceRecorder
import app.recording.RecordingController
import app.deeplink.NavigationHelper
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showToast as showMessageToast
import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase
import app.svga.args.RouteArgs
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Registered with the router under /trend/post. Callers can preset a topic through the
 * bundle_trend_topic_id and bundle_trend_topic_name extras, which loadIntentData reads. The
 * activity handles clicks on its own views and child clicks in the image grid.
 */
@Route(path = "/trend/post")
class TrendPostActivity : MVPBaseActivity<PostTrendPresenter, TrendPostView>(),
    TrendPostView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Null until loadIntentData runs in onCreate. After that it is the same list instance passed
     * to the presenter, so presenter changes to it show up in hasContent, showProgress and the
     * image URLs sent with the post.
     */
    private var imageWrappers: MutableList<TrendPostImageWrapper>? = null
    /**
     * Null until showPostList builds it. showPostImages dereferences it with !!, so that call must
     * come after showPostList.
     */
    private var imageAdapter: TrendPostImageAdapter? = null

    /**
     * Set only by uploadRecord and cleared only by resetRecording. An empty URL with a duration of
     * 0 means no clip is attached, and both values are sent as they are with the post.
     */
    private var voiceUrl: String = ""
    /**
     * Read as seconds by refreshCountdown, which multiplies it by 1000 to get the timer length.
     */
    private var voiceDuration: Long = 0
    /**
     * 0 means no topic. Only a value above 0 is sent as a label when posting.
     */
    private var topicId: Long = 0
    private var topicName: String = ""
    /**
     * Tracks whether the recording panel is open. Each allowed tap on the transcribe icon flips
     * it, and uploadRecord sets it back to false once a clip is saved.
     */
    private var transcribeChecked: Boolean = false

    /**
     * True from the moment stopRecordingAt reports a duration of 0 until uploadRecord or
     * resetRecording clears it. While it is set, image picking and text editing are blocked.
     */
    private var isRecording: Boolean = false
    /**
     * Rebuilt on every pickImage call and kept so onActivityResult can pass the picker result back
     * to it.
     */
    private var mediaPicker: PicturePicker? = null

    private var recordTimer: CountDownTimer? = null

    /**
     * Lazy, so RecordCache is built only on first use, and by then recordListener, declared below,
     * has been assigned. onPause touches this property, so pausing the screen creates the player
     * even if nothing was played.
     */
    private val audioPlayer by lazy {
        RecordCache(this).apply {
            callback = recordListener
        }
    }

    private val recordListener: AudioPlayerBase.PlayCallback = object : AudioPlayerBase.PlayCallback {
        override fun onPlayStart(item: AudioItem?) {
            // Only a non-null item changes the UI, and the countdown starts together with the
            // playing state.
            item?.let {
                updatePlayControls(true)
                refreshCountdown()
            }
        }

        override fun onFinish(item: AudioItem?) {
            // Cancelling the timer means its onFinish does not run, so the time label keeps
            // whatever onTick last wrote.
            item?.let {
                updatePlayControls(false)
                recordTimer?.cancel()
            }
        }

        override fun onPlayProgress(item: AudioItem?, progress: Long) {
            // no-op
        }
    }

    private val binding by lazy { TrendPostBinding.inflate(layoutInflater) }

    /**
     * Because apply returns its receiver, this is the VoiceRecorder object itself, so calls
     * through recordManager and direct VoiceRecorder calls act on the same recorder. The first
     * access also runs createRecorder().
     */
    private val recordManager: VoiceRecorder by lazy { VoiceRecorder.apply { createRecorder() } }
    /**
     * Registered with VoiceRecorder only when the recording panel is opened. The recorder uses
     * these callbacks to move the panel between its states.
     */
    private val recordCallback = object : RecordingController {
        override fun startRecordingAt(startTime: Long) {
            // tvDuration works as a chronometer here. It is stopped, a fixed time from the
            // recorder is shown instead, and the retry and save buttons are offered.
            binding.tvDuration.stop()
            binding.tvDuration.text = TimeUtils.formatMinuteSecondClock(startTime)
            binding.tvStatus.text = getString(R.string.audition_hint)
            binding.ivAction.setImageResource(R.drawable.icon_trend_audio_record_play)
            binding.ivIconVoiceRecordLeft.visibility = View.GONE
            binding.ivIconVoiceRecordRight.visibility = View.GONE
            binding.groupRetryAndSave.visibility = View.VISIBLE
        }

        override fun stopRecording() {
            resetRecording()
        }

        override fun startRecording() {
            // This is audition playback of the new clip: the action icon turns to pause and the
            // retry and save buttons are hidden.
            binding.tvStatus.text = getString(R.string.txt_audition_ing)
            binding.ivAction.setImageResource(R.drawable.icon_trend_audio_record_pause)
            playLottie(binding.ivIconVoiceRecordLeft)
            playLottie(binding.ivIconVoiceRecordRight)
            binding.groupRetryAndSave.visibility = View.GONE
        }

        override fun release() {
            // Creates the recorder again and returns the panel to the audition state, showing the
            // recorder's start time.
            VoiceRecorder.createRecorder()
            binding.tvDuration.text =
                TimeUtils.formatMinuteSecondClock(VoiceRecorder.getStartTime())
            binding.ivAction.setImageResource(R.drawable.icon_trend_audio_record_play)
            binding.ivIconVoiceRecordLeft.visibility = View.GONE
            binding.ivIconVoiceRecordRight.visibility = View.GONE
            binding.groupRetryAndSave.visibility = View.VISIBLE
        }

        override fun stopRecordingAt(duration: Long) {
            // A duration of 0 marks the start of a recording. The chronometer counts up from now
            // and text editing is locked. Any other value only updates the time shown.
            if (duration == 0L) {
                binding.tvDuration.base = SystemClock.elapsedRealtime()
                binding.tvDuration.start()
                binding.tvStatus.text = getString(R.string.recording_play_hint)
                binding.ivAction.setImageResource(R.drawable.icon_trend_audio_recording)
                playLottie(binding.ivIconVoiceRecordLeft)
                playLottie(binding.ivIconVoiceRecordRight)
                binding.groupRetryAndSave.visibility = View.GONE
                isRecording = true
                binding.trendContentEdit.setEnabled(false)
            } else {
                binding.tvDuration.text = TimeUtils.formatMinuteSecondClock(duration)
            }
        }

        override fun uploadRecord(fileBean: RecordFileBean) {
            // A clip is accepted only with a non-empty URL and a positive duration. Otherwise
            // nothing changes and the panel stays as it is.
            if (fileBean.fileUrl.isNotEmpty() && fileBean.fileDuration > 0) {
                voiceUrl = fileBean.fileUrl
                voiceDuration = fileBean.fileDuration
                // Closing the panel and resetting the transcribe flag means later taps on the
                // transcribe icon are refused while voiceUrl is set.
                binding.clTranscribe.visibility = View.GONE
                binding.transcribeVoiceIv.setImageResource(R.drawable.icon_trend_post_transcribe)
                transcribeChecked = false
                binding.recordingStyleLl.visibility = View.VISIBLE
                binding.timeTv.text = getString(R.string.trend_voice_time, fileBean.fileDuration)
                // Runs before isRecording is cleared. updateSubmitState does not read that flag,
                // so this order does not affect the button state.
                updateSubmitState()
                isRecording = false
                binding.trendContentEdit.setEnabled(true)
            }
        }

        private fun playLottie(view: LottieAnimationView) {
            // Makes the view visible and loads the same asset folder and animation file on every
            // call before playing.
            view.visibility = View.VISIBLE
            view.imageAssetsFolder = "trend_voice/images"
            view.setAnimation("trend_voice/trend_voice_record_data.json")
            view.playAnimation()
        }
    }

    override fun getViewClass(): Class<TrendPostView> = TrendPostView::class.java

    override fun getPresenterClass(): Class<PostTrendPresenter> = PostTrendPresenter::class.java

    override fun isFakeStatusBarEnabled(): Boolean = false

    override fun getStatusBarGravity(): Int = 19

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lazy, so this first access inflates the layout. initViews must run after
        // this, and loadIntentData after both, because showTopic writes into the bound views.
        setContentView(binding.root)
        initViews()
        loadIntentData()
    }

    override fun onDestroy() {
        recordTimer = null
        // If the recorder was never used, accessing recordManager here runs its lazy
        // createRecorder() before reset.
        recordManager.reset()
        super.onDestroy()
    }

    private fun initViews() {
        // 沉浸
        (binding.viewStatusBar.layoutParams as? ViewGroup.LayoutParams)?.run {
            // Gives the placeholder view the real status bar height so the content starts below
            // the status bar.
            height = StatusBarUtils.getStatusBarHeight(this@TrendPostActivity)
        }
        binding.trendPostBackTv.setOnClickListener(this)
        binding.trendContentEdit.setOnClickListener(this)
        binding.trendPostTxt.setOnClickListener(this)
        binding.transcribeVoiceIv.setOnClickListener(this)
        binding.photoIv.setOnClickListener(this)
        binding.ivAction.setOnClickListener(this)
        binding.ivRetry.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)
        binding.voicePlayIv.setOnClickListener(this)
        binding.voiceCloseIv.setOnClickListener(this)
        binding.addTopicLl.setOnClickListener(this)
        binding.topicCloseIv.setOnClickListener(this)
        binding.tvDuration.text = getString(R.string.text_recoding_hint)
        binding.tvStatus.text = getString(R.string.start_recording_hint)
        // The keyboard is requested 200 ms after setup rather than immediately.
        binding.trendContentEdit.postDelayed({
            KeyboardUtils.showKeyboard(binding.trendContentEdit)
        }, 200L)
        binding.trendContentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every edit recomputes the character counter and the post button state.
                updateSubmitState()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // 监听键盘显示隐藏
        KeyboardWatcher().attachKeyboardListener(object : KeyboardWatcher.KeyboardListener {
            override fun onVisibilityChanged(visible: Boolean) {
                // Posting defers the scroll until after this callback returns. Scrolling to the
                // view's measured height pushes the page toward its bottom, whether the keyboard
                // opens or closes.
                binding.slView.post(object : Runnable {
                    override fun run() {
                        binding.slView.smoothScrollTo(0, binding.slView.measuredHeight)
                    }
                })
            }
        }, this)
    }

    private fun loadIntentData() {
        intent?.let {
            // Missing extras fall back to 0 and an empty name. A positive id with an empty name is
            // still posted as a topic, even though showTopic leaves the topic row hidden.
            topicId = it.getLongExtra("bundle_trend_topic_id", 0)
            topicName = it.getStringExtra("bundle_trend_topic_name") ?: ""
        }
        val list = ArrayList<TrendPostImageWrapper>()
        imageWrappers = list
        // The presenter receives the same empty list that is stored in imageWrappers.
        presenter.initImageList(list)
        showTopic()
    }

    private fun showTopic() {
        if (!TextUtils.isEmpty(topicName)) {
            binding.topicLl.visibility = View.VISIBLE
            binding.textTopicTv.text = topicName
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // view must not be null, because the !! throws otherwise.
        when (view!!.id) {
            R.id.iv_add -> {
                // Picking is refused during a recording, the same as for the photo icon.
                if (isRecording) {
                    showMessageToast(getString(R.string.text_recording))
                    return
                }
                pickImage()
            }

            R.id.iv_image -> {
                presenter.createMediaList(imageWrappers, position)
            }

            R.id.iv_delete -> {
                presenter.deleteImageData(imageAdapter, position)
            }
        }
    }

    override fun showImages(images: ArrayList<MediaItemBean>?, position: Int) {
        // Opens the media viewer with the given list, starting at position.
        NavigationHelper.navigateTo("/setting/media_viewer", RouteArgs.mediaListArgs(images, position))
    }

    override fun showPostList(images: List<TrendPostImageWrapper>) {
        // A three-column grid with scrolling turned off in both directions, so the grid does not
        // scroll on its own.
        binding.trendImageRecyclerView.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        binding.trendImageRecyclerView.addItemDecoration(createDividerDecoration(this, 9, false))
        imageAdapter = TrendPostImageAdapter(images)
        binding.trendImageRecyclerView.adapter = imageAdapter
        // Registering the activity sends add, image and delete taps to onItemChildClick.
        imageAdapter!!.setOnItemChildClickListener(this)
    }

    override fun showPostImages(imageData: List<TrendPostImageWrapper>) {
        // Requires showPostList to have run first. The new data replaces the adapter's list, and
        // then the post button is re-evaluated.
        imageAdapter!!.setNewData(imageData)
        updateSubmitState()
    }

    override fun showProgress(position: Int) {
        // Removes the wrapper at position from the shared list. position must be inside the list,
        // or removeAt throws IndexOutOfBoundsException.
        imageWrappers!!.removeAt(position)
        updateSubmitState()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trend_post_back_tv -> {
                // 有内容时返回提示
                if (hasContent() || binding.trendContentEdit.text.toString().isNotEmpty()) {
                    var dialog = CommonDialog(this@TrendPostActivity)
                    dialog.setTitleText(getString(R.string.hint))
                    dialog.setMessageText(getString(R.string.trend_post_return_hint))
                    dialog.setMessageLeftAligned(true)
                    // Confirm keeps the user on the screen by only dismissing the dialog. Cancel
                    // discards the draft by finishing the activity.
                    dialog.setConfirmText(getString(R.string.text_continue))
                    dialog.setCancelText(getString(R.string.text_abandon))
                    dialog.setListener(object : EmptyCallback() {
                        override fun onConfirmed() {
                            super.onConfirmed()
                            dialog.dismiss()
                        }

                        override fun onCancel() {
                            super.onCancel()
                            finish()
                        }
                    })
                    dialog.show()
                } else {
                    finish()
                }
            }

            R.id.trend_post_txt -> {
                binding.loadingView.showLoading()
                // The button stays disabled until showPostError enables it again. On success the
                // activity finishes instead.
                binding.trendPostTxt.setEnabled(false)
                val postTrend = PostTrendBody()
                // The text is trimmed before sending. updateSubmitState ignores text that is only
                // whitespace.
                val content = binding.trendContentEdit.text.toString().trim()
                postTrend.setContent(content)

                val images = mutableListOf<String>()
                // Each wrapper adds its url, in list order.
                imageWrappers?.forEach { wrapper ->
                    images.add(wrapper.url)
                }
                postTrend.setImages(images)
                // With no clip attached, these send an empty URL and 0.
                postTrend.setVoice_url(voiceUrl)
                postTrend.setVoice_duration(voiceDuration)
                if (topicId > 0) {
                    val topicIds = mutableListOf<Long>()
                    topicIds.add(topicId)
                    postTrend.setLabels(topicIds)
                }
                presenter.postTrend(postTrend)
            }

            R.id.transcribe_voice_iv -> {
                // A saved clip blocks the panel, and the check uses OR, so either a URL or a
                // positive duration is enough. Example: with transcribeChecked false, a tap opens
                // the panel, shows the checked icon, creates the recorder, registers
                // recordCallback and sets the flag to true. The next tap closes the panel and sets
                // the flag back to false.
                if (voiceUrl.isNotEmpty() || voiceDuration > 0) {
                    showMessageToast(getString(R.string.add_voice_hint))
                } else {
                    binding.clTranscribe.visibility =
                        if (transcribeChecked) View.GONE else View.VISIBLE
                    binding.transcribeVoiceIv.setImageResource(
                        if (transcribeChecked) R.drawable.icon_trend_post_transcribe
                        else R.drawable.icon_trend_post_transcribe_check
                    )
                    if (!transcribeChecked) {
                        VoiceRecorder.createRecorder(this)
                        VoiceRecorder.setListener(recordCallback)
                    }
                    transcribeChecked = !transcribeChecked
                }
            }

            // During a recording, taps on the text field show a toast instead.
            R.id.trend_content_edit -> if (isRecording) {
                showMessageToast(getString(R.string.text_recording));return
            }

            R.id.photo_iv -> if (isRecording) {
                showMessageToast(getString(R.string.text_recording));return
            } else {
                pickImage()
            }

            // Every tap goes through the permission check before the recorder is toggled.
            R.id.iv_action -> startRecordingWithPermission()
            // Retry, save and the clip's close button all act through the recorder. The activity's
            // own voiceUrl and voiceDuration are cleared only by resetRecording, which the
            // recorder reaches through the stopRecording callback.
            R.id.iv_retry -> recordManager.cancelRecording()
            R.id.iv_save -> recordManager.upload()
            R.id.voice_play_iv -> playVoice(voiceUrl)
            R.id.voice_close_iv -> {
                binding.recordingStyleLl.visibility = View.GONE
                recordManager.cancelRecording()
            }

            R.id.add_topic_ll -> scrollToTopic()
            R.id.topic_close_iv -> {
                binding.topicLl.visibility = View.GONE
                binding.textTopicTv.text = ""
                // Setting topicId to 0 drops the label from the next post.
                topicId = 0
            }
        }
    }

    private fun playVoice(voiceUrl: String) {
        // The same recordListener is passed here, so playback start and finish drive
        // updatePlayControls and the countdown.
        audioPlayer.startPlayback(0, voiceUrl, recordListener, 0)
    }

    /*** 跳转话题 */
    private fun scrollToTopic() {
        TopicSelectDialog.show(
            supportFragmentManager,
            object : TopicSelectDialog.TopicSelectListener {
                override fun onTopicSelected(topicName: String, id: Long) {
                    // An empty name is ignored, and the current topic is kept.
                    if (topicName.isNotEmpty()) {
                        binding.topicLl.visibility = View.VISIBLE
                        binding.textTopicTv.text = topicName
                        topicId = id
                    }
                }
            })
    }

    private fun hasContent(): Boolean {
        // Images count if the shared list has any entry. A voice clip counts only when both the
        // URL and the duration are set. Example: a URL with a duration of 0 gives false unless
        // there are images.
        return !imageWrappers.isNullOrEmpty() || (voiceUrl.isNotEmpty() && voiceDuration > 0)
    }

    private fun pickImage() {
        // A new picker is built on every call and replaces the one that onActivityResult forwards
        // to.
        mediaPicker = PicturePicker(this, 1, false, 0, 0, false)
        mediaPicker?.setListener(object : PicturePicker.PickerListener {
            override fun onSelectedList(paths: List<String>) {
                // no-op
            }

            override fun onSelected(path: String) {
                showMessageToast(getString(R.string.image_url_post_ing))
            }

            override fun onUploaded(url: String, contentMd5: String) {
                // Only a non-empty uploaded URL reaches the presenter, wrapped as a one-element
                // list and passed with the shared wrapper list.
                if (!TextUtils.isEmpty(url)) {
                    val images = mutableListOf<String>()
                    images.add(url)
                    presenter.handleSelectMediaResult(imageWrappers, images)
                }
            }

            override fun onPreview(path: String) {
                // no-op
            }
        })
        mediaPicker?.configurePicker(true, false)
    }

    /*** 请求录音权限 */
    private fun startRecordingWithPermission() {
        // Recording is configured only when both audio and storage permissions are held. The
        // minimum duration is 5000 ms, that is 5 s. A missing permission leads to a request for
        // RECORD_AUDIO and WRITE_EXTERNAL_STORAGE instead.
        if (PermissionUtil.hasAudioPermission(this) && PermissionUtil.hasStoragePermission(this)) {
            recordManager.toggleRecording()
            recordManager.setMinDurationMs(5000)
            recordManager.setSkipUpload(true)
        } else {
            PermissionUtil.requestPermission(
                this,
                RecordPermissionCallback(this),
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private class RecordPermissionCallback(private val activity: TrendPostActivity) :
        ResultListener() {

        /**
         * A refusal shows a dialog that neither the back key nor an outside touch can dismiss. A
         * grant adds nothing in this override, so recording starts only on a later tap of the
         * action icon.
         */
        override fun onLoadingChanged(isGranted: Boolean) {
            super.onLoadingChanged(isGranted)
            if (!isGranted) {
                val dialog = CommonDialog(activity)
                dialog.apply {
                    setBackCancelable(false)
                    setTouchOutsideCancelable(false)
                    setTitleText(activity.getString(R.string.hint_permission_audio))
                    setTitleSize(16)
                    setListener(RecordSettingsDialogListener(dialog, this@RecordPermissionCallback))
                    showDialog()
                }
            }
        }

        /**
         * Only confirm is handled. It closes the dialog and opens this app's system settings page.
         */
        private class RecordSettingsDialogListener(
            private val dialog: CommonDialog,
            private val callback: RecordPermissionCallback
        ) : EmptyCallback() {
            override fun onConfirmed() {
                dialog.dismiss()
                PermissionUtil.openAppSettings(callback.activity)
            }
        }
    }

    /**
     * The post button is enabled by non-blank text or by hasContent(). The counter shows the
     * character count, or a fixed string when the text is blank.
     */
    fun updateSubmitState() {
        // Example: for the text "  hi ", the content is not blank, so posting is allowed and the
        // counter shows 5, the untrimmed length, while the post sends "hi".
        val content = binding.trendContentEdit.text.toString()
        val isCanPost: Boolean
        if (content.isNotBlank()) {
            isCanPost = true
            binding.trendCountTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333333
                )
            )
            binding.trendCountTxt.text = content.length.toString()
        } else {
            isCanPost = false
            binding.trendCountTxt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_CECECE
                )
            )
            binding.trendCountTxt.text = getString(R.string.gift_total_price_text2)
        }
        // hasContent lets images or a saved clip enable posting even when the text is blank.
        binding.trendPostTxt.setEnabled(isCanPost || hasContent())
        binding.trendPostTxt.setSelected(isCanPost || hasContent())
    }

    private fun resetRecording() {
        // Returns the recording panel to its idle state and detaches any saved clip, then unlocks
        // editing and re-evaluates the post button.
        voiceUrl = ""
        voiceDuration = 0
        binding.tvDuration.stop()
        binding.ivAction.setImageResource(R.drawable.icon_trend_audio_record)
        binding.tvDuration.text = getString(R.string.text_recoding_hint)
        binding.tvStatus.text = getString(R.string.start_recording_hint)
        binding.ivIconVoiceRecordLeft.visibility = View.GONE
        binding.ivIconVoiceRecordRight.visibility = View.GONE
        binding.groupRetryAndSave.visibility = View.GONE
        isRecording = false
        binding.trendContentEdit.setEnabled(true)
        updateSubmitState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and missing data are ignored. Only a successful
        // pick result reaches the picker.
        if (resultCode != Activity.RESULT_OK || requestCode != PicSelector.REQUEST_PICK || data == null) {
            return
        }
        mediaPicker?.onPickerActivityResult(requestCode, resultCode, data)
    }

    override fun showPostResult(result: Any?) {
        // On success the loader is hidden, a tracking event is logged, a toast is shown and the
        // screen closes.
        binding.loadingView.hideLoading()
        EventTracker.track(this, -200L, 20)
        showMessageToast(getString(R.string.post_trend_success))
        finish()
    }

    override fun showPostError(err: String?) {
        binding.loadingView.hideLoading()
        // Enables the button again after it was disabled at submit, so the user can retry. A null
        // message falls back to the generic server error text.
        binding.trendPostTxt.setEnabled(true)
        showMessageToast(err ?: getString(R.string.server_error))
    }

    /**
     * The timer is built on each playback, with voiceDuration seconds as its length. For example,
     * 12 gives 12000 ms, ticking each 1000 ms and showing 11, 10, and so on.
     */
    private fun refreshCountdown() {
        // Any running timer is cancelled and replaced, so only one countdown updates timeTv at a
        // time.
        recordTimer?.cancel()
        recordTimer = null
        if (recordTimer == null) {
            recordTimer = object : CountDownTimer(voiceDuration * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timeTv.text = getString(R.string.trend_voice_time, millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    // At the end the label shows the full length again, for example 12 for a
                    // 12-second clip.
                    binding.timeTv.text = getString(R.string.trend_voice_time, voiceDuration)
                }
            }
        }
        recordTimer?.cancel()
        recordTimer?.start()
    }

    private fun updatePlayControls(playing: Boolean) {
        binding.voicePlayIv.isSelected = playing
        if (playing) {
            binding.voicePlayLott.playAnimation()
        } else {
            // Setting progress to 0.5 before cancelling leaves the animation held at its midpoint
            // rather than at whatever frame it had reached.
            binding.voicePlayLott.progress = 0.5F
            binding.voicePlayLott.cancelAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the play controls, the countdown and the audio player together.
        updatePlayControls(false)
        recordTimer?.cancel()
        audioPlayer.stop()
    }
}
