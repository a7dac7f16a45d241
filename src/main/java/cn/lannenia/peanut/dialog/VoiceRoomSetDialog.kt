/*
 * Builds the voice room's "more" dialog: two five-column grids of action entries, one for play
 * features (red packet, world message, DIY gift, then any ad entries on the room bean) and one for
 * common tools, whose entries depend on roomType and on VoiceRoomManager state. In onViewCreated,
 * initItems fills both lists first, and only then does setupRecyclerViews give each list its own
 * adapter, with this dialog as click listener. onItemClick matches the entry's type string and
 * then opens another dialog, flips a setting, calls the server, or passes an unknown type to
 * DeepLinkRouter. combineInfo, roomType and redPacketLimit are fixed at construction and read by
 * the helpers. After each click the dialog dismisses itself, unless the red-packet check refuses.
 */
package cn.lannenia.peanut.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActivityManagerUtil
import app.core.common.DataCallback
import app.core.common.StatusBarUtils
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.stat.EventTracker
import app.ui.binding.DialogVoiceRoomSetBinding
import app.voiceroom.dialog.ClearMessageDialog
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.HeartBeatDialog
import app.voiceroom.dialog.RoomUserListDialog
import app.voiceroom.dialog.SeatMenuDialog
import app.voiceroom.dialog.VoiceRoomCountDownDialog
import app.voiceroom.dialog.VoiceRoomLoadingDialog
import app.prefs.UserManager
import app.prefs.AppSettings
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.diygift.DiyGiftDialog
import app.voiceroom.bgmusic.dialog.BgMusicDialog
import app.redpacket.dialog.SendRedPacketDialog
import world.publish.dialog.WorldMessageDialog
import app.voiceroom.seat.MenuEntry
import app.voiceroom.blind.dialog.OperatorModeBlindDialog
import app.voiceroom.pkend.PkModeDialog
import app.voiceroom.dialog.ShareDialog
import app.deeplink.DeepLinkRouter
import app.autoclear.AutoClearValues
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.trackDiamond as fetchStatusConfig
import app.common.ui.getAppString
import app.common.ui.showToast as showFragmentMessage
import app.common.ui.showToast as showFragmentToast
import app.common.ui.showToast
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.im.custom.command.ChatRoomRedPacketAttachment
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.StatusConfig
import cn.lannenia.peanut.bean.VRInfoUpdate
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomMoreAdapter
import app.deeplink.NavigationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import app.svga.args.RouteArgs

/**
 * 房间更多dialog
 */
