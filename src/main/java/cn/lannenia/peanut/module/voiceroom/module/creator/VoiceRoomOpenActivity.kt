/*
 * Drives the form for creating a voice room, or for editing one when the room_info_edit extra is
 * true. It loads the room's current VRBaseInfo, fills the fields and selection lists from it, and
 * on submit validates the form and sends it through VoiceRoomApi. The loaded roomInfo is the
 * shared working copy. Taps on the theme, serving-mode, seat-type and background lists, the
 * password switch and the image pickers write straight into it, and submitRoom or submitEdit copy
 * the remaining text fields in before calling createRoom or editRoom. Backgrounds are held in two
 * lists, nineSeatBgs and fiveSeatBgs. Switching seat type swaps which list the background adapter
 * shows and resets the serving mode and topic field. A new room also needs a one-time agreement to
 * the conduct rules, stored in SpUtils under LIVE_CONDUCT.
 */
package cn.lannenia.peanut.module.voiceroom.module.creator

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.im.bean.keep.VoiceRoomInfoSetting
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VoiceRoomBgBean
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.bean.VoiceRoomType
import cn.lannenia.peanut.bean.room.RoomSeatTypeBean
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.module.creator.adapter.RoomSeatTypeAdapter
import cn.lannenia.peanut.module.voiceroom.module.creator.adapter.VoiceRoomBgAdapter
import cn.lannenia.peanut.module.voiceroom.module.creator.adapter.VoiceRoomMicAdapter
import cn.lannenia.peanut.module.voiceroom.module.creator.adapter.VoiceRoomThemeAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter

import app.util.KeyboardUtils
import app.core.common.SpUtils
import app.core.common.StatusBarUtils
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.ui.span.TextColorSpan
import core.app.common.log.EventLogger
import app.core.common.stat.EventTracker
import app.api.ApiUrls
import app.ui.binding.ActivityVoiceRoomOpenBinding
import app.voiceroom.dialog.EmptyCallback
import app.core.main.module.picker.PicSelector
import app.mine.tab.PicturePicker
import app.voiceroom.ui.RoomEntryManager
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.deeplink.NavigationHelper
import g.d.e.n.watcher.EditableTextWatcher
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppColor
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import app.image.ImageLoaderHolder
import app.svga.args.RouteArgs

import org.json.JSONObject

/**
 * 开启房间
 */
