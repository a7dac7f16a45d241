/*
 * Hosts an editor for a strategy of three ordered messages, where each slot holds text, a voice
 * clip or an image and is shown in its own row layout. Edits go into the activity's `messages`
 * list as SollatixMessageBean entries tagged with sort 1 to 3, and the list is posted through the
 * presenter only when it has exactly three entries. On creation the activity asks the presenter
 * for the strategy list, and the view methods showStrategyList and showStrategy fill the rows
 * through applyMessage. Voice playback runs through one shared PlayCallback keyed by selectedType.
 * Images go through PicturePicker, whose size and dimensions are read into fields before the
 * upload callback uses them.
 */
package cn.lannenia.peanut.module.user.sollatix.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.core.view.isVisible

import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.SollatixMessageBean
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import cn.lannenia.peanut.bean.PostSollatixBody
import cn.lannenia.peanut.dialog.AddTextDialog
import cn.lannenia.peanut.dialog.AddVoiceDialog

import com.alibaba.android.arouter.facade.annotation.Route

import app.chat.callback.audio.AudioItem
import app.chat.callback.audio.AudioPlayerBase.PlayCallback
import app.util.format.TimeUtils
import app.prefs.UserManager
import app.ui.binding.ActivitySollatixMessageBinding
import app.core.main.module.picker.PicSelector
import app.mine.tab.PicturePicker
import app.mine.tab.voice.RecordCache
import sollatix.presenter.SollatixPresenter
import app.sollatix.strategy.SollatixStrategyView
import app.deeplink.NavigationHelper
import app.common.ui.getAppDimension
import app.common.ui.showToast
import android.graphics.BitmapFactory
import app.image.ImageLoaderHolder

import java.io.File

/**
 * 开启搭讪
 */
@Route(path = "/me/sollatix_message")
class SollatixMessageActivity : MVPBaseActivity<SollatixPresenter, SollatixStrategyView>(), SollatixStrategyView {

    /**
     * Created in onCreate before any click listener or presenter result can touch the rows, so
     * every other method assumes it is initialised.
     */
    private lateinit var binding: ActivitySollatixMessageBinding
    /**
     * Lazily built RecordCache that uploadMedia hands voice URLs and the shared play callback to;
     * created on first playback, not at launch.
     */
    private val adapter by lazy { RecordCache(this) }

    /**
     * Byte size of the last picked image, written only by readMediaInfo and read by the upload
     * callback; if the file is missing it keeps the previous image's value.
     */
    var imageSize: Long = 0L
        private set
    /**
     * Pixel width from the last readMediaInfo bounds decode; BitmapFactory leaves -1 here when the
     * file cannot be decoded.
     */
    var mediaWidth = 0
        private set
    var mediaHeight = 0
        private set
    /**
     * Slot numbers; each equals SollatixMessageBean.sort and is one more than the slot's index
     * when messages is replaced in place.
     */
    private val sortOne = 1
    private val sortTwo = 2
    private val sortThree = 3
    /**
     * Replaced on every openMediaPicker call, so only the latest slot's picker receives forwarded
     * activity results.
     */
    private var mediaPicker: PicturePicker? = null
    /**
     * Working set of slot messages; add paths append, resetItem removes by sort, and saveStrategy
     * requires exactly three entries.
     */
    private val messages = ArrayList<SollatixMessageBean>()
    /**
     * Zero means no strategy is known yet; saveStrategy sends the id only when it is positive.
     */
    private var strategyId = 0
    /**
     * Holds a sort number (1 to 3) for the voice row last chosen for playback, or 0 before any
     * play button is pressed.
     */
    private var selectedType = 0
    /** 类型 TEXT:文本,IMAGE:图片,VOICE:语音 */
    private val typeText = "TEXT"
    private val typeImage = "IMAGE"
    private val typeVoice = "VOICE"
    /**
     * Progress text from the list response, forwarded to the message list screen when the title
     * bar's right button is tapped.
     */
    private var progressDesc = ""
    /**
     * Set once any stored message is applied; it only switches the save toast between asking for
     * an update and asking for input.
     */
    private var strategyEdited = false
    /**
     * Duration value the active voice row shows, formatted as minutes and seconds by
     * updateVoicePlayState.
     */
    private var mPlayProgress: Long = 0
    /**
     * Recorded durations of slots 1, 2 and 3, set in addVoiceItem and copied into mPlayProgress
     * when a row changes play state.
     */
    private var voiceTime1: Long = 0
    private var voiceTime2: Long = 0
    private var voiceTime3: Long = 0