class VoiceRoomSetDialog(
    private val combineInfo: VoiceRoomCombineInfo?,
    private val roomType: Int,
    private val redPacketLimit: Int
) : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {

    //是否在游戏模式中
    private fun isInGameMode(): Boolean {
        // A null, empty or "NORMAL" game_type means no game, and any other value counts as game
        // mode; for example "TURTLE" or "BLIND_DATE" returns true.
        return when (combineInfo?.voice_room?.game_type) {
            null, "", "NORMAL" -> {
                false
            }
            else -> {
                true
            }
        }
    }

    //是否是盲约房
    private fun isBlindDate(): Boolean {
        // The literal is on the left, so a null room or game_type gives false.
        return "BLIND_DATE" == combineInfo?.voice_room?.game_type
    }

    //当前选择的发图模式
    private var mCurrentSendType = 0
    //vr binding（viewbinding）
    private val mBinding by AutoClearValues.create { DialogVoiceRoomSetBinding.inflate(layoutInflater) }
    //支持的玩法列表
    private val mPlayItems = ArrayList<MenuEntry>()
    //常用列表
    private val mCommonUseItems = ArrayList<MenuEntry>()

    //更多item 的type id
    companion object {
        //进入聊天室设置页面
        private const val VOICE_ROOM_SETTING = "setting"
        // These type strings are what addItem stores in each MenuEntry and what onItemClick
        // matches on. An entry whose type matches none of them goes to the else branch and is
        // handed to DeepLinkRouter.
        private const val VOICE_ROOM_PLAY_ANIM = "play_anim"
        private const val VOICE_ROOM_SHARE = "share_room"
        private const val VOICE_ROOM_CLEAR_MESSAGE = "clear_message"
        private const val VOICE_ROOM_OFF_LINE = "offLine"
        private const val VOICE_ROOM_HEART = "heart"
        private const val VOICE_ROOM_COUNT_DOWN = "countdown"
        private const val VOICE_ROOM_MUSIC = "music"
        private const val VOICE_ROOM_SEND_PIC = "send_pic"
        private const val VOICE_ROOM_MANAGER = "manner"
        private const val VOICE_ROOM_AUDIO = "audio"
        private const val VOICE_ROOM_SEND_RED = "send_red"
        private const val VOICE_ROOM_WORLD_MSG = "world_message"
        private const val VOICE_ROOM_PK = "PK"
        private const val VOICE_ROOM_GAME = "game"
        private const val VOICE_ROOM_BLIND = "BLIND"
        private const val VOICE_ROOM_DIY_GIFT = "diy_gift"
        // Passed as the request code when openRoomEditor navigates for a result.
        private const val REQUEST_CODE_EDIT_ROOM = 1
    }

    /**
     * 展示设置列表
     */
    private fun initItems() {
        // Both methods only append to the field lists, so they must run before setupRecyclerViews
        // hands those lists to the adapters.
        addPlayItems()
        addMoreItems()
    }

    /**
     * 添加常用功能列表
     */
    private fun addMoreItems() {
        // roomType 1 or 2 adds the setting, manager, heart and countdown entries; any other value
        // leaves them out.
        if (roomType == 2 || roomType == 1) {
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_setting,
                R.string.txt_voice_room_setting,
                VOICE_ROOM_SETTING
            )
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_mannger,
                R.string.txt_room_manage_setting,
                VOICE_ROOM_MANAGER
            )
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_heart,
                R.string.txt_start_heart_num,
                VOICE_ROOM_HEART
            )
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_countdown,
                R.string.txt_start_count_down,
                VOICE_ROOM_COUNT_DOWN
            )
        }
        //房间免提
        addItem(
            mCommonUseItems,
            if (VoiceRoomManager.getInstance().isRoomAudioMuted()) R.drawable.icon_room_more_audio_off else R.drawable.icon_room_more_audio_on,
            R.string.txt_room_audio_off,
            VOICE_ROOM_AUDIO
        )

        // Clear-message and background-music entries use the same roomType 1 or 2 gate. The audio
        // entry above is added for every roomType, and its icon shows the mute state at the moment
        // the list is built.
        if (roomType == 2 || roomType == 1) {
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_clear_message,
                R.string.txt_clear_message,
                VOICE_ROOM_CLEAR_MESSAGE
            )
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_music,
                R.string.txt_bg_music,
                VOICE_ROOM_MUSIC
            )
        }

        // Send-picture is listed for every roomType; handleSendPic applies roomType again later,
        // when it chooses its path.
        addItem(
            mCommonUseItems,
            R.drawable.icon_room_more_pic,
            R.string.txt_send_photo,
            VOICE_ROOM_SEND_PIC
        )
        // 聊天室播放gif等动画开关
        addItem(
            mCommonUseItems,
            if (MainApplication.firstLaunch) R.drawable.icon_room_more_play_anim_on else R.drawable.icon_room_more_play_anim_off,
            R.string.txt_close_play_anim,
            VOICE_ROOM_PLAY_ANIM
        )
        //pk设置
        if (VoiceRoomManager.getInstance()
                .isPkEnabled() && (roomType == 2 || roomType == 1)
        ) {
            // PK and blind entries need both isPkEnabled() and roomType 1 or 2. The play-anim icon
            // above reads MainApplication.firstLaunch, the same flag togglePlayAnim flips.
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_pk,
                R.string.txt_mode_pk,
                VOICE_ROOM_PK
            )
            addItem(
                mCommonUseItems,
                R.drawable.icon_room_more_blind,
                R.string.txt_mode_blind,
                VOICE_ROOM_BLIND
            )
        }
        // Only roomType 2 gets the offline toggle, and its icon shows isOfflineMode at build time.
        if (roomType == 2) {
            addItem(
                mCommonUseItems,
                if (VoiceRoomManager.getInstance()
                        .isOfflineMode
                ) R.drawable.icon_room_more_offline_on else R.drawable.icon_room_more_offline_off,
                R.string.txt_mode_off_line,
                VOICE_ROOM_OFF_LINE
            )
        }
        //房间外分享
        addItem(
            mCommonUseItems,
            R.drawable.icon_room_more_share,
            R.string.share_room,
            VOICE_ROOM_SHARE
        )
        //房间更多曝光
        EventTracker.trackExposure(requireContext(), -617, 25)
    }

    /**
     * 添加支持的玩法列表
     */
    private fun addPlayItems() {
        // The three fixed play entries come first in this order, so they always lead the play
        // grid.
        addItem(
            mPlayItems,
            R.drawable.icon_room_more_send_red,
            R.string.txt_send_red,
            VOICE_ROOM_SEND_RED
        )
        addItem(
            mPlayItems,
            R.drawable.icon_room_more_small_speakers,
            R.string.txt_world_message,
            VOICE_ROOM_WORLD_MSG
        )
        addItem(
            mPlayItems,
            R.drawable.icon_room_diy_gift,
            R.string.txt_diy_gift,
            VOICE_ROOM_DIY_GIFT
        )
        // Ad entries come from the VoiceRoomManager singleton's roomBean, not from combineInfo.
        val roomBean = VoiceRoomManager.getInstance().roomBean
        // Comparing with true treats a null bean, a null list and an empty list the same way: no
        // ad entries.
        if (roomBean?.ad_activity_list?.isNotEmpty() == true) {

            // Ad entries are appended after the fixed ones in list order. They use a different
            // MenuEntry constructor from addItem, so they never get the new flag.
            roomBean.ad_activity_list!!.forEach { adBean ->
                mPlayItems.add(MenuEntry(adBean.urlPath, adBean.title, adBean.link))
            }
        }
    }

    /**
     * 初始化展示列表
     */
    private fun setupRecyclerViews() {
        // Each grid gets its own adapter from setupRecycler, but both report clicks to this
        // dialog's onItemClick.
        val playRv = mBinding.roomSetPlayListRv
        setupRecycler(playRv, mPlayItems)
        val moreRv = mBinding.roomSetMoreListRv
        setupRecycler(moreRv, mCommonUseItems)
    }

    /**
     * 展示房间盲盒模式
     */
    private fun showBlindModeDialog() {
        // Switching to blind mode is refused while the group heart rate is open, and the user sees
        // a toast instead.
        if (isHeartRateOpened()) {
            showFragmentToast(getString(R.string.toast_switch_blind_mode))
            return
        }
        OperatorModeBlindDialog().show(
            requireActivity().supportFragmentManager,
            OperatorModeBlindDialog::class.java.simpleName
        )
    }

    /**
     * 是否开启心动值
     */
    private fun isHeartRateOpened(): Boolean {
        // Stays false if any link in the chain is null; only opened == 1 counts as open, so for
        // example opened = 2 gives false.
        var heartOpened = false
        combineInfo?.voice_room_dynamic_data?.group_heart_rates?.let {
            heartOpened = it.opened == 1
        }
        return heartOpened
    }

    /**
     * 展示房间管理弹窗
     */
    private fun showRoomManageDialog() {
        // Any id missing from combineInfo is passed as 0.
        val roomManageCb = RoomUserListDialog(
            combineInfo?.live_record?.live_record_id ?: 0,
            combineInfo?.voice_room?.voice_room_id ?: 0,
            combineInfo?.chat_room?.chat_room_id ?: 0
        )
        // roomType is passed through as the user type, unchanged.
        roomManageCb.setUserType(roomType)
        roomManageCb.show(requireActivity().supportFragmentManager, roomManageCb.getDialogTag())
    }

    /**
     * 解除弹窗发送图片
     */
    private fun handleSendPic() {
        // Send type 0 with roomType 1 or 2 goes straight to the activity's unlock dialog with no
        // config fetch. Every other case asks fetchStatusConfig first; for example, type 1 always
        // fetches.
        if (mCurrentSendType == 0 && (roomType == 2 || roomType == 1)) {
            (ActivityManagerUtil.getInstance().getCurrentActivity() as? VoiceRoomActivity)?.handleUnlockDialog(
                mCurrentSendType
            )
        } else {
            // fetchStatusConfig is trackDiamond under an import alias; its callback decides
            // whether sending is allowed. Both paths run from a SeatMenuDialog option after
            // onItemClick has already dismissed this dialog. So the activity is taken from
            // ActivityManagerUtil, and the safe cast does nothing unless it is a
            // VoiceRoomActivity.
            fetchStatusConfig(mCurrentSendType, object : DataCallback<StatusConfig>() {
                override fun onSuccess(config: StatusConfig?) {
                    // Only send_pic == 1 lets the user through. A null config, or any other value,
                    // shows send_pic_toast instead, which is null when config is null.
                    if (config != null && config.send_pic == 1) {
                        (ActivityManagerUtil.getInstance()
                            .getCurrentActivity() as? VoiceRoomActivity)?.handleUnlockDialog(
                            mCurrentSendType
                        )
                    } else {
                        // Inside the anonymous callback, this is the callback, so the qualified
                        // receiver makes the toast extension run on the dialog.
                        this@VoiceRoomSetDialog.showFragmentToast(if (config != null) config.send_pic_toast else null)
                    }
                }

                override fun onFail() {
                    this@VoiceRoomSetDialog.showFragmentMessage(R.string.retry_later)
                }
            })
        }
    }

    /**
     * 展示房间分享dialog
     */
    private fun showShareDialog() {
        // Records the click before the share sheet opens.
        EventTracker.trackClick(requireContext(), -617, 25)
        val fragmentActivity = activity
        // With no attached activity, the click does nothing after tracking.
        if (fragmentActivity != null) {
            ShareDialog.show(fragmentActivity.supportFragmentManager)
        }
    }

    /**
     * 展示定制礼物dialog
     */
    private fun showGiftDialog() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Clears this user's new flag, so lists built later no longer mark the DIY gift entry
            // as new.
            AppSettings.clearNewFlag(UserManager.getUID())
            DiyGiftDialog.show(
                combineInfo?.chat_room?.chat_room_id,
                combineInfo?.live_record?.live_record_id,
                fragmentActivity.supportFragmentManager
            )
        }
    }

    /**
     * 展示世界消息dialog
     */
    private fun showWorldMessageDialog() {
        // context is passed as it is and may be null once detached.
        EventTracker.trackClick(context, -8, 25)
        WorldMessageDialog().show(
            requireActivity().supportFragmentManager,
            WorldMessageDialog::class.java.simpleName
        )
    }

    /**
     * 展示倒计时dialog
     */
    private fun showCountdownDialog() {
        val voiceRoomCountDownDialog = VoiceRoomCountDownDialog()
        voiceRoomCountDownDialog.show(
            requireActivity().supportFragmentManager,
            voiceRoomCountDownDialog.getDialogTag()
        )
    }

    /**
     * 展示开启心动值dialog
     */
    private fun showHeartDialog() {
        // Hands the whole combineInfo to HeartBeatDialog, which may be null.
        HeartBeatDialog.show(combineInfo, requireActivity().supportFragmentManager)
    }

    /**
     * 展示游戏dialog
     */
    private fun showGameDialog() {
        // Both the room and the live record are needed to build the update request; if either is
        // missing, the method returns silently.
        if (combineInfo?.voice_room == null || combineInfo.live_record == null) return
        val voiceRoom = combineInfo.voice_room!!
        val liveRecord = combineInfo.live_record
        // Game mode can only be switched in a NINE_SEAT room; other seat types get a tip.
        if (!TextUtils.equals(
                voiceRoom.seat_type,
                "NINE_SEAT"
            )
        ) {
            showFragmentMessage(R.string.game_switch_tip)
            return
        }
        val isInGameMode = isInGameMode()
        // The confirm dialog is built only while the activity is still valid.
        if (!StatusBarUtils.isActivityValid(activity)) return
        val baseDialog =
            CommonDialog(requireActivity()).setTitleText(getString(R.string.hint))
                .setMessageText(if (isInGameMode) getString(R.string.exit_game_mode_tip) else getString(
                    R.string.enter_game_mode_tip
                ))
                .setMessageLeftAligned(true).setListener(object : EmptyCallback() {
                    override fun onConfirmed() {
                        super.onConfirmed()
                        // Confirming asks for the opposite mode: "NORMAL" when in game mode,
                        // otherwise "TURTLE". Example: game_type "BLIND_DATE" counts as game mode,
                        // so the user is shown the exit tip and the request is "NORMAL".
                        val voiceRoomUpdateBean = VRInfoUpdate(
                            liveRecord.live_record_id,
                            voiceRoom.voice_room_id,
                            if (isInGameMode) "NORMAL" else {
                                "TURTLE"
                            }
                        )

                        // The update and the old mode travel to the loading dialog under the keys
                        // "object" and "type". bundleOf throws for value types a Bundle cannot
                        // hold.
                        val loadingDialog = bundleOf(
                            Pair(
                                "object",
                                voiceRoomUpdateBean
                            ),
                            Pair(
                                "type",
                                isInGameMode
                            )
                        )
                        // The loading dialog is shown on the current activity. isInGameMode was
                        // captured when this prompt was built, not when the user confirmed.
                        DialogManager.show(
                            ActivityManagerUtil.getInstance()
                                .getCurrentActivity() as? FragmentActivity,
                            VoiceRoomLoadingDialog::class.java,
                            loadingDialog
                        )
                    }
                })
        baseDialog.display()
    }

    private fun showOfflineDialog() {

        // The confirm label shows the action for the current state, close when offline mode is on
        // and open when it is off. The dialog has no cancel button, only a close button.
        val dialog = CommonDialog(requireActivity()).setTitleText(
            getAppString(R.string.txt_offline_mode)
        )
            .setMessageText(getAppString(R.string.hint_offline_on))
            .setConfirmText(
                if (VoiceRoomManager.getInstance().isOfflineMode
                ) getAppString(R.string.txt_offline_hint_close) else {
                    getAppString(
                        R.string.txt_offline_hint_open
                    )
                }
            )
            .setShowCancel(false)
            .setShowClose(true)
            .setListener(object : EmptyCallback() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    toggleOffline()
                }
            })
        dialog.display()
    }

    private fun toggleOffline() {
        // first is the value sent to the server and second is the new local state. Example: with
        // offline mode off, the pair is (1, true); on success the local flag becomes true and the
        // "open" toast is shown.
        val pair = if (VoiceRoomManager.getInstance().isOfflineMode) {
            Pair(0, false)
        } else {
            Pair(1, true)
        }
        VoiceRoomApi(context).setOfflineMode(
            pair.first,
            object : ApiCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    // The local flag changes only after the server call succeeds, so a failed call
                    // leaves the old state.
                    VoiceRoomManager.getInstance().setOfflineMode(pair.second)
                    showFragmentMessage(
                        if (pair.second) {
                            R.string.toast_offline_mode_open
                        } else {
                            R.string.toast_offline_mode_close
                        }
                    )
                }

                override fun onFail(e: ApiException?) {
                    super.onFail(e)
                }
            })


    }

    /**
     * 切换满屏礼物播放动画开关
     */
    private fun togglePlayAnim() {
        // Flips the flag that addMoreItems reads for the play-anim icon, then shows a toast for
        // the new value.
        MainApplication.firstLaunch = !MainApplication.firstLaunch
        showFragmentToast(getAppString(if (MainApplication.firstLaunch) R.string.toast_room_more_anim_on else R.string.toast_room_more_anim_off))
    }

    /**
     * 免提开关
     */
    private fun toggleAudio() {
        // first is the new mute state and second is its toast. Example: muted now gives (false,
        // audio-on text), so the room is unmuted.
        val pair = if (VoiceRoomManager.getInstance()
                .isRoomAudioMuted()
        ) Pair(
            false,
            getAppString(R.string.toast_room_more_audio_on)
        ) else Pair(
            true,
            getAppString(R.string.toast_room_more_audio_off)
        )
        VoiceRoomManager.getInstance().muteRoomAudio(pair.first, true)
        showFragmentToast(pair.second)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is created on first access through AutoClearValues.create, which inflates the
        // layout.
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lists must be filled before setupRecyclerViews creates the adapters from them.
        initItems()
        setupRecyclerViews()
    }

    /**
     * 设置列表
     *
     * @param recyclerView  RecyclerView对象
     * @param items 展示列表对象
     */
    private fun setupRecycler(recyclerView: RecyclerView, items: ArrayList<MenuEntry>) {
        // Spacing comes from createSpaceDivider, imported as createDividerDecoration.
        val decoration = createDividerDecoration(recyclerView.context, 20, false)
        recyclerView.addItemDecoration(decoration)
        val adapter = VoiceRoomMoreAdapter(items)
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter
        // Five columns with vertical scrolling turned off, so each grid does not scroll on its
        // own.
        recyclerView.layoutManager = object : GridLayoutManager(requireContext(), 5) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * Supplies the bottom animation style to BaseDialogFragment.
     */
    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }

    private fun showClearMessageDialog() {
        val clearMessageDialog = ClearMessageDialog()
        clearMessageDialog.show(
            requireActivity().supportFragmentManager,
            ClearMessageDialog::class.simpleName
        )
    }

    private fun showBgMusicDialog() {
        // Returns silently when VoiceRoomManager has no room bean.
        VoiceRoomManager.getInstance().roomBean ?: return
        // Background music needs the current user on a seat; otherwise a toast explains why.
        if (!VoiceRoomManager.getInstance().isMeOnSeat) {
            showFragmentToast(getString(R.string.toast_must_onseat_play_bgmusic))
            return
        }
        BgMusicDialog(roomType).show(
            requireActivity().supportFragmentManager,
            BgMusicDialog::class.java.name
        )
    }

    //设置PK dialog
    private fun showPkDialog() {
        // PK is refused in a blind-date room and reuses the blind-mode toast.
        if (isBlindDate()) {
            showFragmentToast(getString(R.string.toast_switch_blind_mode))
        } else {
            PkModeDialog()
                .show(
                    requireActivity().supportFragmentManager,
                    PkModeDialog::class.java.simpleName
                )
        }
    }

    //发送图片弹窗
    private fun showSendPicDialog() {
        val dialog = SeatMenuDialog()
        // Each option stores its send type in mCurrentSendType before calling handleSendPic: 0 for
        // an ordinary image, 1 for a private one. The field carries the choice into handleSendPic
        // and its async callback.
        dialog.addItem(getString(R.string.ordinary_image_text)) {
            mCurrentSendType = 0
            handleSendPic()
        }
        dialog.addItem(
            getString(R.string.privacy_image_view_text),
            R.drawable.icon_im_smz,
            View.OnClickListener {
                mCurrentSendType = 1
                handleSendPic()
            })
        dialog.setCancelButton(getString(R.string.cancel)) { dialog.dismiss() }
        dialog.show(requireActivity().supportFragmentManager, dialog.getDialogTag())
    }

    /**
     * Missing ids become 0L. The voice room object itself is passed as it is, null or not.
     */
    private fun openRoomEditor(roomInfo: VoiceRoomCombineInfo?) {
        val args = RouteArgs.voiceRoomArgs(
            roomInfo?.voice_room,
            roomInfo?.live_record?.live_record_id ?: 0L,
            roomInfo?.voice_room?.voice_room_id ?: 0L,
            true
        )
        // Navigation is skipped when the fragment has no activity.
        activity?.let { NavigationHelper.navigateForResult(it, "/chat/voice_room_open", args, REQUEST_CODE_EDIT_ROOM) }
    }

    //添加item
    private fun addItem(list: ArrayList<MenuEntry>, resId: Int, titleId: Int, type: String) {
        // The new flag is read again on each call, but only the DIY gift entry uses it: that entry
        // gets the four-argument MenuEntry with true when the flag is set.
        val isNew = AppSettings.isNewShown(UserManager.getUID())
        list.add(
            if (isNew && VOICE_ROOM_DIY_GIFT == type)
                MenuEntry(resId, getAppString(titleId), type, true)
            else
                MenuEntry(resId, getAppString(titleId), type)
        )
    }

    /**
     * 更多item点击事件
     *
     * @param adp      列表
     * @param view     被点击的view
     * @param position 被点击的item位置
     */
    override fun onItemClick(adp: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null adapter or null data gives a null info, so no branch runs but the dialog still
        // dismisses.
        val info = adp?.data?.get(position)
        if (info is MenuEntry) {
            when (info.type) {
                VOICE_ROOM_SETTING -> openRoomEditor(combineInfo)
                VOICE_ROOM_SEND_RED -> {
                    // A true result means sending was refused or impossible. The early return then
                    // skips dismiss, so the dialog stays open.
                    if (checkRedPacketAllowed(combineInfo)) return
                }
                VOICE_ROOM_DIY_GIFT -> showGiftDialog()
                VOICE_ROOM_MANAGER -> showRoomManageDialog()
                VOICE_ROOM_WORLD_MSG -> showWorldMessageDialog()
                VOICE_ROOM_HEART -> showHeartDialog()
                VOICE_ROOM_GAME -> showGameDialog()
                VOICE_ROOM_SEND_PIC -> showSendPicDialog()
                VOICE_ROOM_SHARE -> showShareDialog()
                VOICE_ROOM_OFF_LINE -> showOfflineDialog()
                VOICE_ROOM_PLAY_ANIM -> togglePlayAnim()
                VOICE_ROOM_PK -> showPkDialog()
                VOICE_ROOM_BLIND -> showBlindModeDialog()
                VOICE_ROOM_CLEAR_MESSAGE -> showClearMessageDialog()
                VOICE_ROOM_MUSIC -> showBgMusicDialog()
                VOICE_ROOM_AUDIO -> toggleAudio()
                VOICE_ROOM_COUNT_DOWN -> showCountdownDialog()
                else -> {
                    // Any type with no constant, such as an ad entry's, is handed to
                    // DeepLinkRouter with a null second argument.
                    DeepLinkRouter.handleLink(info.type, null)
                }
            }
        }
        // Every handled click closes the dialog, including the ones whose helpers showed only a
        // toast.
        dismiss()
    }

    /**
     * 发送红包成功后建一个ChatRoomRedPacketAttachment类型的消息给房间内成员
     *
     * @param redPacket 红包信息
     */
    private fun sendRedPacketAttachment(redPacket: RedPacketInfoBean) {
        // Copies the red packet's fields into the room attachment; the remaining two slots get
        // null and an empty string.
        val red = ChatRoomRedPacketAttachment(
            redPacket.end_time,
            redPacket.id,
            redPacket.start_time,
            redPacket.avatar,
            redPacket.nick_name,
            redPacket.t,
            redPacket.type, null, "", redPacket.uid
        )
        // The attachment is sent through the room manager, so other members see the red packet.
        VoiceRoomManager.getInstance().sendAttachment(red)
    }

    /**
     * 检查是否允许发送红包
     *
     * @param combineInfo cn.lannenia.peanut.bean.VoiceRoomCombineInfo
     */
    private fun checkRedPacketAllowed(combineInfo: VoiceRoomCombineInfo?): Boolean {
        // With no voice_room it returns true, so onItemClick returns early and the dialog stays
        // open, with no message shown.
        combineInfo?.voice_room ?: return true
        val mCurrentLevel = UserManager.getWealthLevel()
        // The wealth level must be at least 5: level 4 is refused with a hint, level 5 passes.
        if (mCurrentLevel < 5) {
            showToast(getString(R.string.send_red_packet_level_hint))
            return true
        }
        // redPacketLimit comes from the constructor; 20 or more is refused, while 19 still passes.
        if (redPacketLimit >= 20) {
            showToast(getString(R.string.voice_room_max_red_paccket_hint))
            return true
        }
        val voiceRoom = combineInfo.voice_room!!
        SendRedPacketDialog.show(
            voiceRoom.voice_room_id,
            voiceRoom.room_name ?: "",
            requireActivity().supportFragmentManager,
            object : SendRedPacketDialog.SendSuccessListener {
                // Fills in the sender's avatar, nickname and uid from UserManager before the room
                // attachment is built.
                override fun onSendSuccess(bean: RedPacketInfoBean) {
                    bean.avatar = UserManager.getAvatar()
                    bean.nick_name = UserManager.getNickName()
                    bean.uid = UserManager.getUID()
                    sendRedPacketAttachment(bean)
                }
            }
        )
        // false tells onItemClick to go on and dismiss this dialog, leaving the red-packet dialog
        // open.
        return false
    }
}
