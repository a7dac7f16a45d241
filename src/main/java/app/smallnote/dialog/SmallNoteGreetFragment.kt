/*
 * A non-cancelable dialog page where the user answers a small note with a greeting, either typed
 * text or a recorded voice clip, and sends it through GreetSmallNotePresenter. Two content views
 * take turns inside greetContentParentLl. sendMode records which one is showing and decides what
 * the send button posts. Recording runs through the static VoiceRecorder, whose
 * RecordingController callbacks redraw the voice view and, after an upload, keep the clip's
 * details in pendingBody. When the presenter reports success through onNoteDeleted, greetSent
 * freezes the send button and the dialog closes.
 */
package app.smallnote.dialog

import android.Manifest
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Chronometer
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView
import app.autoclear.AutoClearValues
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.EventLog
import app.common.ui.getScaledDrawable
import app.common.ui.showFragmentMessage
import app.core.feature.common.record.VoiceRecorder
import app.recording.RecordingController
import app.ui.listener.ResultListener
import app.ui.PermissionUtil
import app.util.format.TimeUtils
import app.core.common.stat.EventTracker
import app.voiceroom.dialog.EmptyCallback
import chat.room.flag.FlagStub
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.IssueSmallNoteBody
import cn.lannenia.peanut.bean.record.RecordFileBean
import app.ui.binding.DialogSmallNoteGreetBinding
import app.ui.binding.ViewSmallNoteSendVoiceMessageBinding
import app.ui.binding.ViewSmallNoteSendWordMessageBinding
import cn.lannenia.peanut.dialog.CommonDialog
import smallnote.presenter.GreetSmallNotePresenter
import app.snote.view.NoteDeleteView

/**
 * The fragment is its own NoteDeleteView, so the presenter's success callback lands in
 * onNoteDeleted here.
 */
