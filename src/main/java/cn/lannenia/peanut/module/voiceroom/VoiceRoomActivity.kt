package cn.lannenia.peanut.module.voiceroom

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.chat.ChatRoomManager
import app.bean.TagHolder
import app.event.InviteSeatEvent
import app.voiceroom.dialog.SeatInviteDialog
import app.voiceroom.dialog.SeatWaitListDialog
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog
import app.voiceroom.ui.EmoticonDialog
import app.voiceroom.dialog.EditTopicDialog
import androidx.core.os.bundleOf
import app.image.ImageLoaderHolder
import app.im.listener.HighlightCallback
import app.voiceroom.dialog.VoiceRoomMoreDialog
import app.gift.manager.dialog.GiftRecordFragment
import app.blind.seat.view.BlindSeatPresenter
import app.blind.seat.view.SeatEntryListener
import app.voiceroom.seat.ui.VoiceRoomHelper
import app.redpacket.dialog.RedPacketOpenDialog
import cn.lannenia.im.custom.command.ChatRoomRedPacketAttachment
import cn.lannenia.peanut.bean.RedPacketInfoBean
import app.voiceroom.seat.ui.initChatRecyclerView
import app.voiceroom.seat.ui.initMessageIndicator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import app.common.ui.EventLog
import app.voiceroom.presenter.VoiceRoomPresenter
import app.voiceroom.seat.ui.BlindHelper
import app.voiceroom.seat.ui.BlindSvgaHelper
import app.voiceroom.seat.ui.onWorldHeadTick
import app.voiceroom.seat.ui.refreshWorldHead
import app.svga.SvgaDialogManager
import app.ui.binding.HoldHandWallBinding
import app.ui.binding.LayoutWorldHeadLinesBinding
import chat.room.state.detail.RoomStateDetail
import cn.lannenia.common.bean.SVGADialogBean
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.custom.command.ChatMelviTiaAttachment
import cn.lannenia.im.custom.command.WorldHeadSysAttachment
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.peanut.bean.room.blind.LocalBindSuccessBean
import cn.mgg.planet.R
import com.hwangjr.rxbus.thread.EventThread
import g.d.e.w.l.liveend.LiveEndDialog
import java.util.LinkedList
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.dialog.RoomUserListDialog
import app.voiceroom.ui.VoiceRoomSeatListener
import app.voiceroom.ui.VoiceRoomSeatPanel
import app.voiceroom.ui.VoiceRoomView2
import app.voiceroom.ui.SeatLayout
import app.voiceroom.ui.SeatGiftAnimator
import cn.lannenia.im.custom.command.VoiceRoomGiftAttachment
import app.ui.binding.ActivityVoiceRoomBinding
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.im.bean.AtBean
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.bean.blind.BlindPublishBean
import cn.lannenia.im.bean.blind.MaxHeartUserBean
import cn.lannenia.im.bean.blind.PublishBlindResultBean
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.bean.keep.DynamicBannerBean
import app.voiceroom.banner.BannerManager
import app.voiceroom.ui.VoiceRoomEnterFragment
import cn.lannenia.im.bean.keep.GroupHeartRatesBean
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.VoiceRoomInfoSetting
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.voiceroom.model.VoiceRoomInfo
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.im.ui.adapter.RoomMessageAdapter
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.bean.VoiceRoomEndBean
import cn.lannenia.peanut.bean.MatchRoomBean
import cn.lannenia.peanut.dialog.VoiceRoomSetDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.chat.ChatConnectionManager
import app.chat.ImagePicker
import app.common.ui.FloatScreenManager
import app.voiceroom.dialog.SeatActionDialog
import app.voiceroom.seat.ui.addCancelItem
import app.voiceroom.seat.ui.addModifySeatNameItem
import app.voiceroom.seat.ui.addSelfApplyItem
import app.voiceroom.seat.ui.setSeatName
import app.voiceroom.seat.ui.showGoldGuardOptions
import app.voiceroom.seat.ui.showSilverGuardOptions
import app.voiceroom.ui.RecentMessageTip
import app.lib.main.dialog.ChatInputDialog
import app.popup.emoticon.VoiceRoomAnnouncementPopup
import app.ui.binding.RoomTopicContentBinding
import app.user.profile.UserProfileGiftFragment
import cn.lannenia.peanut.bean.BannerBean
import com.opensource.svgaplayer.SVGAParser
import im.event.ContractCreateEvent
import java.net.URL