@Route(path = "/chat/voice_room_open")
class VoiceRoomOpenActivity : BaseActivity(),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    View.OnTouchListener,
    View.OnLayoutChangeListener {

    private lateinit var binding: ActivityVoiceRoomOpenBinding
    /**
     * Read from the intent in initViews. It locks seat type and theme and routes the submit button
     * to editRoom.
     */
    private var editMode = false
    /**
     * Holds the load error, so a submit made before any room info arrived can show it.
     */
    private var errorMessage: String? = null
    private var roomInfo: VRBaseInfo? = null
    /**
     * Index into seatTypes of the chosen seat type. It starts at 0, the nine-seat entry, which is
     * created already selected.
     */
    private var seatTypeIndex = 0
    /**
     * Request code for the background page opened by BgPickClickListener; its result is read in
     * onActivityResult.
     */
    private val bgRequestCode = 1100
    /**
     * -1 means no background is selected yet. In that case markBgSelection falls back to index 1.
     */
    private var bgSelectedIndex = -1 // 房间背景图选中项
    private var imageUploader: PicturePicker? = null
    private var roomId: Long? = 0L
    /**
     * Needed only in edit mode, where it is passed to updateRoom.
     */
    private var liveRecordId: Long?=0L

    private val presenter: VoiceRoomApi by lazy {
        VoiceRoomApi(this)
    }

    private val nineSeatBgs = ArrayList<VoiceRoomBgBean>()
    private val fiveSeatBgs = ArrayList<VoiceRoomBgBean>()

    /**
     * Set on every successful load, so that fillRoomInfo fills the empty background adapter once.
     * It is cleared after that fill.
     */
    private var needInitBg = false //九宫格/五人房切换房间背景图

    private val themeAdapter: VoiceRoomThemeAdapter by lazy {
        VoiceRoomThemeAdapter(ArrayList())
    }

    private val micAdapter: VoiceRoomMicAdapter by lazy {
        VoiceRoomMicAdapter(ArrayList())
    }

    private val bgAdapter: VoiceRoomBgAdapter by lazy {
        VoiceRoomBgAdapter(ArrayList())
    }

    /**
     * The seatType strings here are what roomInfo.seat_type is compared against, both when loading
     * and when submitting.
     */
    private val seatTypes: ArrayList<RoomSeatTypeBean> = arrayListOf(
        RoomSeatTypeBean(getAppString(R.string.room_nine), "NINE_SEAT", true),
        RoomSeatTypeBean(getAppString(R.string.room_five), "FIVE_SEAT")
    )

    private val seatTypeAdapter: RoomSeatTypeAdapter by lazy {
        RoomSeatTypeAdapter(seatTypes)
    }

    override fun getPageParams(): JSONObject {
        return EventLogger.buildJson(-30, 13)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceRoomOpenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews must run before the editMode check below, because it is where room_info_edit
        // is read into editMode.
        initViews()
        bindListeners()
        if (editMode) {
            // An edit needs a live record id; without one the activity finishes.
            liveRecordId = intent.getLongExtra("voice_room_LIVE_RECORD_ID", 0L)
            if (liveRecordId == 0L) {
                finish()
            }
        }
        roomId = intent.getLongExtra("room_id", 0L)
        // Room info is fetched for both create and edit. The form stays unfilled until it arrives.
        loadRoomInfo()
    }

    override fun onDestroy() {
        roomInfo = null
        // Removes the text watchers that bindListeners added.
        binding.etRoomName.removeTextChangedListener(roomNameWatcher)
        binding.etRoomTopic.removeTextChangedListener(topicWatcher)
        binding.etRoomAnnouncement.removeTextChangedListener(announcementWatcher)
        super.onDestroy()
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }

    override fun getStatusBarGravity(): Int {
        return 19
    }

    private fun initViews() {
        // editMode is read first, because the title bar and button text set below depend on it.
        editMode = intent.getBooleanExtra("room_info_edit", false)
        setupTitleBar()
        setupRecyclers()
        setupSeatTypeList()
        binding.ivRoomPic.setOnClickListener(this)
        // Toggling the switch rewrites authority_type and the password field through
        // setPasswordEnabled.
        binding.switcher.setOnCheckedChangeListener { _, checked ->
            setPasswordEnabled(checked)
        }
        binding.tvRoomOpenTxt.setText(
            if (!editMode) {
                R.string.create_room
            } else {
                R.string.confirm_edit
            }
        )
        binding.tvRoomOpenTxt.setOnClickListener(this)
    }

    private fun setupTitleBar() {
        binding.titleBar.viewStatusBar.layoutParams?.height =
            StatusBarUtils.getStatusBarHeight(this)
        binding.titleBar.btnBack.setButtonType(3)
        binding.titleBar.tvTitle.setText(
            if (editMode) R.string.edit_room else R.string.open_room
        )
        binding.titleBar.tvTitle.setTextColor(getAppColor(R.color.white))
        binding.titleBar.btnBack.setOnClickListener(this)
    }

    /**
     * All three lists report row taps to this activity's onItemClick. The background list also
     * reports taps on its upload controls to onItemChildClick.
     */
    private fun setupRecyclers() {
        binding.rvRoomTypeRv.run {
            adapter = themeAdapter
            addItemDecoration(createDividerDecoration(this@VoiceRoomOpenActivity, 7))
        }
        themeAdapter.onItemClickListener = this

        binding.rvRoomMode.run {
            adapter = micAdapter
            addItemDecoration(createDividerDecoration(this@VoiceRoomOpenActivity, 12))
        }
        micAdapter.onItemClickListener = this

        binding.roomBackgroundRv.run {
            val linearLayout = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            layoutManager = linearLayout
            adapter = bgAdapter
            addItemDecoration(createDividerDecoration(this@VoiceRoomOpenActivity, 10))
        }
        bgAdapter.run {
            onItemClickListener = this@VoiceRoomOpenActivity
            onItemChildClickListener = this@VoiceRoomOpenActivity
        }
    }

    /**
     * 设置房间模式
     */
    private fun setupSeatTypeList() {
        binding.createRoomTypeRv.run {
            adapter = seatTypeAdapter
            addItemDecoration(createDividerDecoration(context, 15))
        }
        // Seat type is locked while editing, and a tap on the current type is ignored. Otherwise
        // the selection moves, and the topic field, serving mode and background list follow the
        // new type.
        seatTypeAdapter.setOnItemClickListener { _, _, position ->

            if (editMode) {//编辑状态，房间类型不可更改
                showMessageToast(
                    this@VoiceRoomOpenActivity,
                    R.string.edit_room_seat_type
                )
                return@setOnItemClickListener
            }

            if (seatTypeIndex == position) {
                return@setOnItemClickListener
            }
            selectSeatType(position)
            onSeatTypeChanged(position)
        }
    }

    private fun loadRoomInfo() {
        presenter.getRoomInfo(roomId, object : ApiCallback<VRBaseInfo?>() {
            override fun onSuccess(data: VRBaseInfo?) {
                // needInitBg is set before fillRoomInfo runs, so the background adapter is filled
                // once from this response.
                needInitBg = true
                roomInfo = data
                fillRoomInfo()
            }

            override fun onError(e: ApiException?) {
                // The error is only stored; it is shown when the user submits.
                errorMessage = e?.message
            }
        })
    }

    private fun fillRoomInfo() {
        roomInfo?.let { data ->
            binding.etRoomName.setText(data.room_name)
            updateLengthCounter(binding.roomNameLengthTxt, binding.etRoomName.text, 10)
            binding.etRoomAnnouncement.setText(data.room_announcement)
            // An empty cover leaves ivRoomPic as it is. Submitting is then refused until a cover
            // is picked.
            if (!TextUtils.isEmpty(data.cover_img)) {
                ImageLoaderHolder.getInstance()
                    .load(this, binding.ivRoomPic, data.cover_img, getAppDimension(10))
            }
            // Room types are filled first, so room_type is settled before seat type and topic are
            // applied.
            fillRoomTypes(data)
            // isFive controls the topic field and, further down, which background list fills the
            // adapter.
            val isFive = TextUtils.equals("FIVE_SEAT", data.seat_type)

            // The server's seat type selects the matching entry. With no match, the current
            // selection stays.
            for (index in seatTypeAdapter.data.indices) {
                if (TextUtils.equals(data.seat_type, seatTypeAdapter.data[index].seatType)) {
                    selectSeatType(index)
                }
            }
            binding.tvRoomMode.visibility = View.VISIBLE
            binding.rvRoomMode.visibility = View.VISIBLE

            // The serving modes are a fixed pair, with FREEDOM first and marked. selectServingType
            // then moves the mark to the room's own value, and leaves FREEDOM marked when that
            // value is null.
            val serving = arrayListOf(
                VoiceRoomType(
                    getString(R.string.txt_free_mode),
                    "FREEDOM",
                    0L,
                    true
                ),
                VoiceRoomType(
                    getString(R.string.txt_wheat_sequence_mode),
                    "CONSENT_REQUIRED",
                    0L,
                    false
                )
            )
            micAdapter.setNewData(serving)
            selectServingType(data.serving_type)

            applySeatTypeSelection()

            // For a five-seat room the stored topic is shown with its counter. Otherwise the topic
            // is hidden and its text cleared.
            setTopicVisible(isFive, data.topic)

            //将后台配置背景图添加到背景墙
            setupBgList(data.custom_bg_img,data.dynamic_bg_img_list)

            // The listener reads roomInfo when tapped, so it passes the background chosen at that
            // moment, not the one loaded.
            binding.tvRoomBg.setOnClickListener(BgPickClickListener(data, this))

            // Setting isChecked fires setPasswordEnabled, which empties the password field, so the
            // saved password has to be set after it.
            if ("ENCRYPTION" == data.authority_type) {
                binding.switcher.isChecked = true
                binding.roomPasswordEdt.setText(data.password)
                binding.spacePasswordView.visibility = View.GONE
            }

            // Only the first fill after a load populates the adapter, and only while it is still
            // empty. A FIVE_SEAT room gets nineSeatBgs here, the same list that showTopicInput
            // loads for that type.
            if (needInitBg) {
                if (bgAdapter.data.size == 0) {
                    val bgList = if (isFive) {
                        nineSeatBgs
                    } else {
                        fiveSeatBgs
                    }
                    markBgSelection(bgList)
                    bgAdapter.setNewData(bgList)
                    needInitBg = false
                }

            }
        }
    }

    /**
     * Picks and uploads a cover. A non-empty url is shown in ivRoomPic and stored as cover_img,
     * which both submit paths require; an empty url changes nothing.
     */
    private fun pickCover() {
        imageUploader = PicturePicker(this)
        imageUploader?.setListener(object : PicturePicker.PickerListener {
            override fun onSelected(path: String) {
                showMessageToast(getAppString(R.string.image_url_post_ing))
            }

            override fun onUploaded(
                url: String,
                contentMd5: String
            ) {
                if (!TextUtils.isEmpty(url)) {
                    ImageLoaderHolder.getInstance().load(
                        this@VoiceRoomOpenActivity,
                        binding.ivRoomPic,
                        url,
                        getAppDimension(10)
                    )
                    roomInfo?.cover_img = url
                }
            }

            override fun onSelectedList(paths: List<String>) {
            }


            override fun onPreview(path: String) {
            }
        })
        imageUploader?.clearSelection()
    }

    /**
     * Picks a background image with a crop and hands the uploaded result to onBgUploaded.
     */
    private fun pickCroppedCover() {
        // 限制9:16 裁切
        imageUploader = PicturePicker(this, 9, 16)
        imageUploader?.setListener(object : PicturePicker.PickerListener {
            override fun onSelected(path: String) {
                showMessageToast(getAppString(R.string.image_url_post_ing))
            }

            override fun onUploaded(url: String, contentMd5: String) {
                onBgUploaded(url, contentMd5)
            }

            override fun onSelectedList(paths: List<String>) {
            }


            override fun onPreview(path: String) {
            }
        })
        imageUploader?.configurePicker(true, false)
    }

    /**
     * Clears the previous background selection, puts the uploaded image into slot 0 marked as
     * selected, and records it in roomInfo.
     */
    private fun onBgUploaded(imageUrl: String, imageMd5: String) {
        if (!TextUtils.isEmpty(imageUrl)) {
            val size = bgAdapter.data.size
            if (bgSelectedIndex >= 0 && size > bgSelectedIndex) {
                bgAdapter.data[bgSelectedIndex].isSelect = false
                bgAdapter.notifyItemChanged(
                    bgSelectedIndex,
                    "payload_refresh_room_bg_select"
                )
            }

            val selectPicBg = VoiceRoomBgBean(
                md5 = imageMd5,
                static_url = imageUrl,
                of = 0, isSelect = true
            )
            // Slot 0 is the upload position, so the new image replaces whatever was there. The
            // adapter must already hold at least one row.
            bgAdapter.data[0] = selectPicBg

            bgAdapter.notifyItemChanged(
                0,
                "payload_refresh_room_bg_upload"
            )

            // The same bean also replaces slot 0 of fiveSeatBgs or nineSeatBgs, chosen by
            // seat_type FIVE_SEAT or NINE_SEAT. Any other seat type touches neither list.
            if (roomInfo?.seat_type.equals("FIVE_SEAT")){
                fiveSeatBgs[0] = selectPicBg
            }else if(roomInfo?.seat_type.equals("NINE_SEAT")){
                nineSeatBgs[0] = selectPicBg
            }
        }
        // room_bg_img is written even for an empty url.
        roomInfo?.room_bg_img = imageUrl

        // An empty md5 keeps the one stored before.
        if (!TextUtils.isEmpty(imageMd5)) {
            roomInfo?.room_bg_img_md5 = imageMd5
        }
        // dynamic_bg_img is emptied, so a dynamic background chosen earlier is no longer sent with
        // the form.
        roomInfo?.dynamic_bg_img = ""
        showMessageToast(getAppString(R.string.upload_succeed))
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val id = view.id
        // Both the modify text and the upload icon inside a background row open the cropping
        // picker.
        if (id == R.id.modifyRoomBgTxt || id == R.id.uploadRoomBgIv) {//上传背景图
            pickCroppedCover()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (adapter) {
            is VoiceRoomThemeAdapter -> {
                // The theme is locked while editing.
                if (editMode) {
                    showMessageToast(this, R.string.toast_room_theme_no_edit)
                    return
                }
                val data = adapter.data
                // Single selection: only the tapped theme stays marked, and its value becomes
                // room_type.
                data.forEachIndexed { index, value ->
                    value.selected = position == index
                    if (position == index) {
                        roomInfo?.room_type = value.value
                    }
                }
                applySeatTypeSelection()
                adapter.notifyDataSetChanged()

                // Called without an argument, this reads roomInfo.seat_type. It therefore also
                // resets the serving mode to the default for that seat type.
                onSeatTypeChanged()
            }
            is VoiceRoomMicAdapter -> {
                // A null item or value is ignored by selectServingType.
                selectServingType(adapter.getItem(position)?.value)
            }
            is VoiceRoomBgAdapter -> {

                // Tapping the background that is already selected does nothing.
                if (bgSelectedIndex == position) {
                    return
                }

                val size = adapter.data.size
                // The old mark is cleared only if its index still falls inside the list, because
                // the adapter's list can be swapped by seat-type changes.
                if (bgSelectedIndex >= 0 && size > bgSelectedIndex) {
                    adapter.data[bgSelectedIndex].isSelect = false
                    adapter.notifyItemChanged(
                        bgSelectedIndex,
                        "payload_refresh_room_bg_select"
                    )
                }

                adapter.data[position].isSelect = true
                adapter.notifyItemChanged(
                    position,
                    "payload_refresh_room_bg_select"
                )
                bgSelectedIndex = position
                // Null urls are stored as empty strings, so a static-only background leaves
                // dynamic_bg_img empty.
                roomInfo?.room_bg_img = adapter.data[position].static_url ?: ""
                roomInfo?.dynamic_bg_img = adapter.data[position].dynamic_url ?: ""
            }
            else -> {
            }
        }
    }

    /**
     * Disables the submit button and shows loading while updateRoom runs. The name is taken
     * trimmed from the field; every other value comes from roomInfo as submitEdit left it.
     */
    private fun editRoom(roomInfo: VRBaseInfo) {
        binding.tvRoomOpenTxt.isEnabled = false
        binding.loadingView.startLoading()
        presenter.updateRoom(
            roomInfo.voice_room_id,
            liveRecordId,
            binding.etRoomName.text.trim().toString(),
            roomInfo.room_type,
            roomInfo.room_announcement,
            roomInfo.cover_img,
            roomInfo.room_bg_img,
            roomInfo.dynamic_bg_img,
            roomInfo.room_bg_img_md5,
            roomInfo.serving_type,
            roomInfo.authority_type,
            roomInfo.password,
            roomInfo.seat_type,
            roomInfo.topic,
            object : ApiCallback<VRBaseInfo>() {
                // On error, loading stops and the button is enabled again so the user can retry.
                override fun onError(e: ApiException?) {
                    val message = e?.message ?: getString(R.string.server_error)
                    showMessageToast(message)
                    binding.loadingView.stopLoading()//按钮加载状态取消
                    binding.tvRoomOpenTxt.isEnabled = true
                }

                // On success the button stays disabled, since the activity finishes right after.
                override fun onSuccess(newRoomInfo: VRBaseInfo?) {
                    newRoomInfo?.let { data ->
                        val voiceRoomInfoSetting = VoiceRoomInfoSetting(
                            data.voice_room_id,
                            data.room_name,
                            data.room_announcement,
                            data.welcome_msg,
                            data.room_bg_img,
                            data.dynamic_bg_img,
                            data.serving_type,
                            data.authority_type,
                            data.password,
                            data.topic,
                            data.game_type,
                            data.close_screen
                        )
                        VoiceRoomManager.getInstance().updateRoomInfo(voiceRoomInfoSetting)
                    }
                    showMessageToast("修改成功")
                    binding.loadingView.stopLoading()//按钮加载状态取消
                    finish()
                }
            })
    }

    /**
     * Disables the submit button and shows loading while createRoom runs, with the trimmed name
     * and the rest of roomInfo.
     */
    private fun createRoom(roomInfo: VRBaseInfo) {
        binding.tvRoomOpenTxt.isEnabled = false
        binding.loadingView.startLoading()
        presenter.createRoom(
            roomInfo.voice_room_id,
            binding.etRoomName.text.trim().toString(),
            roomInfo.room_announcement,
            roomInfo.room_type,
            roomInfo.cover_img,
            roomInfo.room_bg_img,
            roomInfo.dynamic_bg_img,
            roomInfo.room_bg_img_md5,
            roomInfo.serving_type,
            roomInfo.authority_type,
            roomInfo.password,
            roomInfo.seat_type,
            roomInfo.topic,
            object : ApiCallback<VoiceRoomCombineInfo?>() {
                override fun onError(e: ApiException?) {
                    // Error code 1010 is handled by entering the room with this voice_room_id. If
                    // entering succeeds the page closes; if it fails the button is enabled again.
                    // Any other error shows its message and re-enables the button.
                    if ((e?.code ?: 0) == 1010) {
                        showMessageToast(e?.message ?: getString(R.string.server_error))
                        RoomEntryManager.enterRoom(this@VoiceRoomOpenActivity, roomInfo.voice_room_id, null) {
                            if (it) {
                                finish()
                            } else {
                                binding.tvRoomOpenTxt.isEnabled = true
                            }
                        }
                    } else {
                        val message = e?.message ?: getString(R.string.server_error)
                        showMessageToast(message)
                        binding.tvRoomOpenTxt.isEnabled = true
                    }
                    binding.loadingView.stopLoading()

                }

                override fun onSuccess(data: VoiceRoomCombineInfo?) {
                    data?.let {
                        // The combined info is marked as created, and if it carries a voice room,
                        // that room is opened. The page closes in either case.
                        data.create = true
                        data.voice_room?.let { voiceRoom ->
                            NavigationHelper.openVoiceRoom(data, voiceRoom.voice_room_id, null, null)
                        }
                    }
                    binding.loadingView.stopLoading()//按钮加载状态取消
                    finish()
                }
            })
    }

    /**
     * Checks, in order, that info is loaded, the name is not blank, a cover and a room type are
     * set, and an encrypted room has a non-blank password. The first failure shows a toast and
     * stops the submit.
     */
    private fun submitEdit() {
        if (roomInfo == null) {
            // With no info loaded, the stored load error is shown.
            showMessageToast(errorMessage ?: "")
            return
        }
        if (binding.etRoomName.text.trim().toString().isBlank()) {
            showMessageToast(getAppString(R.string.toast_please_input_room_name))
            return
        }
        if (TextUtils.isEmpty(roomInfo?.cover_img)) {
            showMessageToast(getAppString(R.string.toast_please_set_room_cover))
            return
        }
        if (TextUtils.isEmpty(roomInfo?.room_type)) {
            showMessageToast(getAppString(R.string.toast_please_choose_room_type))
            return
        }
        if ("ENCRYPTION" == roomInfo?.authority_type) {
            if (binding.roomPasswordEdt.text.isNullOrBlank()) {
                showMessageToast(getAppString(R.string.toast_please_input_room_pwd))
                return
            }
        }

        // Announcement and topic are copied in trimmed, and the password exactly as typed.
        roomInfo?.apply {
            room_announcement = binding.etRoomAnnouncement.text.trim().toString()
            topic = binding.etRoomTopic.text.trim().toString()
            password = binding.roomPasswordEdt.text.toString()
            editRoom(this)
        }
    }

    private fun submitRoom() {
        // Until the conduct rules have been agreed to once, the dialog is shown instead. Agreeing
        // stores the flag and calls this method again.
        if (!SpUtils.getBoolean("LIVE_CONDUCT", false)) {
            showLiveConductDialog()
            return
        }
        EventTracker.track(this, -301, 13)
        if (roomInfo == null) {
            showMessageToast(errorMessage ?: "")
            return
        }
        if (binding.etRoomName.text.trim().toString().isBlank()) {
            showMessageToast(getAppString(R.string.toast_please_input_room_name))
            return
        }
        if (TextUtils.isEmpty(roomInfo?.cover_img)) {
            showMessageToast(getAppString(R.string.toast_please_set_room_cover))
            return
        }
        if (TextUtils.isEmpty(roomInfo?.room_type)) {
            showMessageToast(getAppString(R.string.toast_please_choose_room_type))
            return
        }
        if ("ENCRYPTION" == roomInfo?.authority_type) {
            // Only an empty password field is rejected here.
            if (TextUtils.isEmpty(binding.roomPasswordEdt.text.toString())) {
                showMessageToast(getAppString(R.string.toast_please_input_room_pwd))
                return
            }
        }

        roomInfo?.apply {
            room_announcement = binding.etRoomAnnouncement.text.trim().toString()
            topic = binding.etRoomTopic.text.toString()
            password = binding.roomPasswordEdt.text.toString()
            createRoom(this)
        }
    }

    /**
     * 展示主播直播行为规范弹窗
     */
    private fun showLiveConductDialog() {
        val commonDialog: BaseDialog = CommonDialog(this)
        val conductMessage = getString(R.string.live_behavior_message)
        val conduct = getString(R.string.live_behavior)
        val message = SpannableString(conductMessage)
        // The conduct phrase is located inside the full message and coloured as a clickable span.
        // The phrase must occur in the message; otherwise start is -1 and the span range is
        // invalid.
        val start = conductMessage.indexOf(conduct)
        val end = start + conduct.length
        message.setSpan(
            AgreementClickableSpan(Color.parseColor("#5477F0"), false),
            start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        commonDialog.run {
            setTitleText(getString(R.string.hint))
            setMessageText(message)
            setMessageLeftAligned(true)
            setConfirmText(getString(R.string.agree))
            setCancelText(getString(R.string.not_agree))
            setListener(object : EmptyCallback() {
                override fun onConfirmed() {
                    SpUtils.putBoolean("LIVE_CONDUCT", true)
                    submitRoom()
                }

                override fun onCancel() {
                }
            })
            setBackCancelable(true)
            display()
            // LinkMovementMethod lets the clickable span in the message receive taps.
            commonDialog.messageView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 点击直播规范，打开网页
     */
    class AgreementClickableSpan(color: Int, underLine: Boolean) :
        TextColorSpan(color, underLine) {
        override fun onClick(widget: View) {
            super.onClick(widget)
            // Opens the conduct rules page in the web activity after the base span's own click
            // handling.
            NavigationHelper.navigateTo(
                "/web/activity",
                RouteArgs.webUrlArgs(ApiUrls.VOICE_CONDUCT_URL)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }

            R.id.iv_room_pic -> {
                pickCover()
            }

            R.id.tvRoomOpenTxt -> {
                // The same button serves both flows, and editMode picks which one runs.
                if (!editMode) {
                    submitRoom()
                } else {
                    submitEdit()
                }
            }
        }
    }

    private fun fillRoomTypes(data: VRBaseInfo) {
        // The theme list and its title are shown only when room_types is present.
        data.room_types?.let { array ->
            for (index in array.indices) {
                if (TextUtils.isEmpty(data.room_type) && index == 0) { // 如果没有,选中第一个
                    data.room_type = array[index].value
                }
                val itemTypes = arrayListOf<VoiceRoomType>()
                array.forEach {
                    if (it.value == data.room_type) {
                        itemTypes.add(it)
                    }
                }
                // A room_type that matches no entry is replaced on the first pass. With types [A,
                // B] and room_type X, index 0 finds no match and sets room_type to A, which is
                // then marked; at index 1 A matches, so B stays unmarked.
                if (itemTypes.isEmpty()) {
                    data.room_type = array[index].value
                }
                if (data.room_type?.equals(array[index].value) == true) {
                    array[index].selected = true
                }
            }
            themeAdapter.setNewData(array)
            binding.tvRoomType.visibility = View.VISIBLE
            binding.rvRoomTypeRv.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Picker results are passed back to the PicturePicker that started the pick.
            if (requestCode == PicSelector.REQUEST_PICK && data != null) {
                imageUploader?.onPickerActivityResult(requestCode, resultCode, data)
            } else if (requestCode == bgRequestCode && data != null) {
                val bgImgUrl = data.getStringExtra("room_bg_img")

                val size = bgAdapter.data.size
                if (bgSelectedIndex >= 0 && size > bgSelectedIndex) {
                    bgAdapter.data[bgSelectedIndex].isSelect = false
                    bgAdapter.notifyItemChanged(
                        bgSelectedIndex,
                        "payload_refresh_room_bg_select"
                    )
                }

                bgAdapter.data[0].run {
                    selected = 0
                    isSelect = true
                    static_url = bgImgUrl
                    bgAdapter.notifyItemChanged(
                        0,
                        "payload_refresh_room_bg_upload"
                    )
                }
                bgSelectedIndex = 0

                roomInfo?.room_bg_img = bgImgUrl
                // The dynamic background is cleared, so only the static url is sent.
                roomInfo?.dynamic_bg_img = ""
            }
        }
    }

    /**
     * 打开密码开关提示
     */
    class PasswordSwitchClickListener(
        private val binding: ActivityVoiceRoomOpenBinding,
        private val activity: VoiceRoomOpenActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // setPasswordEnabled shows spacePasswordView while the switch is off. A tap on it then
            // asks the user to turn the switch on.
            if (!binding.switcher.isChecked) {
                showMessageToast(activity.getString(R.string.toast_please_open_room_password_switch))
            }
        }
    }

    /**
     * 选择房间类型
     */
    private fun selectSeatType(position: Int) {
        if (seatTypeIndex == position) {
            return
        }

        // The new entry is marked before the old one is cleared, and each is refreshed with a
        // partial payload. The entry's seatType is then copied into roomInfo.
        seatTypeAdapter.data[position].isSelect = true
        seatTypeAdapter.notifyItemChanged(position, "PAYLOAD_REFRESH_ROOM_TYPE")

        if (seatTypeIndex != position) {
            seatTypeAdapter.data[seatTypeIndex].isSelect = false
            seatTypeAdapter.notifyItemChanged(
                seatTypeIndex,
                "PAYLOAD_REFRESH_ROOM_TYPE"
            )
        }

        seatTypeIndex = position
        roomInfo?.seat_type = seatTypeAdapter.data[position].seatType
    }

    /**
     * 选中服务模式
     */
    private fun selectServingType(servingType: String?) {
        // A null value leaves both the marks and roomInfo unchanged.
        if (servingType == null) {
            return
        }
        micAdapter.data.forEach {
            it.selected = it.value == servingType
        }
        micAdapter.notifyDataSetChanged()
        roomInfo?.serving_type = servingType
    }

    /**
     * 选中房间类型后，切换5人、9人视图
     */
    private fun applySeatTypeSelection() {
        // Index 1 is kept and any other index becomes 0, so after this call seatTypeIndex is 0 or
        // 1. selectSeatType ignores the call when nothing changes.
        val type = if (seatTypeIndex == 1) {
            seatTypeIndex
        } else {
            0
        }
        selectSeatType(type)
    }

    private fun onSeatTypeChanged(type: Int = -1) {
        // -1, the default, means the type is read from roomInfo; otherwise the seat-type entry at
        // that index is used.
        val seatType = if (type == -1) {
            roomInfo?.seat_type
        } else {
            seatTypeAdapter.data[type].seatType
        }
        val isFive = seatType == "FIVE_SEAT"
        // FIVE_SEAT shows the topic with CONSENT_REQUIRED serving and nineSeatBgs. Any other type
        // hides and clears the topic, with FREEDOM serving and fiveSeatBgs.
        if (isFive) {
            showTopicInput()
        } else {
            hideTopicInput()
        }
    }

    /**
     * 设置输入框触摸监听，使其可滚动
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setEditTouchListeners() {
        // Both multi-line fields share onTouch, so they can scroll inside the page.
        binding.etRoomTopic.setOnTouchListener(this)
        binding.etRoomAnnouncement.setOnTouchListener(this)
    }

    private fun showTopicInput() {
        binding.run {
            roomTopicTv.visibility = View.VISIBLE
            etRoomTopic.visibility = View.VISIBLE
            roomTopicLengthTxt.run {
                visibility = View.VISIBLE
                updateLengthCounter(this, etRoomTopic.text, 50)
            }
        }
        selectServingType("CONSENT_REQUIRED")

        // markBgSelection runs before refreshBgList, so bgSelectedIndex and the marks match the
        // room's background before the list is shown.
        markBgSelection(nineSeatBgs)
        refreshBgList(nineSeatBgs)
    }

    private fun hideTopicInput() {
        binding.run {
            roomTopicTv.visibility = View.GONE
            etRoomTopic.visibility = View.GONE
            roomTopicLengthTxt.visibility = View.GONE
            // The topic text is cleared so that a hidden topic is sent empty on submit.
            etRoomTopic.text.clear()
        }
        selectServingType("FREEDOM")

        markBgSelection(fiveSeatBgs)
        refreshBgList(fiveSeatBgs)
    }

    /**
     * Each watcher passes its own field's limit to updateLengthCounter: 10 for the name, 50 for
     * the topic and 300 for the announcement.
     */
    private val roomNameWatcher = object : EditableTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateLengthCounter(binding.roomNameLengthTxt, s, 10)
        }
    }

    private val topicWatcher = object : EditableTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateLengthCounter(binding.roomTopicLengthTxt, s, 50)
        }
    }

    private val announcementWatcher = object : EditableTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateLengthCounter(binding.roomAnnouncementLengthTxt, s, 300)
        }
    }

    private fun updateLengthCounter(
        counterTextView: TextView,
        text: Editable?,
        maxLength: Int
    ) {
        // Null or empty text counts as 0. For example, "hello" with a limit of 10 passes 5 and 10
        // to txt_input_progress.
        val length = if (TextUtils.isEmpty(text)) 0 else text?.length ?: 0
        counterTextView.text =
            getString(R.string.txt_input_progress, length, maxLength)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        binding.etRoomName.addTextChangedListener(roomNameWatcher)
        binding.etRoomTopic.addTextChangedListener(topicWatcher)
        binding.etRoomAnnouncement.addTextChangedListener(announcementWatcher)
        binding.spacePasswordView.setOnClickListener(
            PasswordSwitchClickListener(
                binding, this
            )
        )
        setEditTouchListeners()

        // Layout changes of the three fields, such as when the keyboard opens or closes, re-check
        // whether the submit button should be shown.
        binding.etRoomName.addOnLayoutChangeListener(this)
        binding.etRoomTopic.addOnLayoutChangeListener(this)
        binding.etRoomAnnouncement.addOnLayoutChangeListener(this)
    }

    private fun setPasswordEnabled(enabled: Boolean) {
        // OPEN and ENCRYPTION are the values that both submit paths check.
        roomInfo?.authority_type = if (enabled) "ENCRYPTION" else "OPEN"
        if (!enabled) { // 关闭后恢复为默认空字符串
            roomInfo?.password = ""
        }
        // The input is always emptied, so turning the switch on starts from a blank password.
        binding.roomPasswordEdt.setText("")
        // The overlay is hidden while the switch is on. When it is turned off, the field loses
        // focus and the keyboard is hidden before the overlay returns.
        binding.spacePasswordView.visibility = if (enabled) View.GONE else {
            binding.roomPasswordEdt.clearFocus()
            KeyboardUtils.hideKeyboard(binding.roomPasswordEdt)
            View.VISIBLE
        }
    }

    private fun setTopicVisible(isFive: Boolean, topic: String?) {
        if (isFive) {
            binding.etRoomTopic.setText(topic)
            binding.roomTopicLengthTxt.run {
                updateLengthCounter(this, binding.etRoomTopic.text, 50)
                visibility = View.VISIBLE
            }
            binding.roomTopicTv.visibility = View.VISIBLE
            binding.etRoomTopic.visibility = View.VISIBLE
        } else {
            binding.roomTopicTv.visibility = View.GONE
            binding.etRoomTopic.visibility = View.GONE
            binding.roomTopicLengthTxt.visibility = View.GONE
            binding.etRoomTopic.text.clear()
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The submit button is hidden while the keyboard covers the lower part of the window.
        binding.tvRoomOpenTxt.visibility =
            if (isKeyboardShown(this)) View.GONE else View.VISIBLE

    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v?.id) {
            R.id.etRoomTopic, R.id.et_room_announcement -> {
                // The parent is told not to intercept while the finger is down, so the field can
                // scroll its own text; this is released on ACTION_UP. Returning false leaves
                // normal touch handling to the field.
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event?.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            else -> {/* DO NOTHING */
            }
        }
        return false
    }

    /**
     * Counts the keyboard as open when the visible frame ends above two thirds of the window
     * height. For a 2400-pixel window the threshold is 1600, so a visible bottom of 1500 counts as
     * open and 2400 does not.
     */
    private fun isKeyboardShown(activity: Activity): Boolean {
        val rootView: View = activity.window.decorView
        val anyHeight: Int = rootView.height

        val rect = Rect() //保存一个矩形
        //取得测量区域的边界矩形
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val y = rect.bottom
        return anyHeight * 2 / 3 > y
    }

    /**
     * 背景墙，第一张为上传位置，其余为后台配置的背景图
     * singleStaticUrl: 已上传的背景图
     */
    private fun setupBgList(
        singleStaticUrl: String?,
        bgList: ArrayList<VoiceRoomBgBean>?) {
        // Both lists are rebuilt from scratch on every call. With a null server list, both stay
        // empty.
        fiveSeatBgs.clear()
        nineSeatBgs.clear()
        // Slot 0 holds the custom uploaded image, marked as selected, when the room has one, and a
        // default bean otherwise. It is inserted into the server list itself, shifting every
        // server item up by one.
        val selectPicBg = if (!TextUtils.isEmpty(roomInfo?.custom_bg_img)){
            VoiceRoomBgBean(of = 1,
                static_url = singleStaticUrl,isSelect = true)
        }else{
            VoiceRoomBgBean()
        }
        //选择图片item
        bgList?.add(0,selectPicBg)
        //后台返回图片item
        bgList?.forEachIndexed { index, item ->
            if (item.selected == 1) {
                // Server items flagged selected == 1 are marked, their dynamic url becomes the
                // room's dynamic background, and the last such index becomes bgSelectedIndex.
                item.isSelect = true
                roomInfo?.dynamic_bg_img = item.dynamic_url
                bgSelectedIndex = index
            }

            // Items with of 0 go to fiveSeatBgs, of 1 to nineSeatBgs, and any other value to both.
            // A custom slot-0 item is created with of 1.
            when (item.of) {
                0 -> {
                    fiveSeatBgs.add(item)
                }
                1 -> {
                    nineSeatBgs.add(item)
                }
                else -> {
                    fiveSeatBgs.add(item)
                    nineSeatBgs.add(item)
                }
            }
        }
        // bgSelectedIndex is then recomputed within one list, fiveSeatBgs for NINE_SEAT rooms and
        // nineSeatBgs otherwise, with the last marked item winning. If nothing is marked, it keeps
        // its old value.
        if (TextUtils.equals(roomInfo?.seat_type,"NINE_SEAT")){
            updateBgSelectedIndex(fiveSeatBgs)
        }else{
            updateBgSelectedIndex(nineSeatBgs)
        }
    }

    /**
     * 房间背景墙被选中状态描述
     */
    private fun updateBgSelectedIndex(list: ArrayList<VoiceRoomBgBean>) {
        //后台返回图片item
        list.forEachIndexed { index, item ->
            if (item.selected == 1 || item.isSelect == true) {
                bgSelectedIndex = index
            }
        }
    }

    /**
     * 房间背景图标记被选中状态
     * list为需要背景图的房间类型
     */
    private fun markBgSelection(list: ArrayList<VoiceRoomBgBean>) {
        list.forEachIndexed { index, item ->
            item.run {
                // An item is marked when its static url equals the room's background or its custom
                // image.
                isSelect = TextUtils.equals(static_url, roomInfo?.room_bg_img) || TextUtils.equals(static_url, roomInfo?.custom_bg_img)
                // bgSelectedIndex moves to each marked item, with the last one winning. It also
                // moves to the current item whenever it points past the list's size: an index of 7
                // on a 4-item list becomes 0 on the first pass.
                if (bgSelectedIndex > list.size || isSelect == true) {
                    bgSelectedIndex = index
                }
            }
        }
        if (bgSelectedIndex == -1){//需要背景图但未设置过的房间类型
            // The list needs at least two items here. Item 1, the first one after the upload slot,
            // becomes both the selection and room_bg_img.
            list[1].isSelect = true
            roomInfo?.room_bg_img = list[1].static_url
            bgSelectedIndex = 1
        }
    }


    /**
     * 房间背景墙刷新列表
     */
    private fun refreshBgList(list: ArrayList<VoiceRoomBgBean>) {
        // If the room's background is in this list, the marks are synced to it. Otherwise item 1
        // becomes the background, any stored md5 is cleared because it belonged to the previous
        // image, and bgSelectedIndex becomes 1.
        if (list.any { item -> item.static_url == roomInfo?.room_bg_img  }){
            list.forEach {
                it.isSelect = it.static_url == roomInfo?.room_bg_img
            }
        }else{
            roomInfo?.room_bg_img = list[1].static_url
            if (!TextUtils.isEmpty(roomInfo?.room_bg_img_md5)){
                roomInfo?.room_bg_img_md5 = ""
            }
            bgSelectedIndex = 1
            list[1].isSelect = true
        }
        bgAdapter.setNewData(list)
    }

    class BgPickClickListener(private val data: VRBaseInfo,private val activity: VoiceRoomOpenActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // Opens the background page with the room id and the current background; the chosen
            // image comes back to onActivityResult under bgRequestCode.
            val bundle = Bundle().apply {
                putLong("room_id", data.voice_room_id)
                putString("room_bg_img", activity.roomInfo?.room_bg_img)
            }
            NavigationHelper
                .navigateForResult(
                    activity,
                    "/chat/voice_room_bg",
                    bundle,
                    activity.bgRequestCode
                )
        }
    }

}