class SmallNoteGreetFragment : BaseMvpPageFragment<GreetSmallNotePresenter, NoteDeleteView>(),
    NoteDeleteView {
    /**
     * Both content views are inflated once and then swapped in and out of the container. Typed
     * text and the voice view's state therefore stay in place across mode switches.
     */
    private val mSendWordViewBinding: ViewSmallNoteSendWordMessageBinding by AutoClearValues.create {
        ViewSmallNoteSendWordMessageBinding.inflate(layoutInflater)
    }
    private val mSendVoiceViewBinding: ViewSmallNoteSendVoiceMessageBinding by AutoClearValues.create {
        ViewSmallNoteSendVoiceMessageBinding.inflate(layoutInflater)
    }
    private val mBinding: DialogSmallNoteGreetBinding by AutoClearValues.create {
        DialogSmallNoteGreetBinding.inflate(layoutInflater)
    }

    /**
     * This stays null when the fragment has no arguments, and null is then passed on to
     * postGreetSmallNote. getLong gives 0 when arguments exist but lack the key.
     */
    private var smallNoteId: Long? = null
    /**
     * This is replaced only in uploadRecord. A send in voice mode posts whatever it holds at that
     * moment, and the initial empty body if no upload has finished.
     */
    private var pendingBody = IssueSmallNoteBody()
    private var sendMode = SEND_WORD_MODE
    /**
     * Set on success; from then on updateSendButton leaves the button untouched.
     */
    private var greetSent = false

    override fun getPresenterClass(): Class<GreetSmallNotePresenter> {
        return GreetSmallNotePresenter::class.java
    }

    override fun getViewClass(): Class<NoteDeleteView> {
        return NoteDeleteView::class.java
    }

    private fun readArguments() {
        if (arguments != null) {
            smallNoteId = arguments!!.getLong(ARG_SMALL_NOTE_ID)
        }
    }

    private fun bindListeners() {
        // Here and below, createRecorder() without a context comes before each VoiceRecorder call.
        // Any recording is stopped before the dialog closes.
        mBinding.greetCloseImg.setOnClickListener {
            VoiceRecorder.createRecorder()
            VoiceRecorder.stopRecording(true)
            dismiss()
        }
        // Switches between text and voice input, then updates the switch and send buttons for the new mode
        mBinding.greetSwitchSendOperatorTxt.setOnClickListener {
            // While VoiceRecorder.isReady() is true, the switch is refused with the voice-record
            // hint, and sendMode keeps its value.
            if (VoiceRecorder.isReady()){
                showFragmentMessage(this@SmallNoteGreetFragment
                    , getString(R.string.voice_record_hint_text))
                return@setOnClickListener
            }
            // The block returns the new mode, and also() stores it. From word mode, it resets the
            // voice view, creates the recorder with the context, sets voiceRecordCallback as its
            // listener and shows the voice view. From voice mode, it stops the chronometer, resets
            // the recorder and shows the word view.
            run {
                if (sendMode == SEND_WORD_MODE) {
                    resetVoiceView()
                    mBinding.greetSendMessageTxt.text = getString(R.string.txt_send_voice_message)
                    VoiceRecorder.createRecorder(context)
                    VoiceRecorder.setListener(voiceRecordCallback)
                    replaceContent(mSendVoiceViewBinding.root)
                    return@run SEND_VOICE_MODE
                }
                mSendVoiceViewBinding.greetChronometer.stop()
                VoiceRecorder.createRecorder(context)
                VoiceRecorder.reset()
                mBinding.greetSendMessageTxt.text = getString(R.string.txt_send_txt_message)
                replaceContent(mSendWordViewBinding.root)
                return@run SEND_WORD_MODE
            }.also { sendMode = it }

            // The switch button now offers the other mode. Send is enabled only if the new mode
            // already holds something: text in the field, or for voice a start time and a non-zero
            // file size.
            when (sendMode) {
                SEND_WORD_MODE -> {
                    updateSwitchButton(R.drawable.icon_voice, R.string.txt_voice)
                    if (mSendWordViewBinding.greetMessageContentEdt.text.isEmpty()) {
                        updateSendButton()
                    } else updateSendButton(true)
                }
                SEND_VOICE_MODE -> {
                    updateSwitchButton(R.drawable.icon_word, R.string.txt_word)
                    VoiceRecorder.createRecorder()
                    // A start time of 0 means no recording has begun, so send stays off. If a
                    // recording has begun, a file size of 0 still keeps it off.
                    if (VoiceRecorder.getStartTime() == 0L) {
                        updateSendButton()
                    } else {
                        VoiceRecorder.createRecorder()
                        if (VoiceRecorder.getFileSize() == 0L) {
                            updateSendButton()
                        } else updateSendButton(true)
                    }
                }
                else -> {
                }
            }
        }
        // These listeners are detached again in onDestroyView.
        mSendWordViewBinding.greetMessageContentEdt.addTextChangedListener(wordTextWatcher)
        mSendVoiceViewBinding.greetChronometer.onChronometerTickListener = chronometerTickListener
        mSendVoiceViewBinding.greetActionImg.setOnClickListener(RecordClickListener(this))
        // Retry turns send off before cancelling the recording. pendingBody keeps its last value
        // until a new upload replaces it.
        mSendVoiceViewBinding.greetRetryTxt.setOnClickListener {
            updateSendButton()
            VoiceRecorder.createRecorder()
            VoiceRecorder.cancelRecording()
        }
        // Text mode builds a body from the field's current text, and voice mode posts pendingBody.
        // The negative numbers are passed to EventTracker as they stand. A successful post comes
        // back through onNoteDeleted.
        mBinding.greetSendMessageTxt.setOnClickListener {
            var body: IssueSmallNoteBody
            if (sendMode == SEND_WORD_MODE) {
                EventTracker.track(context, -120, 27)
                val content = mSendWordViewBinding.greetMessageContentEdt.text.toString()
                body = IssueSmallNoteBody(content)
            } else {
                EventTracker.track(context, -121, 27)
                body = pendingBody
            }
            presenter.postGreetSmallNote(smallNoteId, body)
        }
    }

    /**
     * This runs in onViewCreated before readArguments and bindListeners. The word view is the
     * first content. The counter shows the field's current length, "0" when empty, and send is
     * enabled only if the field already has text.
     */
    private fun initViews() {
        updateSendButton()
        mBinding.greetContentParentLl.addView(mSendWordViewBinding.root)
        mSendWordViewBinding.greetLetterCountTxt.text = getString(R.string.txt_send_word_length,
            mSendWordViewBinding.greetMessageContentEdt.text.length.toString())
        updateSendButton(mSendWordViewBinding.greetMessageContentEdt.text.isNotEmpty())
    }

    /**
     * This puts the voice view back to its idle look: mic icon, prompt text in place of the time,
     * and both animations and retry hidden.
     */
    private fun resetVoiceView() {
        mSendVoiceViewBinding.greetChronometer.stop()
        mSendVoiceViewBinding.greetActionImg.setImageResource(R.drawable.icon_small_note_voice)
        mSendVoiceViewBinding.greetChronometer.text = getString(R.string.txt_click_start_record_voice)
        mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
        mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
        mSendVoiceViewBinding.greetRetryTxt.visibility = View.GONE
    }

    /**
     * greetSent is set before anything else so that no later updateSendButton call changes the
     * button. The success toast is shown through this fragment after dismiss().
     */
    override fun onNoteDeleted() {
        greetSent = true
        EventLog.log(FlagStub())
        dismiss()
        showFragmentMessage(this, getString(R.string.toast_small_note_greet_success))
    }

    /**
     * Recording toggles only when both audio and storage permission are held. Otherwise
     * RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are requested with a callback.
     */
    private class RecordClickListener constructor(
        val fragment: SmallNoteGreetFragment
    ) : View.OnClickListener {
        /**
         * Permissions are checked on every tap, so a grant made in app settings works on the next
         * tap.
         */
        override fun onClick(v: View?) {
            if (PermissionUtil.hasAudioPermission(fragment.activity) &&
                PermissionUtil.hasStoragePermission(fragment.activity)) {
                VoiceRecorder.createRecorder()
                VoiceRecorder.toggleRecording()
            } else {
                // The callback keeps this listener, and the later dialog reaches the fragment
                // through it.
                PermissionUtil.requestPermission(fragment.activity, RecordPermissionCallback(this), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    private class RecordPermissionCallback(val clickListener: RecordClickListener) : ResultListener() {
        override fun onLoadingChanged(show: Boolean) {
            super.onLoadingChanged(show)
            // The dialog appears each time loading ends with show false, whatever that result was.
            // It cannot be closed with back or an outside tap.
            if (!show) {
                // An activity-less (detached) fragment gets no dialog.
                val context = clickListener.fragment.activity ?: return
                val dialog = CommonDialog(context)
                dialog.setBackCancelable(false)
                dialog.setTouchOutsideCancelable(false)
                dialog.setTitleText(clickListener.fragment.getString(R.string.hint_permission_audio))
                dialog.setTitleSize(16)
                dialog.setListener(RecordPermissionDialogCallback(dialog, this))
                dialog.showDialog()
            }
        }
    }

    private class RecordPermissionDialogCallback constructor(
        val dialog: CommonDialog,
        val callback: RecordPermissionCallback
    ) : EmptyCallback() {
        /**
         * Confirming closes the dialog and opens the app's settings page, where the permissions
         * can be granted by hand.
         */
        override fun onConfirmed() {
            dialog.dismiss()
            PermissionUtil.openAppSettings(callback.clickListener.fragment.activity)
        }
    }

    private val wordTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            val num: String
            // Lengths 1 to 19 enable send and show the count. An empty field disables send and
            // shows 0. At 20 or more the button keeps its state, the max-length toast appears and
            // the count still shows; 25 characters, for example, shows "25" with the toast.
            if (charSequence != null && !charSequence.isEmpty() && charSequence.length < 20) {
                updateSendButton(true)
                num = charSequence.length.toString()
            } else if (charSequence.isNullOrEmpty()) {
                updateSendButton()
                num = 0.toString()
            } else {
                showFragmentMessage(this@SmallNoteGreetFragment, getString(R.string
                    .toast_small_note_greet_word_max_length))
                num = charSequence.length.toString()
            }
            mSendWordViewBinding.greetLetterCountTxt.text = getString(R.string.txt_send_word_length, num)
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    private val chronometerTickListener =
        Chronometer.OnChronometerTickListener { chronometer ->
            val time = SystemClock.elapsedRealtime() - chronometer!!.base
            mSendVoiceViewBinding.greetChronometer.text = TimeUtils.formatMinuteSecondClock(time).toString()
            mSendVoiceViewBinding.greetChronometer.visibility = View.VISIBLE
        }

    /**
     * The watcher and tick listener are detached before the AutoClearValues bindings are dropped.
     * The static recorder is reset, so its state does not carry into the next dialog.
     */
    override fun onDestroyView() {
        mSendWordViewBinding.greetMessageContentEdt.removeTextChangedListener(wordTextWatcher)
        mSendVoiceViewBinding.greetChronometer.onChronometerTickListener = null
        VoiceRecorder.createRecorder()
        VoiceRecorder.reset()
        super.onDestroyView()
    }

    // Once the greeting was sent the send button keeps its state
    fun updateSendButton(enable: Boolean = false) {
        if (!greetSent) {
            // Selected, clickable and enabled are set together, so the button's look and its
            // response to taps agree. The default false turns all three off.
            mBinding.greetSendMessageTxt.isSelected = enable
            mBinding.greetSendMessageTxt.isClickable = enable
            mBinding.greetSendMessageTxt.isEnabled = enable
        }
    }

    private fun replaceContent(view: View) {
        // Only one content view is in the container at a time.
        mBinding.greetContentParentLl.removeAllViews()
        mBinding.greetContentParentLl.addView(view)
    }

    private fun updateSwitchButton(
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int
    ) {
        mBinding.greetSwitchSendOperatorTxt.text = getString(titleRes)
        // setCompoundDrawables uses the drawable's existing bounds. The icon shows only if
        // getScaledDrawable returns one with bounds set.
        mBinding.greetSwitchSendOperatorTxt.setCompoundDrawables(
            getScaledDrawable(mBinding.greetSwitchSendOperatorTxt.context, iconRes),
            null, null, null)
    }

    /**
     * This listener is set on VoiceRecorder each time voice mode opens. Each method redraws the
     * action icon, the chronometer text, both Lottie animations and the retry link.
     */
    private val voiceRecordCallback: RecordingController = object : RecordingController {
        override fun startRecording() {
            mSendVoiceViewBinding.greetActionImg.setImageResource(R.drawable.icon_small_note_record_pause)
            mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
            mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.GONE
        }

        // The chronometer is frozen on the given elapsed time, with the play icon and the retry
        // link showing and the animations hidden.
        override fun startRecordingAt(elapsed: Long) {
            mSendVoiceViewBinding.greetChronometer.stop()
            mSendVoiceViewBinding.greetChronometer.text = TimeUtils.formatMinuteSecondClock(elapsed)
            mSendVoiceViewBinding.greetActionImg.setImageResource(R.drawable.icon_small_note_record_play)
            mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
            mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.VISIBLE
        }

        override fun stopRecording() {
            resetVoiceView()
        }

        // An elapsed value of 0 restarts the chronometer from now, so its ticks count up from
        // zero. Any other value is shown as fixed text. In both cases the recording icon and both
        // animations show, and retry is hidden.
        override fun stopRecordingAt(elapsed: Long) {
            if (elapsed != 0L) {
                mSendVoiceViewBinding.greetChronometer.text = TimeUtils.formatMinuteSecondClock(elapsed)
            } else {
                mSendVoiceViewBinding.greetChronometer.base = SystemClock.elapsedRealtime()
                mSendVoiceViewBinding.greetChronometer.start()
            }
            mSendVoiceViewBinding.greetActionImg.setImageResource(R.drawable.icon_small_note_recording)
            startVoiceAnimation(mSendVoiceViewBinding.greetVoiceAnimationLeft)
            startVoiceAnimation(mSendVoiceViewBinding.greetVoiceAnimationRight)
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.GONE
        }

        // Send is enabled once the clip is uploaded. contentSize is narrowed to Int, and the
        // duration is turned into text for IssueSmallNoteBody.
        override fun uploadRecord(recordFileBean: RecordFileBean) {
            updateSendButton(true)
            pendingBody = IssueSmallNoteBody(recordFileBean.contentMd5,
                recordFileBean.contentSize.toInt(),
                recordFileBean.fileDuration.toString(), recordFileBean.fileUrl)
        }

        override fun release() {
            VoiceRecorder.createRecorder()
            // The shown time here is VoiceRecorder.getStartTime() formatted as a clock, with the
            // play icon and retry link.
            mSendVoiceViewBinding.greetChronometer.text = TimeUtils.formatMinuteSecondClock(VoiceRecorder.getStartTime())
            mSendVoiceViewBinding.greetActionImg.setImageResource(R.drawable.icon_small_note_record_play)
            mSendVoiceViewBinding.greetVoiceAnimationLeft.visibility = View.GONE
            mSendVoiceViewBinding.greetVoiceAnimationRight.visibility = View.GONE
            mSendVoiceViewBinding.greetRetryTxt.visibility = View.VISIBLE
        }

        private fun startVoiceAnimation(animationView: LottieAnimationView) {
            animationView.visibility = View.VISIBLE
            // The image folder is set before the animation file, then playback starts; both views
            // use the same yellow data.
            animationView.imageAssetsFolder = VOICE_ANIMATION_IMAGES_FOLDER
            animationView.setAnimation(VOICE_ANIMATION_DATA_YELLOW)
            animationView.playAnimation()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back and outside taps do not close the dialog. Only the close button and a successful
        // send do.
        isCancelable = false
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        readArguments()
        bindListeners()
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.run {
            // The dialog is five sixths of the screen width, for example 900 px on a 1080 px
            // screen, and as tall as its content.
            width = resources.displayMetrics.widthPixels * 5 / 6
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
    }

    /**
     * The id is 0 because onCreateView returns the binding's root and no layout is inflated from
     * an id.
     */
    @LayoutRes
    override fun getLayoutResId(): Int = 0

    companion object {
        /**
         * The key is read by readArguments into smallNoteId.
         */
        private const val ARG_SMALL_NOTE_ID = "small_note_id"
        private const val VOICE_ANIMATION_IMAGES_FOLDER = "voice/images"
        private const val VOICE_ANIMATION_DATA_YELLOW = "voice/voice_record_data_yellow.json"
        // Input modes of the greeting: voice message or text message
        private const val SEND_VOICE_MODE = 1
        private const val SEND_WORD_MODE = 0
    }
}