/**
 * 语音房：麦位、房间消息、世界消息和房间菜单
 */
@Route(path = "/chat/voice_room")
class VoiceRoomActivity : BaseActivity(), VoiceRoomView2, VoiceRoomSeatListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    lateinit var mBinding: ActivityVoiceRoomBinding
    var combineInfo: VoiceRoomCombineInfo? = null
    lateinit var seatLayout: SeatLayout
    val welcomeNobleQueue = NobleWelcomeListFactory()
    private val giftAnimator by lazy { SeatGiftAnimator(seatLayout) }
    /** The room's requests for the screen: the blind-date result that the host publishes (onBlindPublish). */
    private val presenter by lazy { VoiceRoomPresenter(this) }
    private val holdHandWallBinding by lazy { HoldHandWallBinding.inflate(layoutInflater) }
    private val blindSvgaList = LinkedList<LocalBindSuccessBean>()
    private val svgaPlayer by lazy { SvgaDialogManager(this, null, false) }
    private val worldHeadBinding by lazy { LayoutWorldHeadLinesBinding.inflate(layoutInflater) }
    /** Counts the world headline down, a message a second (onWorldHeadTick). */
    private val worldHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) = onWorldHeadTick(mBinding, worldHeadBinding, this, msg)
    }
    /** The room ended while open: the end dialog stays until its close finishes the screen. */
    private var roomEnded = false
    var welcomePopupShowing = false
    private var atUser: BaseUser? = null
    /** The @ that handleAt set, handed to the chat input with the bottom bar's text. */
    private var atBean: AtBean? = null
    private var topicBinding: RoomTopicContentBinding? = null
    /** Private messages that come while in the room show as a tip at the top. */
    private val recentTip by lazy { RecentMessageTip(this) }
    /** The float-screen banners (a new contract in the room) on top of the screen. */
    private val floatScreen by lazy { FloatScreenManager(this) }
    /** The room's messages are the manager's: a clear command (cleanMessages) removes them there. */
    private val chatAdapter = RoomMessageAdapter(VoiceRoomManager.getInstance().pendingMessages, HighlightCallback { })
    private val worldAdapter = WorldMessageAdapterProvider()

    companion object {
        private const val REQUEST_PICK_IMAGE = 1
    }

    fun getChatAdapter(): RoomMessageAdapter = chatAdapter

    fun getWorldAdapter() = worldAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityVoiceRoomBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        EventLog.register(this)
        val info: VoiceRoomCombineInfo? = intent.getParcelableExtra("voice_room_info")
        if (info == null) {
            finish()
            return
        }
        combineInfo = info
        showRoom(info)
        seatLayout = createSeatLayout(info)
        seatLayout.findSeatView(VoiceRoomManager.getInstance().seatList ?: ArrayList(), this) // a reopened room's seats stand already
        initMessageIndicator(mBinding)
        initChatRecyclerView(mBinding)
        mBinding.ivBottomSet.setOnClickListener {
            // The menu's user type: 2 the host, 1 a room manager, 0 the audience.
            val info = combineInfo
            val roomType = if (info?.isAnchor == true) 2 else if (info?.isManager == true) 1 else 0
            VoiceRoomSetDialog(info, roomType, info?.red_packets?.size ?: 0).show(supportFragmentManager, "VoiceRoomSetDialog")
        }
        mBinding.seatApply.setOnClickListener {
            // The seat wait list: the host and managers see the applications (mode 2), others queue for a seat (0).
            val info = combineInfo
            SeatWaitListDialog.show(info?.live_record?.live_record_id ?: 0L, info?.voice_room?.voice_room_id ?: 0L,
                info?.chat_room?.nim_chat_room_id, VoiceRoomManager.getInstance().rtcRoom?.getFirstEmptySeat(true),
                if (info?.isAnchor == true || info?.isManager == true) 2 else 0, supportFragmentManager)
        }
        // The host's and managers' apply list: the same wait list, where they approve the applications.
        mBinding.tvBottomApplyList.setOnClickListener { mBinding.seatApply.callOnClick() }
        mBinding.tvAnnouncements.setOnClickListener {
            // The host and managers edit the room's announcement (type 6).
            val info = combineInfo
            if (info?.isAnchor == true || info?.isManager == true) {
                EditTopicDialog().apply {
                    arguments = bundleOf("content" to info.voice_room?.room_announcement, "title" to "房间公告", "button_text" to "保存", "type" to 6)
                }.show(supportFragmentManager, EditTopicDialog::class.java.name)
            } else {
                VoiceRoomAnnouncementPopup(this).showAnnouncement(info?.voice_room?.room_announcement, it)
            }
        }
        mBinding.clOnlineUser.setOnClickListener {
            // The room's users as the audience sees them: the online list and, in a five-seat room, its guards.
            val info = combineInfo
            RoomUserListDialog(info?.live_record?.live_record_id ?: 0L, info?.voice_room?.voice_room_id ?: 0L, info?.chat_room?.chat_room_id ?: 0L)
                .show(supportFragmentManager, RoomUserListDialog::class.java.name)
        }
        mBinding.ivMore.setOnClickListener {
            VoiceRoomMoreDialog().show(supportFragmentManager, "VoiceRoomMoreDialog")
        }
        mBinding.ivBottomGift.setOnClickListener {
            // The room's gift panel, for the users on the seats (openForSeats names the room: VOICE_ROOM).
            val info = combineInfo ?: return@setOnClickListener
            GiftSendDialog(this, this, info.live_record?.live_record_id ?: 0L, info.room_owner?.uid ?: 0L,
                info.chat_room?.chat_room_id ?: 0L, info.chat_room?.nim_chat_room_id ?: "")
                .openForSeats(VoiceRoomManager.getInstance().seatList ?: ArrayList(), true)
        }
        mBinding.iconEmojiIv.setOnClickListener {
            EmoticonDialog.show(this, supportFragmentManager, EmoticonSendListener())
        }
        // The room's text chat: the input opens with the @ that handleAt set and sends through AtMessageSendListener.
        mBinding.tvBottomMessage.setOnClickListener { openChatInput() }
        findViewById<View>(R.id.icon_message_iv).setOnClickListener { openChatInput() }
        mBinding.giftGivingRecordTxt.setOnClickListener {
            GiftRecordFragment().show(supportFragmentManager, "GiftRecordFragment")
        }
        mBinding.redPacketCl.setOnClickListener {
            val packet = combineInfo?.red_packets?.firstOrNull() ?: return@setOnClickListener
            RedPacketOpenDialog.show(packet, supportFragmentManager, object : RedPacketOpenDialog.OpenListener {
                override fun onRedPacketOpened(redPacketInfo: RedPacketInfoBean, amount: Int, status: Int) {
                    VoiceRoomManager.getInstance().removeRedPacket(redPacketInfo)
                    showRedPackets()
                }
            })
        }
        mBinding.tvChatRoomCollect.setOnClickListener {
            val collected = combineInfo?.voice_room?.collect_status == true
            VoiceRoomApi(this).switchRoomState(combineInfo?.voice_room?.voice_room_id ?: 0L, !collected,
                CollectCallback(collected, this))
        }
        EventBus.getDefault().register(this)
        // Entering another room while this one is open (NewRoom) goes through this page.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(VoiceRoomEnterFragment(), null).commit()
        val manager = VoiceRoomManager.getInstance()
        manager.setViewCallback(this)
        manager.setRoomInfoAndBean(roomInfoOf(info), info)
        VoiceRoomHelper.updateApplyLayoutVisibility(mBinding.seatApply)
        if (info.isAnchor || info.isManager) showManagers(true, info.voice_room?.manager_user_list) // entered as the host or a manager: the apply list in the bottom bar
        // The collect tip after 30 s and the share tip after 120 s in the room (RoomIdleMonitor).
        manager.pollHeartbeat()
        manager.startHeartbeat()
        ChatConnectionManager.bindCallback(this, recentTip)
        showMajorBanner(info.ad_major_list)
    }

    /** The room's major banner: its SVGA plays on majorImg (MajorVideoListener), a tap opens its link. */
    private fun showMajorBanner(list: ArrayList<BannerBean>?) {
        val url = list?.firstOrNull()?.urlPath
        if (!url.isNullOrEmpty()) SVGAParser(this).decodeFromURL(URL(url), MajorVideoListener(list, this))
    }

    /** The chat input with the bottom bar's text and the @ that handleAt set; the bar is then cleared. */
    private fun openChatInput() {
        ChatInputDialog.show(supportFragmentManager, mBinding.tvBottomMessage.text.toString(), atBean, AtMessageSendListener())
        atBean = null
        mBinding.tvBottomMessage.text = ""
    }

    /** The room's topic (in PK mode its penalty) above the announcement; the host or a manager edits the topic (type 5). */
    private fun showTopic(info: VoiceRoomCombineInfo) {
        val topic = topicBinding ?: RoomTopicContentBinding.bind(mBinding.topicViewStub.inflate()).also { topicBinding = it }
        topic.content.text = VoiceRoomHelper.buildRoomNoticeText(VoiceRoomManager.getInstance().isHeartRateOpened(), info)
        topic.root.setOnClickListener {
            val room = combineInfo
            if (room?.isAnchor == true || room?.isManager == true) {
                EditTopicDialog().apply {
                    arguments = bundleOf("content" to room.voice_room?.topic, "title" to "房间话题", "button_text" to "保存", "type" to 5)
                }.show(supportFragmentManager, EditTopicDialog::class.java.name)
            }
        }
    }

    /** The host's or a manager's menu for an empty seat: take it, lock or open it, rename it, the five-seat guard options. */
    private fun showSeatMenu(seat: VoiceRoomSeat, position: Int) {
        val manager = VoiceRoomManager.getInstance()
        val dialog = SeatActionDialog()
        val takeSeat: (VoiceRoomSeat) -> Unit = { target -> manager.applySeat(target, false) { manager.requestSeat(it) { } } }
        setSeatName(position, dialog)
        when {
            !manager.isFiveSeatMode || position == 0 -> addSelfApplyItem(dialog, seat, takeSeat)
            position == 1 -> showGoldGuardOptions(dialog, supportFragmentManager, seat, takeSeat)
            else -> showSilverGuardOptions(dialog, supportFragmentManager, seat, takeSeat)
        }
        dialog.addItem(if (seat.isCLose) "解除封麦" else "封麦", SeatLockClickListener(seat))
        addModifySeatNameItem(supportFragmentManager, dialog, position, seat)
        addCancelItem(dialog)
        dialog.show(supportFragmentManager, SeatActionDialog::class.java.name)
    }

    /** The seats of the room's mode: in blind-date mode the host, the guests and the round's phases, else the seat grid. */
    private fun createSeatLayout(info: VoiceRoomCombineInfo): SeatLayout =
        if (info.blindMode()) BlindSeatPresenter(this, mBinding.seatAreaFl, info.voice_room!!)
        else VoiceRoomSeatPanel(this, mBinding.seatAreaFl, info.voice_room)

    private fun roomInfoOf(info: VoiceRoomCombineInfo): VoiceRoomInfo {
        return VoiceRoomInfo().apply {
            chatRoomId = info.chat_room?.nim_chat_room_id
            token = info.live_record?.nim_join_room_token
            mediaRoomId = info.live_record?.nim_media_room_name
            name = info.voice_room?.room_name
            seat_type = info.voice_room?.seat_type
            live_record_id = info.live_record?.live_record_id ?: 0L
            worldNimChatRoomId = info.world_chat_room?.nim_chat_room_id?.toString()
            onlineUserCount = 1
        }
    }

    private fun showRoom(info: VoiceRoomCombineInfo) {
        mBinding.tvChatRoomName.text = info.voice_room?.room_name
        mBinding.tvChatRoomId.text = "ID:${info.voice_room?.voice_room_id ?: 0L}"
        ImageLoaderHolder.getInstance().loadSimple(this, mBinding.ivRoomBg, info.voice_room?.room_bg_img)
        setHeartRateEnabled(info.voice_room?.collect_status == true)
        showRedPackets()
        showTopic(info)
        BannerManager.bindBanners(this, mBinding, info.ad_dynamic_list, shownBanners(info.voice_room_dynamic_data?.dynamic_banner))
    }

    /** The room's dynamic banner contents by banner id, without the ids that have none. */
    private fun shownBanners(banners: Map<String, DynamicBannerBean?>?): Map<String, DynamicBannerBean>? =
        banners?.entries?.mapNotNull { (id, banner) -> banner?.let { id to it } }?.toMap()

    /** The room's red packets not yet opened here: the entry shows while there are any, with their number. */
    private fun showRedPackets() {
        val count = combineInfo?.red_packets?.size ?: 0
        mBinding.redPacketCl.visibility = if (count > 0) View.VISIBLE else View.GONE
        mBinding.redPacketNumberTv.visibility = mBinding.redPacketCl.visibility
        mBinding.redPacketNumberTv.text = count.toString()
    }

    /**
     * 收藏按钮的选中状态
     */
    fun setHeartRateEnabled(collected: Boolean) {
        mBinding.tvChatRoomCollect.isSelected = collected
        // A collected room needs no collect tip.
        if (collected) VoiceRoomManager.getInstance().stopHeartbeat()
    }

    fun setRoomHeat(heat: Float, rank: String?, fromWeb: Boolean) {
        if (!fromWeb) {
            combineInfo?.heat = heat
        }
        combineInfo?.heat_rank = rank
    }

    /** The room's user card: the user's profile, gifts and contracts, and the seat tools of the user's seat. */
    fun showUserInfo(uid: Long) {
        UserProfileGiftFragment.showDialog(supportFragmentManager, uid, null)
    }

    fun handleAt(atBean: AtBean) {
        atUser = BaseUser("", atBean.uid, atBean.name ?: "")
        this.atBean = atBean
        mBinding.tvBottomMessage.text = "@${atBean.name} "
    }

    /**
     * 选一张图片发到房间
     */
    fun handleUnlockDialog(sendType: Int) {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The recharge dialog starts the payment (Ping++) with this activity: the result goes on to it.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        val uri = data?.data
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && uri != null) {
            val file = File(cacheDir, "room_image_${System.currentTimeMillis()}")
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            // Sent as chat rooms send a picked picture: compressed (FileCallback hands on the picture as picked if that fails).
            ImagePicker.compressFile(this, file, FileCallback(file.path, this))
        }
    }

    fun handleFile(file: File) {
        val chatRoomId = combineInfo?.chat_room?.nim_chat_room_id ?: return
        if (file.exists() && VoiceRoomManager.getInstance().canSendMessage()) {
            addMessage(ChatRoomManager.sendImageMessage(chatRoomId, file, true, true, null, null))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventLog.unregister(this)
        VoiceRoomManager.getInstance().viewCallback = null
        ChatConnectionManager.unbindCallback(this, recentTip)
        worldHandler.removeCallbacksAndMessages(null)
    }

    /** A new contract in the room shows as a float-screen banner. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContractCreated(event: ContractCreateEvent) {
        floatScreen.enqueue(event.attachment, event.source)
    }

    /** The host invited this user to a seat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInviteSeat(event: InviteSeatEvent) {
        SeatInviteDialog(event.user).show(supportFragmentManager, SeatInviteDialog::class.java.name)
    }

    /** The host confirmed the round's result (BlindConfirmDialog posts RoomStateDetail): the server pairs the guests. */
    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    fun onBlindPublish(event: RoomStateDetail) {
        presenter.postPublishBlindHeart()
    }

    /** The invitation accepted (SeatInviteDialog): the user takes the first free seat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInviteAccepted(event: TagHolder) {
        VoiceRoomManager.getInstance().leaveRoomFlowForSeat(true)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val wrapper = chatAdapter.data.getOrNull(position) ?: return
        showUserInfo(wrapper.uid)
    }

    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val wrapper = chatAdapter.data.getOrNull(position) ?: return false
        handleAt(AtBean(wrapper.nickName?.toString(), wrapper.uid))
        return true
    }

    override fun onSeatClicked(seat: VoiceRoomSeat, position: Int) {
        seat.user?.let { UserProfileGiftFragment.showDialog(supportFragmentManager, it.uid, seat) }
    }

    override fun onSeatUpdated(seat: VoiceRoomSeat, position: Int) {
        val user = seat.user
        if (user != null) {
            UserProfileGiftFragment.showDialog(supportFragmentManager, user.uid, seat)
        } else if (combineInfo?.isAnchor == true || combineInfo?.isManager == true) {
            showSeatMenu(seat, position)
        } else {
            VoiceRoomManager.getInstance().applySeat(seat, false) { target ->
                VoiceRoomManager.getInstance().requestSeat(target) { }
            }
        }
    }

    // VoiceRoomView2: the room manager reports here while the screen is open

    override fun showResult(result: Any?) {
        (result as? Result<*>)?.getOrNull()?.let { (it as? VoiceRoomCombineInfo)?.let(::showRoom) }
    }

    override fun showStatusText(text: String) {
        mBinding.tvBottomMessage.hint = text
    }

    override fun refreshView() {
        seatLayout.resetSeats()
    }

    override fun showPrompt(text: String) {
        // The PK punishment shows in the room's topic (buildRoomNoticeText), once the topic is shown.
        findViewById<TextView>(R.id.room_topic_content_txt)?.text = VoiceRoomHelper.buildRoomNoticeText(true, combineInfo)
    }

    override fun showEmptyState() {
        mBinding.loadingView.visibility = View.GONE
        finish()
    }

    override fun showLoading() {
        mBinding.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mBinding.loadingView.visibility = View.GONE
        VoiceRoomHelper.updateGiftRecordVisibility(mBinding.giftGivingRecordTxt)
        // The world headline that the room's info brings.
        if (VoiceRoomManager.getInstance().worldHeadLines != null) refreshWorldHead(mBinding, worldHeadBinding, worldHandler, supportFragmentManager)
    }

    override fun onRoomEvent(type: Int, data: Any?) {
        when (type) {
            1 -> setRoomHeat(combineInfo?.heat ?: 0f, combineInfo?.heat_rank, false)
            3 -> if (!roomEnded) finish()
        }
    }

    override fun onMuteLocalAudio(mute: Boolean) {
        mBinding.ivBottomMic.isSelected = mute
    }

    override fun onMessageRecall(msgId: String) {
        val index = chatAdapter.data.indexOfFirst { it.messageId == msgId }
        if (index >= 0) {
            chatAdapter.remove(index)
        }
    }

    override fun clearMessages() {
        chatAdapter.notifyDataSetChanged()
        seatLayout.refreshSeats() // the seats' countdowns: CountDownCache's start and each tick come here
    }

    override fun onMessageError(msg: String) {
        mBinding.tvBottomMessage.hint = msg
    }

    override fun setSeatState(index: Int, isOn: Boolean) {
        seatLayout.refreshSeats()
    }

    override fun onBlindPublished(info: PublishBlindResultBean?) {
        BlindHelper.showBlindResult(this, info)
    }

    override fun getCurrentUser(): BaseUser = atUser ?: BaseUser("", 0L, "")

    override fun onUserInfoLoaded(info: BaseUser) {
        // The first of the room's rank, its top contributor.
        ImageLoaderHolder.getInstance().load(this, mBinding.vipAvatar, info.avatar)
    }

    override fun showHeartRates(list: GroupHeartRatesBean?) {
        seatLayout.resetSeats()
    }

    override fun showRoomSetting(info: VoiceRoomInfoSetting) {
        val room = combineInfo ?: return
        showRoom(room)
        if (room.blindMode() != seatLayout is BlindSeatPresenter) {
            mBinding.seatAreaFl.removeAllViews()
            seatLayout = createSeatLayout(room)
            seatLayout.findSeatView(VoiceRoomManager.getInstance().seatList ?: ArrayList(), this)
        }
    }

    override fun onSeatChanged(oldInfo: VoiceRoomSeat, newInfo: VoiceRoomSeat?, needHintSit: Boolean) {
        // The changed seat (oldInfo is the seat as it is now, newInfo as it was) is redrawn by the seat layout.
        seatLayout.swapSeats(oldInfo, needHintSit, newInfo)
    }

    override fun showMatchRoom(matchRoomBean: MatchRoomBean?) {
    }

    override fun onRoomEnded(msg: String, result: VoiceRoomEndBean?) {
        // The end dialog offers other rooms; its close finishes this screen.
        roomEnded = true
        LiveEndDialog().show(supportFragmentManager, LiveEndDialog::class.java.name)
    }

    override fun showBlindList(list: ArrayList<BlindPublishBean>, maxHeartUser: MaxHeartUserBean) {
        BlindHelper.bindHoldHandWall(mBinding.blindHoldHandWallFl, holdHandWallBinding, maxHeartUser)
        // Each pair's animation, with the names and avatars of its two seats' users, in turn.
        val seats = VoiceRoomManager.getInstance().seatList ?: emptyList()
        list.forEach {
            val one = seats.getOrNull(it.seat_index_one)?.user
            val two = seats.getOrNull(it.seat_index_two)?.user
            blindSvgaList.add(LocalBindSuccessBean(one?.nick ?: "", one?.avatar ?: "", two?.nick ?: "", two?.avatar ?: "", it.svga_str))
        }
        BlindSvgaHelper.playBlindSvgaQueue(blindSvgaList, mBinding.roomFullSvga)
    }

    override fun showEntry(info: Map.Entry<String, String>?) {
        val layout = seatLayout
        if (layout is SeatEntryListener && info != null) layout.onSeatEntry(info) else layout.refreshSeats()
    }

    override fun showDynamicBanners(infoBeans: Map<String, DynamicBannerBean?>?) {
        BannerManager.refreshDynamicBanners(mBinding, shownBanners(infoBeans))
    }

    override fun showManagers(show: Boolean, managers: ArrayList<IMManagerInfo>?) {
        // Made a manager: the seat applications are handled here instead of applying for a seat.
        if (show) {
            mBinding.tvBottomApplyList.visibility = View.VISIBLE
            mBinding.tvBottomSeatApply.visibility = View.GONE
        }
    }

    override fun setFlags(canSpeak: Boolean, canMic: Boolean) {
        mBinding.ivBottomMic.visibility = if (VoiceRoomManager.getInstance().isMeOnSeat) View.VISIBLE else View.GONE
        mBinding.ivBottomMic.isSelected = canMic
        VoiceRoomHelper.updateGiftRecordVisibility(mBinding.giftGivingRecordTxt)
    }

    override fun updateManagers(show: Boolean, canSwitch: Boolean, managers: ArrayList<IMManagerInfo>?) {
        // No longer a manager: back to applying for a seat, while not on one.
        if (show) {
            mBinding.tvBottomApplyList.visibility = View.GONE
            mBinding.tvBottomSeatApply.visibility = if (canSwitch) View.VISIBLE else View.GONE
        }
    }

    override fun onCustomMessage(message: IMessageWrapper, attachment: IAttachmentBean): Boolean {
        if (attachment is VoiceRoomGiftAttachment) {
            // The gift shows on its receivers' seats.
            giftAnimator.setSeatLayout(seatLayout)
            attachment.targetUsers?.forEach { user -> giftAnimator.enqueueGift(user?.uid ?: return@forEach, attachment.gift ?: return@forEach) }
        }
        if (attachment is ChatRoomRedPacketAttachment) {
            VoiceRoomManager.getInstance().addRedPacket(RedPacketInfoBean(attachment.id ?: 0L, attachment.uid ?: 0L,
                attachment.nick_name, attachment.avatar, attachment.t, attachment.type, attachment.start_time ?: 0L, attachment.end_time ?: 0L))
            showRedPackets()
        }
        if (attachment is ChatMelviTiaAttachment) {
            // The song that the room's host or a manager plays shows in the music bar.
            val bar = findViewById<View>(R.id.music_parent_cl) ?: mBinding.viewStubBgmusic.inflate()
            bar.findViewById<TextView>(R.id.music_song_name_txt).text = attachment.music_name
            bar.findViewById<TextView>(R.id.music_singer_txt).text = attachment.music_singer
        }
        return false
    }

    override fun addMessage(wrapper: IMessageWrapper) {
        chatAdapter.addData(wrapper)
        mBinding.rvMessage.scrollToPosition(chatAdapter.itemCount - 1)
    }

    override fun onMessageSent(wrapper: IMessageWrapper) {
        // A new world headline in the world chat room: the bar shows it and counts it down.
        (CommandAttachmentUtil.getCommand(wrapper) as? WorldHeadSysAttachment)?.let {
            VoiceRoomManager.getInstance().setWorldHeadLines(it)
            refreshWorldHead(mBinding, worldHeadBinding, worldHandler, supportFragmentManager)
        }
        worldAdapter.notifyDataSetChanged()
    }

    override fun onAudioStateChanged(mute: Boolean) {
    }

    override fun showUsers(infos: List<IMUserInfo>) {
        // The room's top three users, an avatar each; the places without one are hidden.
        listOf(R.id.iv_online_user1, R.id.iv_online_user2, R.id.iv_online_user3).forEachIndexed { i, id ->
            val avatar = findViewById<RoundedImageView>(id)
            val user = infos.getOrNull(i)
            avatar.visibility = if (user != null) View.VISIBLE else View.GONE
            if (user != null) ImageLoaderHolder.getInstance().load(this, avatar, user.avatar)
        }
    }

    override fun showOnlineCount(count: Int) {
        mBinding.tvOnlineNum.text = count.toString()
    }

    override fun showHistory(wrappers: MutableList<IMessageWrapper>) {
        chatAdapter.addData(0, wrappers)
    }

    override fun appendMessages(wrappers: MutableList<IMessageWrapper>) {
        chatAdapter.addData(wrappers)
    }

    override fun onScrollToBottom() {
        mBinding.rvMessage.scrollToPosition(chatAdapter.itemCount - 1)
    }

    override fun showNewMessages(wrappers: List<IMessageWrapper>) {
        worldAdapter.notifyDataSetChanged()
    }

    override fun dismissDialog() {
    }

    override fun onLeaveChatRoom(leave: Boolean) {
    }

    override fun onUpdateSeats(seats: List<VoiceRoomSeat>) {
        seatLayout.setSeats(seats)
        // Entered to find a followed user (room_follow_user): a tip over that user's seat once the seats are laid out.
        intent.getParcelableExtra<BaseUser>("room_follow_user")?.let { mBinding.root.postDelayed(HighlightFollowUserRunnable(this, seats, it), 500) }
    }

    override fun onSeatClosed() {
        seatLayout.refreshSeats()
    }

    override fun onSeatMuted(mute: Boolean) {
        mBinding.ivBottomMic.isSelected = mute
    }

    override fun onRoomStateChanged() {
        seatLayout.resetSeats()
    }

    override fun showNobleUpgrade(svgaUrl: String?) {
        svgaPlayer.show(SVGADialogBean(svgaUrl))
    }

    override fun showSeatApplyDot() {
        mBinding.tvBottomApplyNum.visibility = View.VISIBLE
    }
}