    /**
     * Forwards only a successful picker result with data to the current PicturePicker; cancelled
     * results and other request codes stop here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PicSelector.REQUEST_PICK && data != null) {
            mediaPicker?.onPickerActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Layout must be inflated and set before the title bar and rows are wired; each row starts
     * with its update button hidden until stored messages arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySollatixMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar()
        requestStrategyList()
        initItemOne()
        initItemTwo()
        initItemThree()
    }

    override fun getPresenterClass(): Class<SollatixPresenter> = SollatixPresenter::class.java

    override fun getViewClass(): Class<SollatixStrategyView> = SollatixStrategyView::class.java

    /**
     * 请求策略列表
     */
    private fun requestStrategyList() {
        // Strategy data is requested for the current user; the rows stay in their empty state
        // until a result is shown.
        val userId = UserManager.getUserId()
        presenter.getSollatixStrategyList(userId)
    }

    /**
     * 初始化 toolbar
     */
    private fun initTitleBar() {
        binding.includeTitleBar.tvTitle.setText(R.string.sollatix_strategy)
        binding.includeTitleBar.tvRightTitle.isVisible = true
        binding.includeTitleBar.tvRightTitle.setText(R.string.sollatix_message_list)
        // Opens the message list screen with the fixed type "TODAY" and the last progress text,
        // which stays empty if no list response has set it.
        binding.includeTitleBar.tvRightTitle.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("type", "TODAY")
            bundle.putString("progress_desc", progressDesc)
            NavigationHelper.navigateTo("/me/sollatix_message_list", bundle)
        }
        binding.includeTitleBar.btnBack.setOnClickListener { finish() }
        binding.tvSollatixSave.setOnClickListener { saveStrategy() }
        // The click listener runs after the switch toggles, so isChecked is already the new state:
        // checked sends 1 and true, unchecked sends 0 and false, together with strategyId.
        binding.scStrategySwitch.setOnClickListener {
            presenter.postSollatixStrategySwitch(
                UserManager.getUserId(),
                if (binding.scStrategySwitch.isChecked) 1 else 0,
                strategyId, binding.scStrategySwitch.isChecked
            )
        }
    }

    /**
     * 初始化第 1 条消息 View
     */
    private fun initItemOne() {
        // Each row gets three entry buttons (text, voice, image) and an update button that clears
        // the slot back to the selector.
        binding.layoutOne.sollatixItemTitleTv.text = getString(R.string.one_text)
        binding.layoutOne.sollatixItemHintTv.text = "(直接发送)"
        binding.layoutOne.sollatixTextLl.setOnClickListener { showAddTextDialog(sortOne) }
        binding.layoutOne.sollatixVoiceLl.setOnClickListener { showAddVoiceDialog(sortOne, false) }
        binding.layoutOne.sollatixImgLl.setOnClickListener { openMediaPicker(sortOne) }
        binding.layoutOne.sollatixItemUpdateTv.setOnClickListener { resetItem(sortOne) }
        setUpdateVisible(sortOne, false)
    }

    /**
     * 初始化第 2 条消息 View
     */
    private fun initItemTwo() {
        // Same wiring as the first row, bound to slot 2 and its own layout.
        binding.layoutTwo.sollatixItemTitleTv.text = getString(R.string.two_text)
        binding.layoutTwo.sollatixItemHintTv.text = "(在第一句发出5秒后发)"
        binding.layoutTwo.sollatixTextLl.setOnClickListener { showAddTextDialog(sortTwo) }
        binding.layoutTwo.sollatixVoiceLl.setOnClickListener { showAddVoiceDialog(sortTwo, false) }
        binding.layoutTwo.sollatixImgLl.setOnClickListener { openMediaPicker(sortTwo) }
        binding.layoutTwo.sollatixItemUpdateTv.setOnClickListener { resetItem(sortTwo) }
        setUpdateVisible(sortTwo, false)
    }

    /**
     * 初始化第 3 条消息 View
     */
    private fun initItemThree() {
        // Same wiring as the first row, bound to slot 3 and its own layout.
        binding.layoutThree.sollatixItemTitleTv.text = getString(R.string.three_text)
        binding.layoutThree.sollatixItemHintTv.text = "(第二句未回复3分钟后发送)"
        binding.layoutThree.sollatixTextLl.setOnClickListener { showAddTextDialog(sortThree) }
        binding.layoutThree.sollatixVoiceLl.setOnClickListener { showAddVoiceDialog(sortThree, false) }
        binding.layoutThree.sollatixImgLl.setOnClickListener { openMediaPicker(sortThree) }
        binding.layoutThree.sollatixItemUpdateTv.setOnClickListener { resetItem(sortThree) }
        setUpdateVisible(sortThree, false)
    }

    /**
     * One callback object serves all three voice rows; it does not know which row started playback
     * and relies on selectedType, set by selectVoiceSlot before playback starts.
     */
    private val uploadListener = object : PlayCallback {
        // The row shows the slot's full duration while playing, not a running position.
        override fun onPlayStart(audio: AudioItem?) {
            audio?.let {
                // Slot lookup: selectedType 1 uses voiceTime1, 2 uses voiceTime2, and any other
                // value, including 0, falls through to voiceTime3.
                mPlayProgress = if (selectedType == sortOne) voiceTime1 else if (selectedType == sortTwo) voiceTime2 else voiceTime3
                updateVoicePlayState(true)
            }
        }

        // On finish the row goes back to the play icon and label, its static voice icon, and the
        // slot's recorded duration; a null audio item changes nothing.
        override fun onFinish(audio: AudioItem?) {
            audio?.let {
                mPlayProgress = if (selectedType == sortOne) {
                    voiceTime1
                } else if (selectedType == sortTwo) {
                    voiceTime2
                } else {
                    voiceTime3
                }
                updateVoicePlayState(false)
            }
        }
    }

    /**
     * Posts the three slot messages as one body, reusing strategyId so a known strategy is sent
     * with its id and an unknown one without.
     */
    private fun saveStrategy() {
        // Exactly three entries are required; since each slot hides its entry buttons once filled
        // and is cleared before re-entry, three entries normally means one per slot.
        if (messages.isNotEmpty() && messages.size == 3) {
            val bean = PostSollatixBody()
            if (strategyId > 0) {
                bean.id = strategyId
            }
            bean.messages = messages
            presenter.postSollatixStrategy(bean)
        } else {
            showToast(if (strategyEdited) "请更新策略信息" else "请填写策略信息")
        }
    }

    /**
     * Removes only the first entry with this sort and stops iterating right after removal.
     */
    private fun removeMessage(sort: Int) {
        for (messageBean in messages) {
            if (messageBean.sort == sort) {
                messages.remove(messageBean)
                break
            }
        }
    }

    /**
     * The listener is attached after show; empty confirmed text is ignored, so the slot stays in
     * its selector state.
     */
    private fun showAddTextDialog(sort: Int) {
        AddTextDialog(this).let { dialog ->
            dialog.show()
            dialog.setOnTextConfirmListener(object : AddTextDialog.OnTextConfirmListener {
                override fun onConfirm(text: String) {
                    if (text.isNotEmpty()) {
                        // Confirmed text is always appended as a new entry, never replaced in
                        // place.
                        addTextItem(text, sort, true)
                    }
                }
            })
        }
    }

    /**
     * Puts the slot back to its selector: the entry buttons show, the text, voice and image views
     * and the update button hide, and the slot's entry leaves messages.
     */
    private fun resetItem(sort: Int) {
        if (sort == sortOne) {
            binding.layoutOne.llSollatixSelectEdit.isVisible = true
            binding.layoutOne.clSollatixSelectText.isVisible = false
            binding.layoutOne.clSollatixSelectVoice.isVisible = false
            binding.layoutOne.clSollatixSelectImg.isVisible = false
            binding.layoutOne.sollatixItemUpdateTv.isVisible = false
            removeMessage(sortOne)
        } else if (sort == sortTwo) {
            binding.layoutTwo.llSollatixSelectEdit.isVisible = true
            binding.layoutTwo.clSollatixSelectText.isVisible = false
            binding.layoutTwo.clSollatixSelectText.isVisible = false
            binding.layoutTwo.clSollatixSelectVoice.isVisible = false
            binding.layoutTwo.clSollatixSelectImg.isVisible = false
            binding.layoutTwo.sollatixItemUpdateTv.isVisible = false
            removeMessage(sortTwo)
        } else if (sort == sortThree) {
            binding.layoutThree.llSollatixSelectEdit.isVisible = true
            binding.layoutThree.clSollatixSelectText.isVisible = false
            binding.layoutThree.clSollatixSelectText.isVisible = false
            binding.layoutThree.clSollatixSelectVoice.isVisible = false
            binding.layoutThree.clSollatixSelectImg.isVisible = false
            binding.layoutThree.sollatixItemUpdateTv.isVisible = false
            removeMessage(sortThree)
        }

        // Any cleared slot makes the save button visible again, even if updateSwitchState had
        // hidden it for a verified or pending strategy.
        binding.tvSollatixSave.isVisible = true
    }

    /**
     * The slot number is captured by the listener closure, so an upload fills the slot whose image
     * button opened this picker.
     */
    private fun openMediaPicker(sort: Int) {
        mediaPicker = PicturePicker(this).apply {
            setListener(object : PicturePicker.PickerListener {
                override fun onPreview(previewPath: String) {
                    // Preview and selection both read size and dimensions into fields so they are
                    // ready before onUploaded builds the image entry.
                    readMediaInfo(previewPath)
                }

                override fun onSelected(filePath: String) {
                    showToast(this@SollatixMessageActivity.getString(R.string.image_url_post_ing))
                    readMediaInfo(filePath)
                }

                override fun onSelectedList(uriList: List<String>) {
                    // Only the first path in the list is measured.
                    readMediaInfo(uriList[0])
                }

                // An empty uploaded URL adds nothing; otherwise the entry uses the size and
                // dimensions left by the last readMediaInfo call.
                override fun onUploaded(fileUrl: String, contentMd5: String) {
                    if (!TextUtils.isEmpty(fileUrl)) {
                        addImageItem(fileUrl, contentMd5, imageSize, mediaWidth, mediaHeight, sort, true)
                    }
                }
            })
            // Configured after the listener is set, inside the same apply block that assigns
            // mediaPicker.
            configurePicker(true, false)
        }
    }

    /**
     * isResetAdd is true only from a row's re-record button, so the old voice entry is removed
     * before the new one is appended.
     */
    private fun showAddVoiceDialog(sort: Int, isResetAdd: Boolean) {
        AddVoiceDialog(this).let { dialog ->
            dialog.show()
            dialog.setOnVoiceSavedListener(object : AddVoiceDialog.OnVoiceSavedListener {
                override fun onSaved(audioUrl: String, contentMd5: String, recordSize: Long, audioDuration: Long) {
                    // A save counts only with a non-empty URL, a non-empty MD5 and a positive
                    // size; anything else leaves the slot unchanged.
                    if (audioUrl.isNotEmpty() && contentMd5.isNotEmpty() && recordSize > 0) {
                        if (isResetAdd) {
                            resetItem(sort)
                        }
                        addVoiceItem(audioUrl, contentMd5, audioDuration, recordSize, sort, true)
                    }
                }
            })
        }
    }

    /**
     * Handles a strategy result by storing its id, showing the saved-for-review toast, updating
     * the switch area, and redrawing each slot from the returned messages.
     */
    override fun showStrategy(bean: SollatixStrategyBean?) {
        bean?.let { strategy ->
            strategyId = strategy.id
            showToast(getString(R.string.save_succeed_audit))
            updateSwitchState(strategy)
            val itemList = strategy.messages
            if (itemList.isNotEmpty() && itemList.size != 0) {
                itemList.forEach {
                    if (it.sort == sortOne) {
                        // Applied with isAdd false, so each slot replaces messages[sort - 1] and
                        // needs an entry already at that index, for example slot 3 at index 2.
                        applyMessage(sortOne, it, false)
                        setUpdateVisible(sortOne, true)
                    } else if (it.sort == sortTwo) {
                        applyMessage(sortTwo, it, false)
                        setUpdateVisible(sortTwo, true)
                    } else if (it.sort == sortThree) {
                        applyMessage(sortThree, it, false)
                        setUpdateVisible(sortThree, true)
                    }
                }
            }
        }
    }

    /**
     * Handles the list result: it shows the progress banner only for a verified strategy with
     * non-blank text, then stores the strategy id and fills the slots.
     */
    override fun showStrategyList(bean: SollatixStrategyListBean?) {
        bean?.run {
            // Inside this run block, messages, id and verify_status resolve to the strategy's own
            // members, not to the activity's list, so the loop reads the server's messages.
            strategy?.run {
                if (!bean.progress_desc.isNullOrBlank() && verify_status == "VERIFYED") {
                    progressDesc = bean.progress_desc ?: ""
                    binding.tvHintTrumpet.text = bean.progress_desc
                    binding.clInform.isVisible = true
                } else {
                    binding.clInform.isVisible = false
                }
                // The id comes from the strategy object, so a later save updates this strategy
                // instead of creating a new one.
                strategyId = id
                updateSwitchState(this)
                if (messages.isNotEmpty() && messages.size != 0) {
                    messages.forEach {
                        if (it.sort == sortOne) {
                            // Applied with isAdd true, so each server message is appended to the
                            // activity's list in the order the server sends them.
                            applyMessage(sortOne, it, true)
                            setUpdateVisible(sortOne, true)
                        } else if (it.sort == sortTwo) {
                            applyMessage(sortTwo, it, true)
                            setUpdateVisible(sortTwo, true)
                        } else if (it.sort == sortThree) {
                            applyMessage(sortThree, it, true)
                            setUpdateVisible(sortThree, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加文本
     * @param text 文本内容
     * @param sort 消息位置
     * @param isAdd true为新增/false为修改
     */
    private fun addTextItem(text: String, sort: Int, isAdd: Boolean) {
        // Builds the slot's text entry and switches its row from the selector to the text view; a
        // sort outside 1 to 3 leaves sort unset but still stores the entry.
        val messageBean = SollatixMessageBean()
        if (sort == sortOne) {
            binding.layoutOne.llSollatixSelectEdit.isVisible = false
            binding.layoutOne.clSollatixSelectText.isVisible = true
            binding.layoutOne.tvEditInfo.text = text
            messageBean.sort = sortOne
            // The close icon clears the slot the same way the update button does.
            binding.layoutOne.ivEditInfoClose.setOnClickListener { resetItem(sortOne) }
        } else if (sort == sortTwo) {
            binding.layoutTwo.llSollatixSelectEdit.isVisible = false
            binding.layoutTwo.clSollatixSelectText.isVisible = true
            binding.layoutTwo.tvEditInfo.text = text
            messageBean.sort = sortTwo
            binding.layoutTwo.ivEditInfoClose.setOnClickListener { resetItem(sortTwo) }
        } else if (sort == sortThree) {
            binding.layoutThree.llSollatixSelectEdit.isVisible = false
            binding.layoutThree.clSollatixSelectText.isVisible = true
            binding.layoutThree.tvEditInfo.text = text
            messageBean.sort = sortThree
            binding.layoutThree.ivEditInfoClose.setOnClickListener { resetItem(sortThree) }
        }
        messageBean.text_content = text
        messageBean.type = typeText
        if (isAdd) {
            messages.add(messageBean)
        } else {
            // Replaces by position, which assumes the list index matches the slot: sort 2
            // overwrites index 1.
            messages[sort - 1] = messageBean
        }
    }

    /**
     * Starts the frame animation only when the view does not already hold one, so repeated play
     * callbacks do not restart it; stopping always resets to the static icon.
     */
    private fun setVoiceAnimation(imageView: ImageView, shouldPlay: Boolean) {
        if (shouldPlay) {
            if (imageView.drawable !is AnimationDrawable) {
                imageView.setImageResource(R.drawable.nim_voice_animation_left)
                val frameAnim = imageView.drawable as AnimationDrawable
                if (!frameAnim.isRunning) {
                    frameAnim.start()
                }
            }
        } else {
            if (imageView.drawable is AnimationDrawable) {
                (imageView.drawable as AnimationDrawable).stop()
            }
            imageView.setImageResource(R.mipmap.icon_voice_black_3)
        }
    }


    /**
     * Redraws only the row named by selectedType: stop icon and label while playing, play icon and
     * label otherwise, plus the duration text and the animated icon.
     */
    private fun updateVoicePlayState(shouldPlay: Boolean) {
        if (selectedType == sortOne) {
            val iconResId = if (shouldPlay) R.drawable.icon_voice_stop else R.drawable.icon_voice_play
            binding.layoutOne.tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            binding.layoutOne.tvVoicePlay.text = if (shouldPlay) getString(R.string.stop_text) else getString(R.string.play_text)
            binding.layoutOne.tvRecordVoice.text = TimeUtils.formatMinuteSecondClock(mPlayProgress)
            setVoiceAnimation(binding.layoutOne.ivIconVoiceBlack, shouldPlay)
        } else if (selectedType == sortTwo) {
            val iconResId = if (shouldPlay) R.drawable.icon_voice_stop else R.drawable.icon_voice_play
            binding.layoutTwo.tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            binding.layoutTwo.tvVoicePlay.text = if (shouldPlay) getString(R.string.stop_text) else getString(R.string.play_text)
            binding.layoutTwo.tvRecordVoice.text = TimeUtils.formatMinuteSecondClock(mPlayProgress)
            setVoiceAnimation(binding.layoutTwo.ivIconVoiceBlack, shouldPlay)
        } else if (selectedType == sortThree) {
            val iconResId = if (shouldPlay) R.drawable.icon_voice_stop else R.drawable.icon_voice_play
            binding.layoutThree.tvVoicePlay.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            binding.layoutThree.tvVoicePlay.text = if (shouldPlay) getString(R.string.stop_text) else getString(R.string.play_text)
            binding.layoutThree.tvRecordVoice.text = TimeUtils.formatMinuteSecondClock(mPlayProgress)
            setVoiceAnimation(binding.layoutThree.ivIconVoiceBlack, shouldPlay)
        }
    }

    /**
     * 添加语音
     * @param audioUrl 语音地址
     * @param contentMd5 MD5
     * @param sort 消息位置
     * @param duration 语音时长
     * @param recordSize 语音大小
     * @param isAdd true为新增/false为修改
     */
    private fun addVoiceItem(audioUrl: String, contentMd5: String?, duration: Long, recordSize: Long, sort: Int, isAdd: Boolean) {
        // Builds the slot's voice entry, shows the voice row with its duration, and wires
        // re-record, play and close for that slot.
        val messageBean = SollatixMessageBean()
        if (sort == sortOne) {
            binding.layoutOne.llSollatixSelectEdit.isVisible = false
            binding.layoutOne.clSollatixSelectVoice.isVisible = true
            // Duration is formatted as minutes and seconds and also stored in the slot's voiceTime
            // field for the play callbacks.
            binding.layoutOne.tvRecordVoice.text = TimeUtils.formatMinuteSecondClock(duration)
            voiceTime1 = 0
            voiceTime1 = duration
            // Re-record opens the voice dialog in reset mode, so the slot's current entry is
            // removed before the new recording is added.
            binding.layoutOne.tvVoiceRerecording.setOnClickListener { showAddVoiceDialog(sortOne, true) }
            binding.layoutOne.tvVoicePlay.setOnClickListener {
                // The slot is recorded before play is requested; the play callbacks use
                // selectedType to find the row.
                selectVoiceSlot(sortOne)
                uploadMedia(audioUrl)
            }
            binding.layoutOne.ivRecordVoiceClose.setOnClickListener { resetItem(sortOne) }
            messageBean.sort = sortOne
        } else if (sort == sortTwo) {
            binding.layoutTwo.llSollatixSelectEdit.isVisible = false
            binding.layoutTwo.clSollatixSelectVoice.isVisible = true
            binding.layoutTwo.tvRecordVoice.text = TimeUtils.formatMinuteSecondClock(duration)
            voiceTime2 = 0
            voiceTime2 = duration
            binding.layoutTwo.tvVoiceRerecording.setOnClickListener { showAddVoiceDialog(sortTwo, true) }
            binding.layoutTwo.tvVoicePlay.setOnClickListener {
                selectVoiceSlot(sortTwo)
                uploadMedia(audioUrl)
            }
            binding.layoutTwo.ivRecordVoiceClose.setOnClickListener { resetItem(sortTwo) }
            messageBean.sort = sortTwo
        } else if (sort == sortThree) {
            binding.layoutThree.llSollatixSelectEdit.isVisible = false
            binding.layoutThree.clSollatixSelectVoice.isVisible = true
            binding.layoutThree.tvRecordVoice.text = TimeUtils.formatMinuteSecondClock(duration)
            voiceTime3 = 0
            voiceTime3 = duration
            binding.layoutThree.tvVoiceRerecording.setOnClickListener { showAddVoiceDialog(sortThree, true) }
            binding.layoutThree.tvVoicePlay.setOnClickListener {
                selectVoiceSlot(sortThree)
                uploadMedia(audioUrl)
            }
            binding.layoutThree.ivRecordVoiceClose.setOnClickListener { resetItem(sortThree) }
            messageBean.sort = sortThree
        }
        // Duration is stored as whole seconds: 12500 becomes "12", and applyMessage multiplies it
        // back to 12000, so any fraction of a second is lost on reload.
        messageBean.voice_url = audioUrl
        messageBean.voice_duration = (duration / 1000).toInt().toString()
        messageBean.type = typeVoice
        messageBean.content_md5 = contentMd5
        messageBean.content_size = recordSize
        if (isAdd) {
            messages.add(messageBean)
        } else {
            // Position-based replacement, as in addTextItem: the entry for slot sort goes to index
            // sort - 1.
            messages[sort - 1] = messageBean
        }
    }

    /**
     * 添加图片
     * @param fileUrl 图片地址
     * @param sort 消息位置
     * @param isAdd true为新增/false为修改
     * @param contentMd5 MD5
     * @param imageSize 图片大小
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     */
    private fun addImageItem(fileUrl: String?, contentMd5: String?, imageSize: Long, imageWidth: Int, imageHeight: Int, sort: Int, isAdd: Boolean) {
        // Builds the slot's image entry, shows the thumbnail in the slot's row, and records URL,
        // MD5, byte size and pixel dimensions.
        val messageBean = SollatixMessageBean()
        if (sort == sortOne) {
            binding.layoutOne.llSollatixSelectEdit.isVisible = false
            binding.layoutOne.clSollatixSelectImg.isVisible = true
            // Loads the URL into the row's thumbnail with a radius of 10 from getAppDimension.
            ImageLoaderHolder.getInstance()
                    .load(this, binding.layoutOne.ivSelectImg, fileUrl, getAppDimension(10))
            binding.layoutOne.ivSelectImgClose.setOnClickListener { resetItem(sortOne) }
            messageBean.sort = sortOne
        } else if (sort == sortTwo) {
            binding.layoutTwo.llSollatixSelectEdit.isVisible = false
            binding.layoutTwo.clSollatixSelectImg.isVisible = true
            ImageLoaderHolder.getInstance()
                    .load(this, binding.layoutTwo.ivSelectImg, fileUrl, getAppDimension(10))
            binding.layoutTwo.ivSelectImgClose.setOnClickListener { resetItem(sortTwo) }
            messageBean.sort = sortTwo
        } else if (sort == sortThree) {
            binding.layoutThree.llSollatixSelectEdit.isVisible = false
            binding.layoutThree.clSollatixSelectImg.isVisible = true
            ImageLoaderHolder.getInstance()
                    .load(this, binding.layoutThree.ivSelectImg, fileUrl, getAppDimension(10))
            binding.layoutThree.ivSelectImgClose.setOnClickListener { resetItem(sortThree) }
            messageBean.sort = sortThree
        }
        messageBean.type = typeImage
        messageBean.image_url = fileUrl
        messageBean.content_md5 = contentMd5
        messageBean.content_size = imageSize
        messageBean.width = imageWidth
        messageBean.height = imageHeight
        if (isAdd) {
            messages.add(messageBean)
        } else {
            // Position-based replacement, as in the text and voice builders.
            messages[sort - 1] = messageBean
        }
    }

    /**
     * Only a toast is shown; the switch already shows the state the user tapped, and the response
     * object is not read.
     */
    override fun showState(state: Any?, isOpen: Boolean) {
        showToast(getString(if (isOpen) R.string.sollatix_open_text else R.string.sollatix_close_text))
    }

    /**
     * Errors from the presenter are ignored here, so a failed request leaves the screen as it was.
     */
    override fun showError(erroe: String?) {}

    /**
     * Uses the literal slot numbers 1 to 3, which match sortOne to sortThree.
     */
    private fun setUpdateVisible(sort: Int, visible: Boolean) {
        if (sort == 1) {
            binding.layoutOne.sollatixItemUpdateTv.isVisible = visible
        } else if (sort == 2) {
            binding.layoutTwo.sollatixItemUpdateTv.isVisible = visible
        } else if (sort == 3) {
            binding.layoutThree.sollatixItemUpdateTv.isVisible = visible
        }
    }

    /**
     * 更新开关状态
     */
    private fun updateSwitchState(bean: SollatixStrategyBean) {
        // VERIFYED shows the on/off switch, checked when use_status is 1, and hides the save
        // button.
        if (TextUtils.equals(bean.verify_status, "VERIFYED")) {
            binding.clSwitch.isVisible = true
            binding.scStrategySwitch.isVisible = true
            binding.scStrategySwitch.isChecked = bean.use_status == 1
            binding.ivStrategyType.isVisible = false
            binding.tvSollatixSave.isVisible = false
        } else if (TextUtils.equals(bean.verify_status, "TO_VERIFYED")) {
            binding.clSwitch.isVisible = true
            binding.scStrategySwitch.isVisible = false
            binding.ivStrategyType.isVisible = true
            binding.ivStrategyType.setImageResource(R.drawable.icon_to_verifyed)
            binding.tvSollatixSave.isVisible = false
        } else if (TextUtils.equals(bean.verify_status, "NOVERIFYED")) {
            binding.clSwitch.isVisible = true
            binding.scStrategySwitch.isVisible = false
            binding.ivStrategyType.isVisible = true
            binding.ivStrategyType.setImageResource(R.drawable.icon_no_verifyed)
            binding.tvSollatixSave.isVisible = true
        }
    }

    /**
     * 获取媒体文件信息
     */
    private fun readMediaInfo(mMediaUrl: String) {
        // File length is read only for an existing regular file; otherwise imageSize keeps its
        // previous value.
        val mediaFile = File(mMediaUrl)
        if (mediaFile.exists() && mediaFile.isFile) {
            imageSize = mediaFile.length()
        }
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
        // pixels, so large images are measured cheaply.
        val spec = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(mMediaUrl, spec)
        mediaWidth = spec.outWidth
        mediaHeight = spec.outHeight
    }

    /**
     * Returns the previously selected row to its idle state when another slot is chosen, then
     * records the new slot.
     */
    private fun selectVoiceSlot(sort: Int) {
        // Before switching rows, the old row gets its recorded duration and idle icons back, so
        // two rows never both show stop.
        if (selectedType != 0 && selectedType != sort) {
            mPlayProgress = if (selectedType == sortOne) voiceTime1 else if (selectedType == sortTwo) voiceTime2 else voiceTime3
            updateVoicePlayState(false)
        }
        selectedType = sort
    }

    /**
     * 播放语音
     */
    private fun uploadMedia(mMediaUrl: String?) {
        // A null URL skips playback; otherwise the URL goes to RecordCache with the shared
        // callback, which then drives the row named by selectedType.
        mMediaUrl?.let { adapter.startPlayback(0, it, uploadListener, 0) }
    }

    /**
     * 应用消息
     * @param sort 消息位置
     * @param itemBean 消息体
     */
    private fun applyMessage(sort: Int, itemBean: SollatixMessageBean, isAdd: Boolean) {
        // Any stored message marks the strategy as edited, which only changes the toast text in
        // saveStrategy.
        strategyEdited = true
        val type = itemBean.type
        // Unknown types add nothing, so such a slot keeps its selector and the list stays short of
        // three.
        if (type == typeText) {
            addTextItem(itemBean.text_content, sort, isAdd)
        } else if (type == typeVoice) {
            // Stored seconds are turned back into the milliseconds addVoiceItem expects: "12"
            // becomes 12000.
            addVoiceItem(itemBean.voice_url, itemBean.content_md5, itemBean.voice_duration.toLong() * 1000L,
                    itemBean.content_size, sort, isAdd)
        } else if (type == typeImage) {
            addImageItem(itemBean.image_url, itemBean.content_md5, itemBean.content_size,
                    itemBean.width, itemBean.height, sort, isAdd)
        }
    }
}
