/*
 * Holds the state of the single voice room the user is in and reacts to the RTC room's callbacks.
 * setRoomInfoAndBean stores the server's room bean, then either reuses the shared RTC room or
 * creates and joins it. The RoomCallback overrides then update roomBean, the seat volume maps and
 * the message lists, and forward changes to viewCallback; while no view is bound, messages wait in
 * pendingMessages. Seat actions go to the server through VoiceSeatApi and then publish the
 * resulting seat on the chat room queue. quitRoom, releaseRoomState and leaveRoomInternal tear the
 * room down, and releaseRoomInfo clears the shared fields.
 */
package app.voiceroom.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.event.CloseRoomEvent
import app.event.InviteSeatEvent
import app.prefs.UserManager
import app.user.UserPreferences
import app.util.AppUtil
import app.common.ui.ChannelUtils
import app.util.SingletonHolder
import app.common.JSONObjectBuilder
import app.voiceroom.ui.game.manager.GameManager
import base.ActivityManagerUtil
import base.CloneUtil
import base.Logger
import app.ui.PermissionUtil
import app.core.common.json.JsonUtils
import app.core.common.net.exception.ApiException
import app.util.reflect.RandomUtil
import cn.mgg.planet.R
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.bean.AtBean
import cn.lannenia.im.bean.ChatRoomMessageExtension
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMExtension
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.bean.blind.MaxHeartUserBean
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.bean.keep.CountDownBean
import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.im.bean.keep.EmoticonBean
import cn.lannenia.im.bean.keep.GiftTitle
import cn.lannenia.im.bean.keep.GroupHeartRatesBean
import cn.lannenia.im.bean.keep.HeartRateBean
import cn.lannenia.im.bean.keep.Heat
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.VoiceRoomDynamicData
import cn.lannenia.im.bean.keep.VoiceRoomInfoSetting
import cn.lannenia.im.bean.keep.VoiceRoomUserEnterOrLeaveBean
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.blind.ToggleBlindResultAttachment
import cn.lannenia.im.custom.command.ChatRoomBaseAttachment
import cn.lannenia.im.custom.command.ChatRoomClearMsgAttachment
import cn.lannenia.im.custom.command.ChatRoomCountdownAttachment
import cn.lannenia.im.custom.command.ChatRoomDynamicDataAttachment
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment
import cn.lannenia.im.custom.command.ChatRoomInfoSettingAttachment
import cn.lannenia.im.custom.command.ChatRoomLotteryAttachment
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.custom.command.ChatMelviTiaAttachment
import cn.lannenia.im.custom.command.ChatRoomRedPacketAttachment
import cn.lannenia.im.custom.command.CloseRoomAttach
import cn.lannenia.im.custom.command.GiftChatRoomClientAttachment
import cn.lannenia.im.custom.command.LocalVoiceRoomCollectAttachment
import cn.lannenia.im.custom.command.LocalVoiceRoomShareAttachment
import cn.lannenia.im.custom.command.RoomNobleUpgradeAttachment
import cn.lannenia.im.custom.command.WorldHeadSysAttachment
import cn.lannenia.im.voiceroom.model.ISeatOperation
import cn.lannenia.im.voiceroom.model.NERtcVoiceRoom
import cn.lannenia.im.voiceroom.model.NERtcVoiceRoomDef
import cn.lannenia.im.voiceroom.model.VoiceRoomInfo
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.im.voiceroom.model.impl.NERtcVoiceRoomImpl
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.HatTypeBean
import cn.lannenia.peanut.bean.PlayerSyncContentBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.bean.VoiceRoomEndBean
import cn.lannenia.peanut.bean.VoiceRoomSeatApplyBean
import cn.lannenia.peanut.bean.room.blind.SeatQueueBean
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import com.netease.neliveplayer.sdk.NELivePlayer
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import app.chat.ChatRoomManager
import app.chat.IMManager
import app.chat.MessageFilter
import im.audio.AudioDeviceControl
import app.chat.callback.InitCallback
import im.event.ContractCreateEvent
import im.live.player.LivePlayer
import im.live.player.LivePlayerFactory
import im.live.player.config.BufferStrategy
import im.live.player.config.PlayerConfig
import im.live.player.listener.PlayerStateListener
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import app.chat.callback.SimpleRequestCallback
import app.chat.room.NetInfo
import app.chat.room.NetStatus
import app.chat.room.RoomEventAdapter
import app.common.ui.showErrorToast
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import app.ui.listener.ResultListener
import app.voiceroom.dialog.EmptyCallback
import cn.lannenia.im.bean.QueueContent
import cn.lannenia.peanut.bean.VoiceSeatApproveWrapper
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.CommonDialog

/**
 * Runs action only after a successful response; a failure skips it and toasts the message.
 */
private class ActionStringCallbackB(
    roomId: Long, seatId: Long, uid: Long,
    val action: () -> Unit
) : ApiCallback<String>() {
    /**
     * super runs first so ApiCallback's own success handling comes before the action.
     */
    override fun onSuccess(t: String) {
        super.onSuccess(t)
        action()
    }
    override fun onFailure(e: ApiException) {
        super.onFailure(e)
        // The server message is preferred; net_error is shown only when it is null.
        showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
    }
}

/**
 * Leaves success to ApiCallback's default handling and only toasts the error on failure.
 */
private class SeatApplyToastCallback : ApiCallback<VoiceRoomSeatApplyBean>() {
    override fun onFailure(e: ApiException?) {
        super.onFailure(e)
        e.showErrorToast()
    }
}

/**
 * Action runs only on success; failure toasts the server message or net_error.
 */
private class ActionStringCallback(val action: () -> Unit) : ApiCallback<String>() {
    override fun onSuccess(t: String) {
        super.onSuccess(t)
        action()
    }

    override fun onFailure(e: ApiException) {
        super.onFailure(e)
        showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
    }
}

/**
 * Used by inviteUsers when approving users' seat applications.
 */
private class ApproveSeatCallback : ApiCallback<VoiceSeatApproveWrapper>() {
    override fun onSuccess(wrapper: VoiceSeatApproveWrapper?) {
        super.onSuccess(wrapper)
        // A successful approval can still carry err_message, which is toasted only when present.
        wrapper?.err_message?.let { showMessageToast(it) }
    }

    override fun onFailure(e: ApiException?) {
        super.onFailure(e)
        e.showErrorToast()
    }
}

/**
 * Implements both the room callback and the seat operation interface, so setRoomInfoAndBean can
 * pass this same instance twice to the RTC room's init.
 */
class VoiceRoomManager : NERtcVoiceRoomDef.RoomCallback, ISeatOperation {

    /**
     * One shared instance comes from SingletonHolder; instance, ins() and getInstance() all return
     * it.
     */
    companion object : SingletonHolder<VoiceRoomManager>(::VoiceRoomManager) {
        val instance: VoiceRoomManager
            get() = getInstance()

        fun ins() = getInstance()
    }

    /**
     * Latest leader of the ranks from dynamic data. While it is null, getTopRankUserOrFirst falls
     * back to the bean's first rank.
     */
    var topRankUser: BaseUser? = null
    /**
     * Server description of the current room. Null means no room, and most getters below then
     * return false, 0 or null.
     */
    var roomBean: VoiceRoomCombineInfo? = null
    /**
     * RTC-side room info. onSeatVolume does nothing while it is null; releaseRoomInfo clears it.
     */
    var roomInfo: VoiceRoomInfo? = null
    /**
     * The bound room screen. While it is null, added messages go to pendingMessages and a new seat
     * application sets pendingSeatApply.
     */
    var viewCallback: VoiceRoomView2? = null
    /**
     * Set by onMute. While it is true, setTemporaryMute leaves the record device alone in both
     * directions.
     */
    var micMuted = false
    /**
     * Changed only by muteRoomAudio with remember=true, so a temporary mute never overwrites the
     * user's own choice.
     */
    var roomAudioMuted = false
    /**
     * Highest dynamic-data version applied so far. onReceiveFilterMsg compares each push against
     * it field by field.
     */
    var lastDynamicVersion = 0L
    /**
     * Time of the last volume push to the view, in milliseconds. onSeatVolume allows one push per
     * second; 0 lets the first push through at once.
     */
    var lastVolumeUpdateTime: Long = 0
    /**
     * Remembers a seat application that arrived while no view was bound. consumePendingSeatApply
     * reads and clears it.
     */
    var pendingSeatApply = false
    /**
     * Created lazily by getSeatHelper from the current activity; resetState drops it.
     */
    var seatRequest: VoiceSeatApi? = null
    /**
     * Pull-stream player. It is started for users who are neither anchor nor manager, and stopped
     * when they take a seat or become a manager.
     */
    var liveStream: LivePlayer? = null
    /**
     * Shared RTC room. It is null before setRoomInfoAndBean and after destroyRtcRoom, so every
     * rtcRoom?. call is skipped then.
     */
    var rtcRoom: NERtcVoiceRoom? = null
    /**
     * Created by the first setRoomInfoAndBean and then reused with each new bean; the heartbeat
     * calls do nothing before that.
     */
    var heartbeat: RoomIdleMonitor? = null
    /**
     * Messages added while no view is bound. cleanMessages filters them, and releaseRoomInfo
     * empties them.
     */
    var pendingMessages: MutableList<IMessageWrapper> = ArrayList()
    /**
     * World messages, capped at 50 by addRecent.
     */
    var recentMessages: MutableList<IMessageWrapper> = ArrayList()
    /**
     * Starts at 1 until onOnlineUserCount reports the real count.
     */
    var onlineCount = 1
    /**
     * Last known volume per uid. updateSeat reads it to set the volume of a seat that just
     * changed.
     */
    val seatVolumes: MutableMap<Long, Int> = LinkedHashMap()
    /**
     * Uids whose volume appeared or crossed zero since the last push. onSeatVolume applies them
     * and then clears the map.
     */
    val pendingVolumes: MutableMap<Long, Int> = LinkedHashMap()
    var isChatEnabled = true
    /**
     * Reset to true by releaseRoomInfo and otherwise set only through setAllowEnterFlag.
     */
    var isAllowEnter = true

    /**
     * Resolved from the activity that is current at first use. If there is none then, lazy keeps
     * the null for the manager's lifetime.
     */
    val audioManager: AudioManager? by lazy {
        currentActivity?.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    // 100: collect tip, 200: share tip
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        // Both tips go through sendAttachment with send=false, so they are built locally and shown
        // through onReceiveMessage without reaching the chat room. Any other what is ignored, and
        // releaseRoomInfo removes every queued message.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            if (what != 100) {
                if (what == 200) {
                    sendAttachment(LocalVoiceRoomShareAttachment(), false)
                }
            } else {
                sendAttachment(LocalVoiceRoomCollectAttachment(), false)
            }
        }
    }

    /**
     * Created on first use and then shared by every player, so its frame count carries over from
     * one stream to the next.
     */
    val syncListener: SyncContentListener by lazy { SyncContentListener() }

    /**
     * Follows the route value from AudioDeviceControl. 0 turns the speaker on and starts the
     * stream, 1 turns it off and stops the stream, and any other value changes nothing.
     */
    val speakerObserver: Observer<Int> = Observer { integer ->
        if (integer == null || integer != 0) {
            if (integer == null || integer != 1) {
                val value = "" + integer
            } else {
                val manager = audioManager
                if (manager != null) {
                    manager.isSpeakerphoneOn = false
                }
                liveStream?.stop()
            }
        } else {
            val manager = audioManager
            if (manager != null) {
                manager.isSpeakerphoneOn = true
            }
            liveStream?.start()
        }
    }

    /**
     * One listener serves every player: startLiveStream binds it to the new player, and
     * stopLiveStream unbinds it and clears its mute.
     */
    val playerListener: PlayerStateListener = object : PlayerStateListener() {}

    val seatType: String?
        get() = roomBean?.voice_room?.seat_type

    /**
     * Falls back to the bean's first rank only while topRankUser is null. It returns null when
     * both are missing.
     */
    val getTopRankUserOrFirst: BaseUser?
        get() = if (topRankUser == null && !roomBean?.voice_room_dynamic_data?.ranks.isNullOrEmpty()) roomBean!!.voice_room_dynamic_data!!.ranks!![0] else topRankUser

    /**
     * 0 when no room is held; isCurrentRoom and the reporters treat it as an id like any other.
     */
    val voiceRoomId: Long
        get() = roomBean?.voice_room?.voice_room_id ?: 0L

    val worldHeadLines: WorldHeadLinesVoBean?
        get() = roomBean?.world_head_lines_vo

    /**
     * Returns the flag and clears it, so a stored application is reported to the view only once.
     */
    fun consumePendingSeatApply(): Boolean {
        val v = pendingSeatApply
        if (v) pendingSeatApply = false
        return v
    }

    /**
     * Does nothing if a player already exists or the bean has no rtmp pull URL. In that case no
     * route observer is registered either.
     */
    fun startLiveStream() {
        if (liveStream != null) {
            return
        }
        val rtmpUrl = roomBean?.live_record?.rtmp_pull_url ?: return

        // The route observer is registered together with the player. stopLiveStream removes it
        // only when a player exists, which keeps the two paired.
        AudioDeviceControl.getInstance().observeAudioRoute(speakerObserver, true)
        val liveOptions = PlayerConfig()
        liveOptions.hardwareDecode = false
        liveOptions.autoRetry = true
        liveOptions.autoStart = true
        liveOptions.bufferStrategy = BufferStrategy.FAST
        // syncContent is turned on so SyncContentListener receives the per-uid volume regions that
        // feed setVolumeOf.
        liveOptions.syncContent = true
        val player = LivePlayerFactory.create(MainApplication.getAppContext(), rtmpUrl, liveOptions)
        playerListener.setPlayer(player)
        player.setPlayerListener(playerListener, true)
        player.setSyncContentListener(syncListener, true)
        player.start()
        // The player is stored only after start, so liveStream stays null until setup completes.
        liveStream = player
    }

    val isAnchor: Boolean
        get() = roomBean?.isAnchor ?: false

    val isBlindMode: Boolean
        get() = roomBean?.blindMode() ?: false

    /**
     * Only close_screen equal to 1 counts; a missing room or value gives false.
     */
    val isCloseScreen: Boolean
        get() = roomBean?.voice_room?.close_screen == 1

    val isFiveSeatMode: Boolean
        get() = roomBean?.voice_room?.seat_type == "FIVE_SEAT"

    val isTurtleGame: Boolean
        get() = roomBean?.voice_room?.game_type == "TURTLE"

    /**
     * True only when gold_type equals "GOLD". TextUtils.equals also accepts a null type.
     */
    val isGoldGuard: Boolean
        get() {
            if (roomBean != null) {
                return TextUtils.equals(roomBean?.guard_status_vo?.gold_type, "GOLD")
            }
            return false
        }

    /**
     * 房间对象是否为空
     */
    fun hasRoom(): Boolean {
        return roomBean != null
    }

    /**
     * Null, not false, when there is no RTC room.
     */
    val isLocalAudioMute: Boolean?
        get() = rtcRoom?.isLocalAudioMute

    val isManager: Boolean
        get() = roomBean?.isManager ?: false

    val isNineSeat: Boolean
        get() = roomBean?.voice_room?.seat_type == "NINE_SEAT"

    /** PK (and the blind date beside it in the menu) pairs seats 1-8: the nine-seat layout. */
    fun isPkEnabled(): Boolean = isNineSeat

    val isNormalGame: Boolean
        get() = roomBean?.voice_room?.game_type == "NORMAL"

    /**
     * Only offline_mode equal to 1 counts; setOfflineMode writes that field.
     */
    val isOfflineMode: Boolean
        get() = roomBean != null && roomBean!!.live_record != null &&
                roomBean!!.live_record!!.offline_mode == 1

    /**
     * Only opened equal to 1 counts. Missing dynamic data leaves revert at 0, so the result is
     * false.
     */
    fun isHeartRateOpened(): Boolean {
        val mGroupHeartRates = roomBean?.voice_room_dynamic_data?.group_heart_rates
        var revert = 0
        if (mGroupHeartRates != null) {
            revert = mGroupHeartRates.opened
        }
        return revert == 1
    }

    val isSilverGuard: Boolean
        get() {
            if (roomBean != null) {
                return TextUtils.equals(roomBean?.guard_status_vo?.silver_type, "SILVER")
            }
            return false
        }

    val mySeat: VoiceRoomSeat?
        get() = if (rtcRoom == null) null else rtcRoom!!.mySeat

    /**
     * False when there is no RTC room, no own seat, or the seat is not on.
     */
    val isMeOnSeat: Boolean
        get() = mySeat?.isOn ?: false

    /**
     * Unbinds the view and the caches' listeners, drops the seat helper and empties the volume
     * maps. It keeps roomBean and the RTC room; releaseRoomInfo is the fuller reset.
     */
    fun resetState() {
        viewCallback = null
        seatRequest = null
        seatVolumes.clear()
        pendingVolumes.clear()
        lastVolumeUpdateTime = 0
        CountDownCache.clearListener()
        GiftTitleCache.clearCallback()
    }

    fun pauseLiveStream() {
        liveStream?.pause(true)
    }

    fun resumeLiveStream() {
        liveStream?.resume(true)
    }

    /**
     * 退出（销毁）音视频房间实例
     */
    fun destroyRtcRoom() {
        // rtcRoom is cleared before the shared instance is destroyed, so later rtcRoom?. calls are
        // skipped instead of reaching a destroyed room.
        rtcRoom = null
        NERtcVoiceRoom.destroySharedInstance()
        MusicPlayer.clear()
    }

    /**
     * Clears room-bound state but leaves rtcRoom and the channels alone. That is why quitRoom and
     * releaseRoomState pair it with leaving and destroying the RTC room.
     */
    fun releaseRoomInfo() {
        Logger.debug("VoiceRoomManager", "onReleaseVoiceRoomInfo")
        // Drops any queued collect or share tip, so none fires after the room is gone.
        handler.removeCallbacksAndMessages(null)
        if (heartbeat != null) {
            heartbeat!!.resetTimeouts()
        }
        roomInfo = null
        roomBean = null
        stopLiveStream()
        pendingMessages.clear()
        viewCallback?.onRoomEvent(3, null)
        lastVolumeUpdateTime = 0
        seatVolumes.clear()
        pendingVolumes.clear()
        topRankUser = null
        isAllowEnter = true
        roomAudioMuted = false
        micMuted = false
        HeartRateTracker.release()
        CountDownCache.clear()
        GiftTitleCache.clear()
    }

    /**
     * Asks for the opposite of the seat's self-mute flag: a seat muted by the user asks to unmute,
     * and an unmuted one asks to mute. The result is ignored.
     */
    fun muteOwnMic() {
        val tempSeat = mySeat
        if (tempSeat == null || rtcRoom == null) {
            return
        }
        // A seat muted in the room still gets the toast, but the request below is sent anyway.
        if (tempSeat.isMute) {
            AppUtil.showToastRes(R.string.state_mute)
        }
        val muteBySelf = tempSeat.isMuteBySelf
        val request = getSeatHelper()!!.buildMuteSeatBody(roomBean?.live_record?.live_record_id ?: 0L,
                UserManager.getUid(), !muteBySelf)
        getSeatHelper()!!.submitSeatApply(request, object : ApiCallback<VoiceRoomSeatApplyBean>() {})
    }

    /**
     * Forwards blind_progress and keys containing blind_seat_ to the view; other keys and a null
     * entry are ignored.
     */
    override fun dealQueueChange(item: Map.Entry<String, String>?) {
        if (item != null) {
            val key = item.key
            if (key != "blind_progress") {
                if (item.key.contains("blind_seat_")) {
                    viewCallback?.showEntry(item)
                }
            } else {
                viewCallback?.showEntry(item)
            }
        }
    }

    /**
     * Also works with no player: the shared listener is always unmuted and detached, and
     * liveStream always ends up null.
     */
    fun stopLiveStream() {
        playerListener.setMute(false)
        playerListener.setPlayer(null)
        liveStream?.let {
            AudioDeviceControl.getInstance().observeAudioRoute(speakerObserver, false)
            it.setPlayerListener(playerListener, false)
            it.setSyncContentListener(syncListener, false)
            it.stop()
        }
        liveStream = null
    }

    /**
     * The heartbeat calls do nothing until setRoomInfoAndBean has created the monitor.
     */
    fun pollHeartbeat() {
        if (heartbeat != null) {
            heartbeat!!.scheduleShortTimeout()
        }
    }

    fun stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat!!.cancelShortTimeout()
        }
    }

    /**
     * Resets the show count when the saved day of year differs. For example, saved 45 and today 46
     * sets the count to 0. The day is saved in both branches.
     */
    fun updateDailyLogin() {
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_YEAR]
        if (day != UserPreferences.getSavedDayOfYear()) {
            UserPreferences.setShowCount(0)
            UserPreferences.setSavedDayOfYear(day)
        } else {
            UserPreferences.setSavedDayOfYear(day)
        }
    }

    /**
     * Does nothing without a bean or a live record. true writes 1 and false writes 0, which
     * isOfflineMode reads back.
     */
    fun setOfflineMode(enterMode: Boolean) {
        if (roomBean == null) {
            return
        }
        if (roomBean!!.live_record != null) {
            roomBean!!.live_record!!.offline_mode = (if (enterMode) 1 else 0)
        }
    }

    val chatRoomId: Long
        get() = roomBean?.chat_room?.chat_room_id ?: 0L

    val currentActivity: Activity?
        get() = ActivityManagerUtil.getInstance().getCurrentActivity()

    fun getHatTypes(): ArrayList<HatTypeBean>? {
        return if (roomBean != null && roomBean!!.voice_room != null)
            roomBean!!.voice_room!!.hat_type_vo_list else null
    }

    /**
     * -1 when the bean or its group heart rates are missing; getMaxRightSeatIndex follows the same
     * rule.
     */
    fun getMaxLeftSeatIndex(): Int {
        if (roomBean != null
                && roomBean?.voice_room_dynamic_data?.group_heart_rates != null) {
            return roomBean?.voice_room_dynamic_data?.group_heart_rates!!.max_left_seat_index
        }
        return -1
    }

    val liveRecordId: Long
        get() = roomBean?.live_record?.live_record_id ?: 0L

    /**
     * Also called directly by VOICE_ROOM_PLAY_MUSIC to start a track on this device.
     */
    override fun onAudioMixingMessage(message: Message) {
        MusicPlayer.handleMusicMessage(message)
    }

    /**
     * 角色变化通知
     */
    override fun onChatRoomManagerAdd(nick: String?, uid: Long, accid: String?, avatar: String?) {
        // The user is added to manager_user_list only when no entry already has that uid, so
        // repeated notices keep a single entry. A null list adds nothing.
        val managerList = roomBean?.voice_room?.manager_user_list
        if (managerList != null) {
            val list = ArrayList<IMManagerInfo>()
            for (user in managerList) {
                if (user.uid == uid) {
                    list.add(user)
                }
            }
            if (list.isEmpty()) {
                val info = IMManagerInfo()
                info.avatar = avatar
                info.nick = nick
                info.uid = uid
                info.accid = accid
                roomBean?.voice_room?.manager_user_list?.add(info)
            }
        }

        // When the current user is the new manager, the role becomes MANAGER and, if setManager
        // returns true, the pull stream stops. This matches onEnterIMChatRoom, which starts the
        // stream only for non-managers.
        if (UserManager.getUid() == uid) {
            // 自己被设置为管理员
            roomBean?.role_type = "MANAGER"
            viewCallback?.showManagers(true, roomBean?.voice_room?.manager_user_list)
            if (rtcRoom?.setManager(true) == true) {
                stopLiveStream()
            }
        } else {
            // 其他用户变为管理员
            viewCallback?.showManagers(false, roomBean?.voice_room?.manager_user_list)
        }
    }

    /**
     * 角色变化通知
     */
    override fun onChatRoomManagerRemove(nick: String?, uid: Long, accid: String?, avatar: String?) {
        // Removes every entry with the uid. For the current user the role drops to AUDIENCE, and a
        // true from setManager(false) restarts the pull stream.
        roomBean?.voice_room?.manager_user_list?.removeAll { it.uid == uid }
        if (UserManager.getUid() == uid) {
            roomBean?.role_type = "AUDIENCE"
            viewCallback?.updateManagers(true, checkSeatPermission(), roomBean?.voice_room?.manager_user_list)
            if (rtcRoom?.setManager(false) == true) {
                startLiveStream()
            }
        } else {
            viewCallback?.updateManagers(false, checkSeatPermission(), roomBean?.voice_room?.manager_user_list)
        }
    }

    /**
     * A failed channel join is only reported. On success, an anchor who is creating the room calls
     * joinRoom to take seat 0, but only when an activity is current.
     */
    override fun onEnterChannelRoom(success: Boolean, code: Int) {
        if (!success) {
            RoomEventReporter.reportJoinChannelFail(roomBean?.voice_room?.voice_room_id ?: 0L,
                    roomBean?.live_record?.nim_media_room_name,
                    roomBean?.chat_room?.nim_chat_room_id, code)
            Logger.debug("VoiceRoomManager", "")
        } else {
            RoomEventReporter.reportJoinChannelSuccess(roomBean?.voice_room?.voice_room_id ?: 0L,
                    roomBean?.live_record?.nim_media_room_name,
                    roomBean?.chat_room?.nim_chat_room_id)
            if (roomBean != null && roomBean!!.isAnchor) {
                if (roomBean?.isCreate == true) {
                    val context = currentActivity
                    if (context != null) {
                        joinRoom(context)
                    }
                }
            }
        }
    }

    /**
     * Only after the IM room is joined does the user start the pull stream (non-anchor,
     * non-manager), tell the server about the entry and send the enter message. The server result
     * is ignored here.
     */
    override fun onEnterIMChatRoom(success: Boolean, code: Int) {
        if (success) {
            RoomEventReporter.reportJoinImSuccess(roomBean?.voice_room?.voice_room_id ?: 0L,
                    roomBean?.live_record?.nim_media_room_name,
                    roomBean?.chat_room?.nim_chat_room_id)
            if (!isAnchor && !isManager) {
                startLiveStream()
            }
            requestEnterOrLeaveRoom(true) { }
            // The enter message is skipped when the hide status is 1 or the user's mystery flag is
            // nonzero.
            if (UserManager.getHideStatus() != 1 && UserManager.getUserInfo().mystery == 0) {
                sendEnterMessage(roomBean?.chat_room?.nim_chat_room_id, viewCallback?.getCurrentUser())
            }
            viewCallback?.hideLoading()
        } else {
            RoomEventReporter.reportJoinImFail(roomBean?.voice_room?.voice_room_id ?: 0L,
                    roomBean?.live_record?.nim_media_room_name,
                    roomBean?.chat_room?.nim_chat_room_id, "im enter fail($code)")
            AppUtil.showToast("")
            viewCallback?.showEmptyState()
        }
    }

    /**
     * Taking a seat stops the pull stream; onLeaveSeat restarts it for users who are neither
     * anchor nor manager. The first flag is false when the seat is in the audio-closed, reason-10
     * state.
     */
    override fun onEnterSeat(seat: VoiceRoomSeat?, fromSelf: Boolean) {
        val notQueue = !getInstance().isReasonTenSeat(seat)
        viewCallback?.setFlags(notQueue, rtcRoom != null && rtcRoom!!.isLocalAudioMute)
        stopLiveStream()
    }

    /**
     * A null user posts nothing; otherwise the invite goes to EventBus subscribers.
     */
    override fun onInviteSeat(user: VoiceRoomUser?) {
        if (user != null) {
            EventBus.getDefault().post(InviteSeatEvent(user))
        }
    }

    /**
     * A null reason shows the default text. The leave uses isFloat=false and leaveRoom=true
     * through leaveRoomInternal.
     */
    override fun onKickOut(reason: String?) {
        AppUtil.showToast(reason ?: "你已被踢出房间")
        leaveRoomInternal(false, true)
    }

    /**
     * The view hears of the leave before the RTC room is destroyed.
     */
    override fun onLeaveChatRoom(success: Boolean) {
        viewCallback?.onLeaveChatRoom(success)
        destroyRtcRoom()
    }

    /**
     * Only reports: errCode 0 counts as success and any other value as failure.
     */
    override fun onLeaveRoom(errCode: Int) {
        val voiceRoomId = roomBean?.voice_room?.voice_room_id ?: 0L
        val mediaRoomName = roomBean?.live_record?.nim_media_room_name
        val chatRoomId = roomBean?.chat_room?.nim_chat_room_id
        if (errCode == 0) {
            RoomEventReporter.reportLeaveChannelSuccess(voiceRoomId, mediaRoomName, chatRoomId)
        } else {
            RoomEventReporter.reportLeaveChannelFail(voiceRoomId, mediaRoomName, chatRoomId, "leave channel fail(result)")
        }
    }

    /**
     * The flag passed to the view is false, and the audio mixing stops, because the user no longer
     * holds a seat.
     */
    override fun onLeaveSeat(seat: VoiceRoomSeat?, resetUI: Boolean) {
        viewCallback?.setFlags(false, rtcRoom != null && rtcRoom!!.isLocalAudioMute)
        rtcRoom?.stopAudioMixing()
        if (!isAnchor && !isManager) {
            startLiveStream()
        }
    }

    override fun onMessageRecall(id: String?) {
        viewCallback?.onMessageRecall(id ?: "")
    }

    /**
     * 自己在房间内被设为禁麦状态
     */
    override fun onMute(mute: Boolean) {
        micMuted = mute
    }

    override fun onMuteLocalAudio(mute: Boolean) {
        viewCallback?.onMuteLocalAudio(mute)
    }

    /**
     * The refresh flag is not used; the count is stored and shown either way.
     */
    override fun onOnlineUserCount(count: Int, refresh: Boolean) {
        onlineCount = count
        viewCallback?.showOnlineCount(count)
    }

    /**
     * Handles the commands that MessageFilter diverts from onReceiveMessage, dispatching on
     * msgType. A message without a command or a type is dropped, and unknown types do nothing.
     */
    override fun onReceiveFilterMsg(wrapper: IMessageWrapper?) {
        if (wrapper == null) {
            return
        }
        val command = CommandAttachmentUtil.getCommand(wrapper) ?: return
        val msgType = command.msgType ?: return
        when (msgType) {
            "VOICE_ROOM_TURTLE_MVP_MSG" -> {
            }
            "VOICE_ROOM_PLAY_MUSIC" -> {
                // Only anchors and managers act on it. The stop goes through sendAudioMixing to
                // the RTC room, and the play goes straight to MusicPlayer through
                // onAudioMixingMessage.
                val bean = command as? ChatMelviTiaAttachment
                if (bean != null && (isAnchor || isManager)) {
                    // stop the current music before playing the new one
                    val stopMusic = Message.obtain()
                    stopMusic.what = 4
                    sendAudioMixing(stopMusic)
                    val playMusic = Message.obtain()
                    playMusic.what = 3
                    playMusic.obj = bean.music_id
                    onAudioMixingMessage(playMusic)
                    viewCallback?.onCustomMessage(wrapper, command)
                }
            }
            "CLOSE_VOICE_ROOM" -> {
                // The room ends only through onRoomDismiss, which also checks that the live record
                // matches.
                onRoomDismiss(command as CloseRoomAttach)
            }
            "VOICE_ROOM_COUNT_DOWN_NEW" -> {
                command as ChatRoomCountdownAttachment
                // Starts the countdown in CountDownCache for the seats and seconds carried by the
                // command.
                CountDownCache.startCountDown(command.seat_infos, command.seconds)
            }
            "PRIVILEGE_UPGRADE_MSG" -> {
                val bean = command as? RoomNobleUpgradeAttachment
                bean?.let {
                    viewCallback?.showNobleUpgrade(bean.svg_url)
                }
            }
            "VOICE_ROOM_RED_PACKET" -> {
                val packetAttachment = command as? ChatRoomRedPacketAttachment
                packetAttachment?.let {
                    viewCallback?.onCustomMessage(wrapper, packetAttachment)
                }
            }
            "VOICE_ROOM_INFO_SETTING" -> {
                val bean = command as ChatRoomInfoSettingAttachment
                // The setting is written into roomBean before the view is shown it, so the view
                // reads updated room fields.
                updateRoomSetting(bean.voice_room_info)
                updateRoomInfoCallback(bean.voice_room_info)
            }
            "VOICE_ROOM_BLIND_DATE_PUBLISH_HEART" -> {
                if (command is ToggleBlindResultAttachment) {
                    // A missing pair list or max heart user is replaced with an empty default, so
                    // the view never gets null.
                    viewCallback?.showBlindList(command.pair_vo_list ?: ArrayList(), command.max_heart_user ?: MaxHeartUserBean("", ""))
                }
            }
            "VOICE_ROOM_AWAIT_MIKE_UPDATE" -> {
                if (!isAnchor && !isManager) {
                    Logger.info("VoiceRoomManager", "has new apply seat user is not manager or anchor")
                } else {
                    Logger.info("VoiceRoomManager", "has new apply seat")
                    // With no bound view, the red dot is stored in pendingSeatApply for
                    // consumePendingSeatApply to report later.
                    if (viewCallback == null)
                        pendingSeatApply = true
                    else
                        viewCallback?.showSeatApplyDot()
                }
            }
            "VOICE_ROOM_CLEAN_MESSAGE" -> {
                if (command is ChatRoomClearMsgAttachment) {
                    val cleanMessage = command.clean_message
                    if (cleanMessage != null) {
                        cleanMessages(cleanMessage)
                    }
                }
            }
            "VOICE_ROOM_DYNAMIC_DATA" -> {
                // Each field has its own version gate. Top three users need a newer version;
                // ranks, heart rates and heart-rate data accept an equal one; tip info, banners,
                // heat and gift titles apply at any version. For example, with lastDynamicVersion
                // 5, a push at 5 updates ranks but not the top three, and a push at 4 applies only
                // the ungated fields.
                command as ChatRoomDynamicDataAttachment
                val data = command.voice_room_dynamic_data
                if (data != null) {
                    if (data.version > lastDynamicVersion) {
                        if (data.top_three_users != null) {
                            updateTopThreeUsers(data.top_three_users)
                        }
                    }
                    if (data.version >= lastDynamicVersion) {
                        if (!data.ranks.isNullOrEmpty()) {
                            topRankChanged(data.ranks!![0])
                        }
                    }
                    if (data.tip_info != null) {
                        handleGiftMessage(wrapper, data.tip_info)
                    }
                    if (data.version >= lastDynamicVersion) {
                        if (data.group_heart_rates != null) {
                            handleHeartRates(data.group_heart_rates, data.heart_rate)
                            val punishment = data.group_heart_rates?.punishment ?: ""
                            handlePunishment(punishment)
                        }
                    }
                    if (data.version >= lastDynamicVersion) {
                        if (data.heart_rate != null) {
                            handleDynamicData(data)
                        }
                    }
                    if (data.dynamic_banner != null) {
                        if (!data.dynamic_banner.isNullOrEmpty()) {
                            updateDynamicBanner(data.dynamic_banner)
                        }
                    }
                    val hcm = data.hcm
                    if (hcm != null) {
                        handleHeat(hcm, wrapper.nickName as? String)
                    }
                    updateGiftTitles(data.me)
                    // The version only moves forward, so a late older push never lowers it.
                    if (data.version > lastDynamicVersion) {
                        lastDynamicVersion = data.version
                    }
                }
            }
        }
    }

    /**
     * History is trimmed by the bean's clean_message and its gifts are reordered only when both
     * are present. Otherwise it reaches the view as is, with null shown as empty.
     */
    override fun onReceiveHistoryMessage(history: MutableList<IMessageWrapper>?) {
        val cleanMessage = roomBean?.voice_room_dynamic_data?.clean_message
        if (cleanMessage != null && history != null) {
            cleanHistory(roomBean!!.voice_room_dynamic_data!!.clean_message!!, history)
            sortGiftMessages(history)
        }
        viewCallback?.showHistory(history ?: ArrayList())
    }

    override fun onReceiveHistoryWorldMessage(history: List<IMessageWrapper>?) {
        viewCallback?.showNewMessages(history ?: ArrayList())
    }

    /**
     * Each message passes the steps in order, and the first one that claims it ends the call:
     * undefined type, visible_uids, MessageFilter, the view's custom handling, then the list.
     */
    override fun onReceiveMessage(message: IMessageWrapper?) {
        if (message == null) {
            return
        }
        val commandAttachment = CommandAttachmentUtil.getCommandAttachment(message)
        val command = CommandAttachmentUtil.getCommand(commandAttachment)
        // A command of undefined type is logged and dropped without reaching the view.
        if (command != null && command.type == ChatConstant.MESSAGE_TYPE_UNDEF) {
            Logger.debug("VoiceRoomManager", command.toString())
            return
        }
        // A command with a visible_uids list is shown only to the uids in it; a null list means
        // everyone sees it.
        if (command is ChatRoomBaseAttachment) {
            val visibleUids = command.visible_uids
            if (visibleUids != null && !visibleUids.contains(UserManager.getUid())) {
                return
            }
        }
        // Filtered commands are handled by onReceiveFilterMsg and never enter the message list.
        if (MessageFilter.isCommandFiltered(MainApplication.getAppContext(), commandAttachment)) {
            onReceiveFilterMsg(message)
            return
        }
        if (command != null) {
            // The view handles commands first. If it returns true, the message counts as consumed
            // and is not added to the list.
            if (viewCallback != null && viewCallback!!.onCustomMessage(message, command)) {
                return
            }
        }
        // A multi tip carrying w also posts ContractCreateEvent with w, and is then still added to
        // the list.
        if (command is ChatRoomMultiTipAttachment) {
            if (command.w != null) {
                EventBus.getDefault().post(ContractCreateEvent(command.w!!, 1))
            }
        }
        addMessage(message)
    }

    /**
     * Only ChatRoomMessageWrapper instances with a non-blank world room type are kept. The rest
     * are dropped before the recent list and the view.
     */
    override fun onReceiveWorldMessage(message: IMessageWrapper?) {
        if (message == null) {
            return
        }
        val worldType = (message as? ChatRoomMessageWrapper)?.worldRoomType
        if (worldType.isNullOrBlank()) {
            return
        }
        addRecent(message)
        viewCallback?.onMessageSent(message)
    }

    /**
     * 关闭房间
     */
    override fun onRoomDismiss(attach: CloseRoomAttach?) {
        // Without an attachment the room is ended unconditionally with a toast. The mini entry
        // gets CloseRoomEvent if it is visible, and releaseRoomState(true) runs only while a room
        // is still held.
        if (attach == null) {
            if (VoiceRoomMiniEntryManager.getInstance().isVisible()) {
                EventBus.getDefault().post(CloseRoomEvent())
            }
            AppUtil.showToast("本场直播已结束")
            if (roomBean != null) {
                releaseRoomState(true)
            }
        } else {
            val liveRecordId = attach.live_record_id
            val liveRecord = roomBean?.live_record
            // With an attachment, only a close for the current live record ends anything; a stale
            // record id is ignored.
            if (liveRecord != null && liveRecordId == liveRecord.live_record_id) {
                // CloseRoomEvent is posted only when the mini entry is visible and no view is
                // bound to receive onRoomEnded.
                if (VoiceRoomMiniEntryManager.getInstance().isVisible() && viewCallback == null) {
                    EventBus.getDefault().post(CloseRoomEvent())
                }
                VoiceRoomMiniEntryManager.getInstance().hide(true)
                viewCallback?.onRoomEnded(roomBean?.voice_room?.room_bg_img ?: "",
                        VoiceRoomEndBean(
                                attach.cover_img,
                                attach.diamond_cnt,
                                attach.live_duration,
                                attach.participate_user_cnt, attach.room_name, ""))
                if (roomBean != null) {
                    releaseRoomState(false)
                }
            }
        }
    }

    override fun onSeatClosed() {
        viewCallback?.onSeatClosed()
    }

    override fun onSeatMuted(on: Boolean) {
        viewCallback?.onSeatMuted(on)
    }

    /**
     * The level argument is not used. Pending volumes are pushed to seats at most once per second:
     * after a push at time t, calls up to t+1000 ms return without pushing while pendingVolumes
     * keeps filling. With no room, RTC room, view or pending change, the call only logs.
     */
    override fun onSeatVolume(level: Int) {
        if (roomInfo != null && rtcRoom != null && viewCallback != null && pendingVolumes.isNotEmpty()) {
            val now = System.currentTimeMillis()
            if (now - lastVolumeUpdateTime > 1000) {
                lastVolumeUpdateTime = now
                val seats = rtcRoom?.seats!!
                for (seat in seats) {
                    // Only seats whose user id is above 0 are matched. volumeOf returns -1 for a
                    // uid with no pending change, which leaves that seat untouched.
                    if ((seat.user?.uid ?: 0L) > 0L) {
                        val volume = volumeOf(pendingVolumes, seat.user!!.uid)
                        if (volume >= 0) {
                            seat.volume = volume
                            viewCallback?.setSeatState(seat.index, seat.isOn)
                        }
                    }
                }
                pendingVolumes.clear()
            }
            return
        }
        Logger.debug(NERtcVoiceRoomImpl.TAG, "updateVolumes:voiceRoomInfo is null")
    }

    override fun onStartJoinChannel() {
        RoomEventReporter.reportJoinChannelStart(roomBean?.voice_room?.voice_room_id ?: 0L,
                roomBean?.live_record?.nim_media_room_name,
                roomBean?.chat_room?.nim_chat_room_id)
    }

    override fun onStartLeaveChannel() {
        RoomEventReporter.reportLeaveChannelStart(roomBean?.voice_room?.voice_room_id ?: 0L,
                roomBean?.live_record?.nim_media_room_name,
                roomBean?.chat_room?.nim_chat_room_id)
    }

    /**
     * Muting applies only when no disable type is set yet, so an existing restriction of another
     * type is kept. Unmuting clears the fields only when input.isMute is true.
     */
    override fun onTextMuted(mute: Boolean) {
        val input = roomBean?.chat_room?.input ?: return
        if (input.disable_type.isNullOrEmpty() and mute) {
            input.disable_type = "MUTE"
            input.placeholder_tip = "你已被禁言，无法发送消息"
            viewCallback?.showStatusText(input.placeholder_tip ?: "")
            return
        }
        if (!mute and input.isMute) {
            input.disable_type = ""
            input.disable_end_time = 0L
            input.placeholder_tip = ""
            viewCallback?.showStatusText("")
        }
    }

    override fun onUpdateSeat(seat: VoiceRoomSeat, previous: VoiceRoomSeat?, reason: Boolean) {
        updateSeat(seat, previous, reason)
    }

    override fun onUpdateSeats(seats: List<VoiceRoomSeat>?) {
        viewCallback?.onUpdateSeats(seats ?: emptyList())
        CountDownCache.retainSeatUsers(seats)
    }

    val onlineUserCount: Int
        get() = onlineCount

    /**
     * Returns null when none exists yet and no activity is current. Most callers dereference the
     * result with !!, so they rely on a room screen being open.
     */
    fun getSeatHelper(): VoiceSeatApi? {
        if (seatRequest == null) {
            val activity = currentActivity
            if (activity != null) {
                seatRequest = VoiceSeatApi(activity)
            }
        }
        return seatRequest
    }

    /**
     * Asks only when the permission is missing. A grant does nothing more, and a denial shows the
     * settings prompt from MicPermissionDialogCallback.
     */
    override fun requestAudioPermission() {
        val activity = currentActivity as? FragmentActivity
        if (activity != null && !PermissionUtil.hasAudioPermission(activity)) {
            PermissionUtil.request(activity, MicPermissionDialogCallback(activity), "android.permission.RECORD_AUDIO")
        }
    }

    /**
     * Snapshot of the signed-in user for the RTC room and the seat queue, with the role taken from
     * roomBean at call time.
     */
    fun buildLocalUser(): VoiceRoomUser {
        return VoiceRoomUser(UserManager.getUserInfo().uid,
                UserManager.getUserInfo().im_account?.accid,
                UserManager.getUserInfo().nick_name,
                UserManager.getUserInfo().avatar,
                UserManager.getUserInfo().sex, UserManager.getUserInfo().age, "", "",
                roomBean?.role_type ?: "", UserManager.getDressUp(), UserManager.getLevel(), UserManager.getNobleInfo(),
                UserManager.getMakeFriendsTags(), UserManager.getHobbyTags())
    }

    override fun setSeatVolume(uid: Long, level: Int) {
        setVolumeOf(uid, level)
    }

    /**
     * Allowed only while the daily show count is below 2, a count that updateDailyLogin resets
     * each day. A different last room always qualifies; the same room qualifies only at count 0.
     * For example, count 1 with the same room gives false, count 1 with another room gives true,
     * and count 2 gives false.
     */
    fun shouldRejoinRoom(): Boolean {
        val lastRoomId = UserPreferences.getLastRoomId()
        val showCount = UserPreferences.getShowCount()
        if (showCount < 2) {
            if (lastRoomId == voiceRoomId && showCount == 0) {
                return true
            }
            if (lastRoomId != voiceRoomId) {
                return true
            }
        }
        return false
    }

    fun getChatRoomNimId(): String = roomBean?.chat_room?.nim_chat_room_id ?: ""

    val punishment: String?
        get() {
        if (roomBean != null
                && roomBean?.voice_room_dynamic_data?.group_heart_rates != null) {
            return roomBean?.voice_room_dynamic_data?.group_heart_rates?.punishment
        }
        return null
    }

    fun getMaxRightSeatIndex(): Int {
        if (roomBean != null
                && roomBean!!.voice_room_dynamic_data?.group_heart_rates != null) {
            return roomBean!!.voice_room_dynamic_data?.group_heart_rates!!.max_right_seat_index
        }
        return -1
    }

    fun isRoomAudioMuted(): Boolean = roomAudioMuted

    /**
     * Moves the first unsent gift message of each time point behind its preceding messages.
     */
    fun sortGiftMessages(list: MutableList<IMessageWrapper>?) {
        // Each pass scans from start for the next gift whose time differs from the last moved
        // gift, removes it, and hands it to handleGiftMessage with its old position. That call
        // puts it back there, as per-target copies for a multi-target LUCKY gift, or leaves it out
        // while its series is still running. Gifts that share the previous gift's time are passed
        // over.
        if (list.isNullOrEmpty()) {
            return
        }
        var lastTime = 0L
        var start = 0
        while (start <= list.size - 1) {
            val size = list.size
            var position = start
            var scan = start
            var attachment: GiftChatRoomClientAttachment? = null
            while (true) {
                if (scan >= size) {
                    // -1 means no gift was found. position is left at the last index, so start
                    // moves past the end and the outer loop stops.
                    scan = -1
                    break
                }
                val wrapper = list[scan]
                attachment = CommandAttachmentUtil.getCommand(wrapper) as? GiftChatRoomClientAttachment
                position = scan
                if (attachment != null && lastTime != wrapper.messageTime) {
                    break
                }
                scan++
            }
            if (scan != -1) {
                val giftMessage = list.removeAt(position)
                lastTime = giftMessage.messageTime
                handleGiftMessage(giftMessage, attachment, list, position)
            }
            start = position + 1
        }
    }

    /**
     * Only lottery commands can be filtered. One is dropped when its platform mentions android,
     * its vest bag contains this channel or the fixed name, or the user's wealth level is below
     * min_wealth_level. For example, platform iOS, a blank vest bag and level 3 against a minimum
     * of 5 is filtered for the level alone.
     */
    fun isLotteryFiltered(wrapper: IMessageWrapper?): Boolean {
        val command = CommandAttachmentUtil.getCommand(wrapper)
        var filtered = false
        if (command is ChatRoomLotteryAttachment) {
            val platformMatched = if (!command.platform.isNullOrBlank()) {
                command.platform.lowercase().contains("android")
            } else {
                false
            }
            val vestMatched = if (!command.vest_bag.isNullOrBlank()) {
                val vestBag = command.vest_bag.lowercase()
                val channel = ChannelUtils.getChannel(MainApplication.getAppContext()).lowercase()
                vestBag.contains(channel) || vestBag.contains("planet".lowercase())
            } else {
                false
            }
            val levelTooLow = UserManager.getWealthLevel() < command.min_wealth_level
            if (platformMatched || vestMatched || levelTooLow) {
                filtered = true
            }
        }
        return filtered
    }

    /**
     * 刷新前 3 用户
     */
    fun updateTopThreeUsers(topThreeUsers: List<IMUserInfo>?) {
        // A null or empty list is ignored, so the bean and the view keep the previous top three.
        if (topThreeUsers != null && topThreeUsers.isNotEmpty()) {
            roomBean?.live_record?.top_three_users = topThreeUsers
            viewCallback?.showUsers(topThreeUsers)
        }
    }

    /**
     * Requests the first empty seat the RTC room reports. A missing room, no seat or a negative
     * index only toasts.
     */
    fun leaveRoomFlowForSeat(force: Boolean) {
        val seat = if (rtcRoom == null) null else rtcRoom!!.getFirstEmptySeat(force)
        if (seat != null && seat.index >= 0) {
            requestSeat(seat) { }
        } else {
            AppUtil.showToast("")
        }
    }

    fun setAllowEnterFlag(o: Boolean) {
        isAllowEnter = o
    }

    fun getSilverTypeUrl(): String? {
        return if (roomBean != null && roomBean!!.guard_status_vo != null) {
            roomBean!!.guard_status_vo!!.silver_type_url
        } else null
    }

    val seatList: List<VoiceRoomSeat>?
        get() = if (rtcRoom == null) null else rtcRoom!!.seats

    fun getGoldTypeUrl(): String? {
        return if (roomBean != null && roomBean!!.guard_status_vo != null) {
            roomBean!!.guard_status_vo!!.gold_type_url
        } else null
    }

    /**
     * No-op without an RTC room; otherwise the flag goes straight to muteRecordDevice.
     */
    fun muteRecord(mute: Boolean) {
        val room = rtcRoom
        if (room != null) {
            if (mute) {
                room.muteRecordDevice(true)
            } else {
                room.muteRecordDevice(false)
            }
        }
    }

    /**
     * Binding also hands the view to CountDownCache and GiftTitleCache, which resetState undoes.
     * The JvmName keeps this method from clashing with the viewCallback property setter on the
     * JVM.
     */
    @JvmName("bindViewCallback")
    fun setViewCallback(iViewVoiceRoomCallback: VoiceRoomView2) {
        viewCallback = iViewVoiceRoomCallback
        CountDownCache.setListener(iViewVoiceRoomCallback)
        GiftTitleCache.setCallback(iViewVoiceRoomCallback)
    }

    /**
     * At most 50 entries: adding the 51st first drops the oldest.
     */
    fun addRecent(message: IMessageWrapper) {
        if (recentMessages.size >= 50) {
            recentMessages.removeAt(0)
        }
        recentMessages.add(message)
    }

    /**
     * Exits IM and the RTC channel, tells the server about the leave and, for an anchor, stops the
     * record, all before destroyRtcRoom and releaseRoomInfo. The server calls read roomBean while
     * it is still set. The exits run only on NERtcVoiceRoomImpl.
     */
    fun quitRoom() {
        if (roomBean != null) {
            val impl = rtcRoom as? NERtcVoiceRoomImpl
            impl?.exitChatRoom()
            impl?.exitRTCChannel()
            // The leave result is ignored; teardown below does not wait for the server.
            requestEnterOrLeaveRoom(false) { }
            if (roomBean != null && roomBean!!.isAnchor) {
                VoiceRoomApi().stopRoomRecord(roomBean?.live_record?.live_record_id,
                        roomBean?.voice_room?.voice_room_id, object : ApiCallback<String>() {})
            }
            destroyRtcRoom()
            releaseRoomInfo()
        }
    }

    /**
     * The seat's volume is seeded from seatVolumes, or 0 for an unknown user. When isSeatFull is
     * false, countdowns are checked against the current seat list.
     */
    fun updateSeat(seat: VoiceRoomSeat, previous: VoiceRoomSeat?, isSeatFull: Boolean) {
        if (seat.user != null) {
            seat.volume = seatVolumes[seat.user!!.uid] ?: 0
        }
        viewCallback?.onSeatChanged(seat, previous, isSeatFull)

        if (!isSeatFull) {
            CountDownCache.retainSeatUsers(seatList)
        }
    }

    /**
     * The mute is not remembered (remember=false), and anything the user or the room had already
     * muted stays as it is. Unmuting returns the mic to the seat's own local-mute state.
     */
    fun setTemporaryMute(mute: Boolean) {
        if (mute) {
            if (!roomAudioMuted) {
                muteRoomAudio(true, false)
            }
            if (isMeOnSeat && !micMuted) {
                muteRecord(true)
            }
        } else {
            if (!roomAudioMuted) {
                muteRoomAudio(false, false)
            }
            if (!micMuted) {
                muteRecord(mySeat?.isMuteLocal == true)
            }
        }
    }

    /**
     * Merges the new entries into the bean's map, creating the map if it is missing. The view
     * receives only the entries from this update.
     */
    fun updateDynamicBanner(dynamicBanner: Map<String, DynamicBannerBean?>?) {
        if (dynamicBanner != null) {
            if (roomBean?.voice_room_dynamic_data?.dynamic_banner == null) {
                roomBean?.voice_room_dynamic_data?.dynamic_banner = LinkedHashMap()
            }
            for (entry in dynamicBanner.entries) {
                roomBean?.voice_room_dynamic_data?.dynamic_banner?.put(entry.key, entry.value)
            }
            viewCallback?.showDynamicBanners(dynamicBanner)
        }
    }

    /**
     * Queues a uid for the view only when its volume first appears or crosses zero. For example, 0
     * to 35 and 35 to 0 are queued but 35 to 60 is not, while seatVolumes always stores the new
     * level. Ignored without an RTC room or a view.
     */
    fun setVolumeOf(uid: Long, level: Int) {
        if (rtcRoom != null && viewCallback != null) {
            val oldValue = seatVolumes[uid]
            if (oldValue == null || (level == 0) && oldValue != 0
                    || (level != 0) && oldValue == 0) {
                pendingVolumes[uid] = level
            }
            seatVolumes[uid] = level
        }
    }

    fun updateGiftTitles(titles: List<GiftTitle>?) {
        GiftTitleCache.scheduleGiftTitles(titles)
    }

    /**
     * Returns the first seat whose user has the uid, or null when no RTC room exists.
     */
    fun findSeatByUid(uid: Long): VoiceRoomSeat? {
        val seats = seatList
        if (seats != null) {
            for (seat in seats) {
                val user = seat.user
                if (user != null && user.uid == uid) {
                    return seat
                }
            }
        }
        return null
    }

    /**
     * Room info is released before the RTC room is left and destroyed, and the mini entry is
     * hidden last.
     */
    fun releaseRoomState(toEnd: Boolean) {
        releaseRoomInfo()
        leaveRtcRoom(toEnd, true)
        destroyRtcRoom()
        VoiceRoomMiniEntryManager.getInstance().hide(true)
    }

    fun clearWorldHeadLines() {
        roomBean?.world_head_lines_vo = null
    }

    /**
     * Stops the record on the server first. Leaving and destroying run on success and on error
     * alike, so the anchor always leaves.
     */
    fun anchorLeaveRoom(toEnd: Boolean, leaveRoom: Boolean) {
        val info = roomBean
        if (info != null) {
            VoiceRoomApi().stopRoomRecord(info.live_record?.live_record_id,
                    info.voice_room?.voice_room_id, object : ApiCallback<String>() {
                override fun onSuccess(result: String?) {
                    super.onSuccess(result)
                    leaveRtcRoom(toEnd, leaveRoom)
                    // leaveRtcRoom reads roomBean, which leaveRoomInternal may already have
                    // cleared, so the world room is also exited with the id from the captured
                    // info.
                    rtcRoom?.exitWorldChatRoom(info.world_chat_room?.nim_chat_room_id ?: 0L)
                    destroyRtcRoom()
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    leaveRtcRoom(toEnd, leaveRoom)
                    rtcRoom?.exitWorldChatRoom(info.world_chat_room?.nim_chat_room_id ?: 0L)
                    destroyRtcRoom()
                }
            })
        }
    }

    /**
     * 消息清理
     */
    fun cleanMessages(cleanBean: Map<String, Long>) {
        // Only pending messages are filtered here; with none pending, the view is not cleared
        // either.
        if (pendingMessages.isEmpty()) {
            return
        }
        cleanHistory(cleanBean, pendingMessages)
        viewCallback?.clearMessages()
    }

    /**
     * remember=true also records the state in roomAudioMuted. The RTC room, the stream, the view
     * and the player listener are all updated either way.
     */
    fun muteRoomAudio(mute: Boolean, remember: Boolean) {
        if (remember) {
            roomAudioMuted = mute
        }
        rtcRoom?.muteRoomAudio(mute)
        liveStream?.setMute(mute)
        viewCallback?.onAudioStateChanged(mute)
        playerListener.setMute(mute)
    }

    /**
     * Each key sets a time cutoff: ALL removes any older message, CHAT older non-custom ones, and
     * GIFT older gift commands. Unknown keys do nothing. For example, {CHAT: 1000} removes a text
     * at 900 but keeps a gift at 900 and a text at 1000.
     */
    fun cleanHistory(cleanBean: Map<String, Long>, messages: MutableList<IMessageWrapper>) {
        for (entry in cleanBean.entries) {
            when (entry.key) {
                "ALL" -> {
                    val iterator = messages.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().messageTime < entry.value) {
                            iterator.remove()
                        }
                    }
                }
                "CHAT" -> {
                    val iterator = messages.iterator()
                    while (iterator.hasNext()) {
                        val wrapper = iterator.next()
                        if (wrapper.messageTime < entry.value &&
                                wrapper.messageType != MsgTypeEnum.custom.value) {
                            iterator.remove()
                        }
                    }
                }
                "GIFT" -> {
                    val iterator = messages.iterator()
                    while (iterator.hasNext()) {
                        val wrapper = iterator.next()
                        if (wrapper.messageTime < entry.value &&
                                CommandAttachmentUtil.getCommand(wrapper) is GiftChatRoomClientAttachment) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the user's own seat is audio-closed with reason 10, the same test that
     * isReasonTenSeat applies to any seat.
     */
    val isSeatReasonTen: Boolean
        get() {
            val seat = mySeat
            return if (seat != null && seat.status == VoiceRoomSeat.STATUS_AUDIO_CLOSED) {
                val temp = mySeat
                temp != null && temp.reason == 10
            } else {
                false
            }
        }

    /**
     * Goes through leaveSeat and ignores the result.
     */
    fun kickSeatUser(seat: VoiceRoomSeat) {
        leaveSeat(seat) { }
    }

    /**
     * Asks for the opposite of the seat's current mute. The toast reflects that value, and a seat
     * without a user sends nothing.
     */
    fun muteOtherSeatUser(seat: VoiceRoomSeat) {
        val isMute = !seat.isMute
        val user = seat.user ?: return
        val request = getSeatHelper()!!.buildMuteSeatBody(roomBean?.live_record?.live_record_id ?: 0L,
                user.uid, isMute)
        getSeatHelper()!!.submitSeatApply(request, object : ApiCallback<VoiceRoomSeatApplyBean>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                AppUtil.showErrorToast(e)
            }

            override fun onSuccess(result: VoiceRoomSeatApplyBean?) {
                super.onSuccess(result)
                AppUtil.showToastResWithGravity(if (isMute) R.string.mute_other_success
                else R.string.un_mute_other_success, Gravity.CENTER)
            }
        })
    }

    fun addWorldMessage(message: IMessageWrapper) {
        addRecent(message)
        viewCallback?.onMessageSent(message)
    }

    /**
     * 房间设置修改
     */
    fun updateRoomInfo(roomSetting: VoiceRoomInfoSetting?) {
        // The setting is broadcast only when it is for the current room. sendAttachment also feeds
        // it to onReceiveMessage on this device.
        if (roomSetting == null) {
            return
        }
        val voiceRoom = roomBean?.voice_room
        if (voiceRoom != null && voiceRoom.voice_room_id == roomSetting.voice_room_id) {
            sendAttachment(ChatRoomInfoSettingAttachment(roomSetting))
        }
    }

    /**
     * Already seated users are stopped by checkSeatPermission(true). In a room without free
     * seating, ordinary users send no request: the given seat, or the first empty one, goes to
     * callback. Otherwise a null seat takes the first-empty flow and a given seat is requested
     * directly.
     */
    fun applySeat(seat: VoiceRoomSeat?, force: Boolean, callback: (VoiceRoomSeat) -> Unit) {
        if (checkSeatPermission(true)) {
            if (roomBean?.voice_room?.isSeatFreedom != true && !isAnchor && !isManager) {
                val target = seat ?: rtcRoom?.getFirstEmptySeat(force)
                if (target != null) {
                    callback(target)
                }
                return
            }
            if (seat == null) {
                leaveRoomFlowForSeat(force)
            } else {
                requestSeat(seat) { }
            }
        }
    }

    fun refreshSeatUser(uid: Long) {
        if (currentActivity != null) {
            getSeatHelper()!!.loadLiveRecordInfo(liveRecordId, object : ApiCallback<String?>() {})
        }
    }

    /**
     * Failures are silent, and the callback runs only with a non-null list.
     */
    fun fetchQueue(callback: (List<VoiceRoomSeat>) -> Unit) {
        rtcRoom?.fetchQueue(object : RequestCallback<List<VoiceRoomSeat>> {
            override fun onSuccess(param: List<VoiceRoomSeat>?) {
                if (param != null) {
                    callback(param)
                }
            }

            override fun onFailed(code: Int) {}

            override fun onException(exception: Throwable?) {}
        })
    }

    fun fetchMembersGuestList(index: Int, callback: RequestCallback<List<VoiceSeatWaitUser>>) {
        rtcRoom?.fetchMembersGuestList(index, callback)
    }

    fun sendQueueUpdateList(map: Map<String, String>) {
        rtcRoom?.sendQueueUpdateList(map, object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {}

            override fun onFailed(code: Int) {}

            override fun onException(exception: Throwable?) {}
        })
    }

    /**
     * simple=true carries only uid, accid, nick, avatar and sex. The full form adds age, role,
     * dress-up, level, noble info and tags.
     */
    fun buildImExtension(simple: Boolean): IMExtension {
        val user: VoiceRoomUser = if (simple) {
            VoiceRoomUser(UserManager.getUid(), UserManager.getAccid(), UserManager.getNickName(),
                    UserManager.getAvatar(), UserManager.getSex())
        } else {
            VoiceRoomUser(UserManager.getUid(), UserManager.getAccid(), UserManager.getNickName(),
                    UserManager.getAvatar(), UserManager.getSex(), UserManager.getAge(), "", "",
                    roomBean?.role_type ?: "", UserManager.getDressUp(), UserManager.getLevel(),
                    UserManager.getNobleInfo(), UserManager.getMakeFriendsTags(), UserManager.getHobbyTags())
        }
        return IMExtension(user, simple)
    }

    fun setSilverType(silverType: String) {
        roomBean?.guard_status_vo?.silver_type = silverType
    }

    fun updateRoomSetting(info: VoiceRoomInfoSetting?) {
        // Copies every listed field from the setting, so a field that is null in the setting
        // becomes null in the room. Without a room, nothing happens.
        val roomInfo = roomBean?.voice_room ?: return
        roomInfo.room_name = info!!.room_name
        roomInfo.room_bg_img = info.room_bg_img
        roomInfo.dynamic_bg_img = info.dynamic_bg_img
        roomInfo.room_announcement = info.room_announcement
        roomInfo.welcome_msg = info.welcome_msg
        roomInfo.serving_type = info.serving_type
        roomInfo.authority_type = info.authority_type
        roomInfo.password = info.password
        roomInfo.topic = info.topic
        roomInfo.game_type = info.game_type
        roomInfo.voice_room_dynamic_data = info.voice_room_dynamic_data
        roomInfo.close_screen = info.close_screen
    }

    /**
     * Without messages, the wrapper is deep-copied, given the processed attachment, shown to the
     * view at once and then also added to the list. With messages, as in sortGiftMessages, nothing
     * is shown and the message is put back at index. A gift whose series is still running stops
     * after the live display. A LUCKY gift with more than one target becomes one copy per target.
     */
    fun handleGiftMessage(wrapper: IMessageWrapper, attachment: GiftChatRoomClientAttachment?,
                          messages: MutableList<IMessageWrapper>? = null, index: Int = -1) {
        if (attachment == null) {
            return
        }
        // The level animation URL is kept aside because processGift may replace the gift; it is
        // restored only when it was not empty.
        val animationUrl: String? = attachment.gift?.level_animation_url
        attachment.gift = AppUtil.processGift(attachment.gift)
        if (!attachment.target_user.isNullOrEmpty()) {
            for (item in attachment.target_user) {
                if (!item.gifts.isNullOrEmpty()) {
                    for (i in item.gifts.indices) {
                        item.gifts[i] = AppUtil.processGift(item.gifts[i])
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(animationUrl)) {
            attachment.gift?.level_animation_url = animationUrl
        }
        // A deep copy is taken only for live messages, so the caller's wrapper is not changed. A
        // null copy skips everything below.
        val lastMessage = if (messages == null) CloneUtil.deepCopy(wrapper) else wrapper
        lastMessage?.let { msg ->
            // only messages without a list are shown as they arrive
            if (messages == null) {
                CommandAttachmentUtil.getCommandAttachment(msg)?.data = attachment
                viewCallback?.onCustomMessage(msg, attachment)
            }
            if (!attachment.seriesSendId.isNullOrEmpty() && !attachment.seriesStop) {
                return
            }
            if (TextUtils.equals(attachment.gift.type, "LUCKY")) {
                if ((attachment.target_user?.size ?: 0) > 1) {
                    val msgs = ArrayList<IMessageWrapper>()
                    for (user in attachment.target_user) {
                        val clone = CloneUtil.deepCopy(msg)
                        if (clone != null) {
                            val cloneAttachment = CommandAttachmentUtil.getCommandAttachment(clone)?.data as? GiftChatRoomClientAttachment
                            val targets = cloneAttachment?.target_user
                            targets?.clear()
                            targets?.add(user)
                            msgs.add(clone)
                        }
                    }
                    if (msgs.isNotEmpty()) {
                        // With a list but index -1, the copies fall through to addMessages like a
                        // live message.
                        if (messages != null && index != -1) {
                            messages.addAll(index, msgs)
                            return
                        }
                        addMessages(msgs)
                    }
                    return
                }
            }
            if (messages != null && index != -1) {
                messages.add(index, msg)
            } else {
                addMessage(msg)
            }
        }
    }

    fun startHeartbeat() {
        if (heartbeat != null) {
            heartbeat!!.scheduleLongTimeout()
        }
    }

    /**
     * 是否为当前房间
     */
    fun isCurrentRoom(voiceRoomId: Long): Boolean {
        // False whenever no room or voice_room is held, whatever id is passed.
        return roomBean != null && roomBean!!.voice_room != null && voiceRoomId == roomBean!!.voice_room!!.voice_room_id
    }

    fun sendQueueUpdate(key: String, value: String) {
        rtcRoom?.sendQueueUpdate(key, value, object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {}

            override fun onFailed(code: Int) {}

            override fun onException(exception: Throwable?) {}
        })
    }

    fun setGoldType(goldType: String) {
        roomBean?.guard_status_vo?.gold_type = goldType
    }

    fun updateHeartRates(groupHeartRates: GroupHeartRatesBean?, heartRate: HeartRateBean?) {
        roomBean?.voice_room_dynamic_data?.group_heart_rates = groupHeartRates
        roomBean?.voice_room_dynamic_data?.heart_rate = heartRate
    }

    fun addRedPacket(packet: RedPacketInfoBean) {
        roomBean?.red_packets?.add(packet)
    }

    /**
     * Marks the message with the index of any @ entry whose uid string equals the current user; if
     * several match, the last one wins. A uid that is not a number is caught and logged. Lottery
     * messages filtered by isLotteryFiltered are dropped, and the rest go to the view or to
     * pendingMessages.
     */
    fun addMessage(message: IMessageWrapper) {
        if (message is ChatRoomMessageWrapper) {
            if (!message.atList.isNullOrEmpty()) {
                message.atList!!.forEachIndexed { index, item ->
                    val uid = (item as Map<*, *>)["uid"]
                    try {
                        if (uid is String && uid.toLong() == UserManager.getUid()) {
                            message.setAtSelfIndex(index)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        if (isLotteryFiltered(message)) {
            return
        }
        if (viewCallback != null) {
            viewCallback!!.addMessage(message)
        } else {
            pendingMessages.add(message)
        }
    }

    /**
     * Unlike addMessage, there is no @ marking or lottery filtering here.
     */
    fun addMessages(messages: List<IMessageWrapper>) {
        if (viewCallback != null) {
            viewCallback!!.appendMessages(messages.toMutableList())
        } else {
            pendingMessages.addAll(messages)
        }
    }

    fun updateRoomInfoCallback(roomSetting: VoiceRoomInfoSetting?) {
        if (roomSetting != null) {
            viewCallback?.showRoomSetting(roomSetting)
        }
    }

    /**
     * 刷新动态数据
     */
    fun handleDynamicData(dynamicData: VoiceRoomDynamicData?) {
        // Copies version, heart rate and group heart rates into the bean; null values in the data
        // overwrite the bean's too.
        if (dynamicData == null) {
            return
        }
        val heartRate = dynamicData.heart_rate
        if (heartRate != null) {
            HeartRateTracker.updateHeartRate(heartRate)
        }
        val voiceRoomDynamicData = roomBean?.voice_room_dynamic_data
        if (voiceRoomDynamicData != null) {
            voiceRoomDynamicData.version = dynamicData.version
            voiceRoomDynamicData.heart_rate = dynamicData.heart_rate
            voiceRoomDynamicData.group_heart_rates = dynamicData.group_heart_rates
        }
        viewCallback?.refreshView()
    }

    /**
     * 榜单第一变化
     */
    fun topRankChanged(baseUser: BaseUser?) {
        // A null user keeps the previous leader and leaves the view unchanged.
        if (baseUser == null) {
            return
        }
        topRankUser = baseUser
        viewCallback?.onUserInfoLoaded(baseUser)
    }

    /**
     * 惩罚
     */
    fun handlePunishment(punishment: String) {
        // Shown only while isHeartRateOpened returns true.
        if (isHeartRateOpened()) {
            viewCallback?.showPrompt(punishment)
        }
    }

    /**
     * 心动值
     */
    fun handleHeartRates(groupHeartRatesBean: GroupHeartRatesBean?, mineHeartRateBean: HeartRateBean?) {
        // The view gets the group rates only when opened is 0, but the bean stores them either way
        // and the room state is refreshed.
        if (groupHeartRatesBean != null && groupHeartRatesBean.opened == 0) {
            viewCallback?.showHeartRates(groupHeartRatesBean)
        }
        getInstance().updateHeartRates(groupHeartRatesBean, mineHeartRateBean)
        viewCallback?.onRoomStateChanged()
    }

    /**
     * 热度变化
     */
    fun handleHeat(heat: Heat, nickName: String?) {
        // Stores the heat and notifies the view. The gift tip is built only when a nickname is
        // given and heat.u is not empty, and it is shown locally with send=false.
        roomBean?.heat = heat.h
        viewCallback?.onRoomEvent(1, this)
        if (nickName != null) {
            if (heat.u.isNullOrEmpty()) {
                return
            }
            val enterBuilder = StringBuilder(nickName)
            enterBuilder.append(" ")
            enterBuilder.append(AppUtil.getString(R.string.send_gift))
            for (user in heat.u!!) {
                enterBuilder.append(user)
                enterBuilder.append("")
            }
            enterBuilder.deleteCharAt(enterBuilder.length - 1)
            val cardText = MainApplication.getAppContext().getString(R.string.hot_card_holder, heat.n)
            val cardBuilder = enterBuilder.append(" ").append(cardText)
            val hotText = MainApplication.getAppContext().getString(R.string.hot_holder, heat.i)
            val fullBuilder = cardBuilder.append("").append(hotText)
            val list = ArrayList<HighLightBean>()
            list.add(HighLightBean(nickName, ""))
            list.add(HighLightBean(cardText, ""))
            list.add(HighLightBean(heat.i.toString(), ""))
            sendAttachment(ChatRoomMultiTipAttachment(fullBuilder.toString(), list), false)
        }
    }

    /**
     * -1 for a uid of 0 or less, or for no entry, so onSeatVolume can tell no update from a real
     * volume of 0.
     */
    fun volumeOf(scoVolumes: Map<Long, Int>, uid: Long): Int {
        if (uid <= 0) return -1
        val volume = scoVolumes[uid]
        return volume ?: -1
    }

    /**
     * Tells the server the anchor is taking a seat, then requests seat 0 if the user is still the
     * anchor. An error toasts and shows the empty state.
     */
    fun joinRoom(context: Context) {
        VoiceRoomApi().anchorEnterSeat(roomBean?.live_record?.live_record_id,
                roomBean?.voice_room?.voice_room_id, object : ApiCallback<String>() {
            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                if (roomBean != null && roomBean!!.isAnchor) {
                    Log.e("TAG", "主播自动上麦")
                    requestSeat(VoiceRoomSeat(0)) { }
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                val msg = e?.message ?: MainApplication.getAppContext().getString(R.string.net_error)
                AppUtil.showToast(msg)
                viewCallback?.showEmptyState()
            }
        })
    }

    /**
     * Logs into IM first when logged out, then enters the room and the world chat room. A login
     * failure is reported through onEnterIMChatRoom(false, code).
     */
    fun joinRoomTask(roomState: Int) {
        if (IMManager.isLoggedOut()) {
            IMManager.loginIM(object : InitCallback {
                override fun onFailed(code: Int) {
                    onEnterIMChatRoom(false, code)
                }

                override fun onSuccess() {
                    rtcRoom?.enterRoom(roomState, roomBean?.isCreate == true)
                    rtcRoom?.joinWorldChatRoom(roomBean?.world_chat_room?.nim_chat_room_id ?: 0L)
                }
            })
        } else {
            rtcRoom?.enterRoom(roomState, roomBean?.isCreate == true)
            rtcRoom?.joinWorldChatRoom(roomBean?.world_chat_room?.nim_chat_room_id ?: 0L)
        }
    }

    fun sendEnterMessage(id: String?, user: BaseUser?) {
        if (id == null) {
            return
        }
        val dressUp = UserManager.getDressUp()
        val incomeAnimationUrl = dressUp.income_animation
        val incomeAnimationBgUrl = dressUp.income_animation_bg
        val entity = ChatRoomEnterAttachment()
        if (roomBean != null && roomBean!!.show_income_animation) {
            entity.income_animation = incomeAnimationUrl ?: ""
            entity.income_animation_bg = incomeAnimationBgUrl ?: ""
        }
        entity.heat = if (roomBean != null) roomBean!!.heat else 0f
        entity.heat_rank = if (roomBean != null) roomBean!!.heat_rank else null
        // guard_type is set only in five-seat rooms: 1 for gold, 2 for silver, and gold wins when
        // both apply.
        if (isFiveSeatMode && (isGoldGuard || isSilverGuard)) {
            entity.guard_type = if (isGoldGuard) {
                1
            } else {
                2
            }
        }
        val enterContent = if (user?.nick.isNullOrEmpty()) {
            ""
        } else {
            AppUtil.formatEnterContent(UserManager.getNickName(), user!!.nick)
        }
        entity.enter_content = enterContent
        if (roomBean != null && !roomBean!!.isAnchor) {
            val welcomeMessage = roomBean?.voice_room?.welcome_msg
            if (welcomeMessage != null && welcomeMessage.isNotEmpty()) {
                val list = ArrayList<HighLightBean>()
                val message = ChatRoomManager.createCustomMessage(id, "", ChatRoomMultiTipAttachment(welcomeMessage, list))
                onReceiveMessage(ChatRoomMessageWrapper(message))
            }
        }
        val extension: ChatRoomMessageExtension? = if (user != null) {
            val ext = ChatRoomMessageExtension()
            ext.ats = listOf(AtBean(user.nick, user.uid))
            ext
        } else {
            null
        }
        sendAttachment(entity, roomBean != null && !roomBean!!.isAnchor, true, extension)
    }

    /**
     * The result is ignored; nothing is updated locally after the call.
     */
    fun updateRoomRole(imExtension: IMExtension) {
        rtcRoom?.updateNERtcRoomRole(imExtension)?.setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {}

            override fun onFailed(code: Int) {}

            override fun onException(exception: Throwable?) {}
        })
    }

    /**
     * The world room id comes from roomBean, so it is 0 once room info has been released.
     */
    fun leaveRtcRoom(toEnd: Boolean, leaveRoom: Boolean) {
        Logger.debug("VoiceRoomManager", "leaveRoom")
        rtcRoom?.leaveRoom(toEnd, leaveRoom)
        rtcRoom?.exitWorldChatRoom(roomBean?.world_chat_room?.nim_chat_room_id ?: 0L)
    }

    /**
     * Entry point for a room. When the RTC room already holds the same live record, only its seats
     * are reinitialised. Otherwise the shared instance is created, initialised and joined, with
     * role code 1 for an anchor, 2 for a manager and -1 otherwise.
     */
    fun setRoomInfoAndBean(roomInfo: VoiceRoomInfo, roomBean: VoiceRoomCombineInfo) {
        this.roomInfo = roomInfo
        this.roomBean = roomBean
        // The heartbeat monitor is created once and afterwards only given the new bean.
        if (heartbeat == null) {
            heartbeat = RoomIdleMonitor(roomBean, handler)
        } else {
            heartbeat!!.setVoiceRoomInfo(roomBean)
        }
        if (rtcRoom?.voiceRoomInfo != null) {
            val current = rtcRoom?.voiceRoomInfo
            if (current != null && current.live_record_id == roomInfo.live_record_id) {
                rtcRoom?.initSeats(true, false)
                return
            }
        }
        val room = NERtcVoiceRoom.sharedInstance(MainApplication.getAppContext())
        rtcRoom = room
        // this is passed as both the room callback and the seat operation handler.
        room?.init("", this, this)
        rtcRoom?.initRoom(roomInfo, buildLocalUser())
        RoomEventReporter.reportJoinImStart(roomBean.voice_room?.voice_room_id ?: 0L, roomBean.live_record?.nim_media_room_name, roomBean.chat_room?.nim_chat_room_id)

        val roomState = if (roomBean.isAnchor) {
            1
        } else if (roomBean.isManager) {
            2
        } else {
            -1
        }
        joinRoomTask(roomState)
    }

    /**
     * An anchor outside offline mode and without force tells the server, stops the record through
     * anchorLeaveRoom and releases room info at once, and only the server result reaches callback.
     * Everyone else releases the whole room state only after the server replies, whether it
     * succeeds or fails. isFloat reaches anchorLeaveRoom as toEnd.
     */
    fun leaveRoomInternal(isFloat: Boolean = false, leaveRoom: Boolean, force: Boolean = false,
                          callback: BooleanListener? = null) {
        val info = roomBean
        if (info != null) {
            if (info.gameMode()) {
                GameManager.instance.release(true)
            }
            if (!force && info.isAnchor && !getInstance().isOfflineMode) {
                requestEnterOrLeaveRoom(false) { success ->
                    callback?.onToggle(success)
                }
                anchorLeaveRoom(isFloat, leaveRoom)
                releaseRoomInfo()
            } else {
                requestEnterOrLeaveRoom(false) { success ->
                    releaseRoomState(leaveRoom)
                    callback?.onToggle(success)
                }
            }
        }
    }

    /**
     * The ids are read before the request, so the report stays the same if the room is released
     * meanwhile. On success the returned dynamic data is applied only if the chat room still
     * matches; on a failed enter the user also gets a toast and the empty state.
     */
    fun requestEnterOrLeaveRoom(enter: Boolean, callback: (Boolean) -> Unit) {
        val liveRecordId = roomBean?.live_record?.live_record_id ?: 0L
        val chatRoomId = roomBean?.chat_room?.chat_room_id ?: 0L
        val password = roomBean?.voice_room?.password
        val voiceRoomId = roomBean?.voice_room?.voice_room_id ?: 0L
        val mediaRoomName = roomBean?.live_record?.nim_media_room_name
        val nimChatRoomId = roomBean?.chat_room?.nim_chat_room_id
        if (enter) {
            RoomEventReporter.reportJoinServerStart(voiceRoomId, mediaRoomName, nimChatRoomId)
        } else {
            RoomEventReporter.reportLeaveServerStart(voiceRoomId, mediaRoomName, nimChatRoomId)
        }
        VoiceRoomApi().enterRoom(enter, liveRecordId, chatRoomId, password,
                object : ApiCallback<VoiceRoomUserEnterOrLeaveBean>() {
                    override fun onSuccess(result: VoiceRoomUserEnterOrLeaveBean?) {
                        super.onSuccess(result)
                        if (enter) {
                            RoomEventReporter.reportJoinServerSuccess(voiceRoomId, mediaRoomName, nimChatRoomId)
                        } else {
                            RoomEventReporter.reportLeaveServerSuccess(voiceRoomId, mediaRoomName, nimChatRoomId)
                        }
                        applyDynamicData(result?.voice_room_dynamic_data, chatRoomId)
                        UserManager.setDunInfo(result?.dun_info)
                        callback(true)
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        if (enter) {
                            RoomEventReporter.reportJoinServerFail(voiceRoomId, mediaRoomName, nimChatRoomId, e?.message)
                        } else {
                            RoomEventReporter.reportLeaveServerFail(voiceRoomId, mediaRoomName, nimChatRoomId, e?.message)
                        }
                        callback(false)
                        if (enter) {
                            AppUtil.showToast("")
                            viewCallback?.showEmptyState()
                        }
                    }
                })
    }

    /**
     * Returns false when the user already holds a seat.
     */
    fun checkSeatPermission(showToast: Boolean = false): Boolean {
        // A seat in the reason-10, audio-closed state does not count as held, so its user may
        // apply again.
        val tempSeat = mySeat
        if (isSeatReasonTen) {
            return true
        }
        if (tempSeat != null) {
            if (showToast) {
                if (tempSeat.status == VoiceRoomSeat.STATUS_CLOSE) {
                    AppUtil.showToast("")
                } else {
                    AppUtil.showToast("")
                }
            }
            return false
        }
        return true
    }

    fun isReasonTenSeat(seat: VoiceRoomSeat?): Boolean {
        return seat != null && seat.status == VoiceRoomSeat.STATUS_AUDIO_CLOSED && seat.reason == 10
    }

    /**
     * If the mic permission is already granted, the apply request runs at once; otherwise it runs
     * after a grant. Without a FragmentActivity nothing is sent and callBack never runs. In
     * FREEDOM rooms an expect_mike of 0 or more publishes the user to that seat, and a negative
     * one reports failure. Other serving types report success without publishing.
     */
    fun requestSeat(seat: VoiceRoomSeat, needForce: Boolean = false, callBack: (Boolean) -> Unit) {
        if (!checkSeatPermission(true)) {
            return
        }
        val runnable = Runnable {
            val helper = getSeatHelper()!!
            val request = helper.buildApplySeatBody(roomBean?.live_record?.live_record_id ?: 0L, needForce, seat.index)
            getSeatHelper()!!.submitSeatApply(request, object : ApiCallback<VoiceRoomSeatApplyBean>() {
                override fun onSuccess(roomSeatApplyBean: VoiceRoomSeatApplyBean) {
                    super.onSuccess(roomSeatApplyBean)
                    if (roomSeatApplyBean.serving_type == "FREEDOM") {
                        if (roomSeatApplyBean.expect_mike >= 0) {
                            publishSeat(roomSeatApplyBean.expect_mike, buildLocalUser())
                            callBack(true)
                        } else {
                            callBack(false)
                            AppUtil.showToast("当前没有可以申请的麦位")
                        }
                    } else {
                        callBack(true)
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    callBack(false)
                    val message = e?.message
                    AppUtil.showToast(if (message.isNullOrEmpty()) "" else message)
                }
            })
        }
        val activity = currentActivity as? FragmentActivity
        if (activity != null) {
            if (PermissionUtil.hasAudioPermission(activity)) {
                runnable.run()
            } else {
                PermissionUtil.request(activity, MicPermissionRunnerCallback(activity, runnable), "android.permission.RECORD_AUDIO")
            }
        }
    }

    /**
     * With no own seat, nothing is sent and callBack never runs.
     */
    fun leaveMySeat(callBack: (Boolean) -> Unit) {
        val seat = mySeat
        if (seat != null) {
            leaveSeat(seat, callBack)
        }
    }

    /**
     * A seat without a user sends nothing and never calls back. On success an empty seat is
     * published at the same index.
     */
    fun leaveSeat(seat: VoiceRoomSeat, callBack: (Boolean) -> Unit) {
        if (seat.user != null) {
            val request = getSeatHelper()!!.buildDownSeatBody(roomBean?.live_record?.live_record_id ?: 0L,
                    seat.user!!.uid)
            getSeatHelper()!!.submitSeatApply(request, object : ApiCallback<VoiceRoomSeatApplyBean>() {
                override fun onSuccess(result: VoiceRoomSeatApplyBean?) {
                    super.onSuccess(result)
                    publishSeat(seat.index, null)
                    callBack(true)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    callBack(false)
                }
            })
        }
    }

    /** A seat the server gave or freed goes on the chat room's queue, which every member's seats follow. */
    private fun publishSeat(index: Int, user: VoiceRoomUser?) {
        val seat = VoiceRoomSeat(index)
        seat.user = user
        seat.status = if (user == null) VoiceRoomSeat.STATUS_INIT else VoiceRoomSeat.STATUS_NORMAL
        seat.live_record_id = liveRecordId
        sendQueueUpdate(seat.key, seat.toJsonString())
    }

    /**
     * lock is passed straight into the switch body; the result is ignored.
     */
    fun lockSeat(lock: Boolean, seat: VoiceRoomSeat) {
        val request = getSeatHelper()!!.buildSeatSwitchBody(roomBean?.live_record?.live_record_id ?: 0L,
                seat.index, lock)
        getSeatHelper()!!.submitSeatApply(request, object : ApiCallback<VoiceRoomSeatApplyBean>() {})
    }

    /**
     * Checks run in order: mute window, empty text, then the length limit when it is above 0. For
     * example, a maximum of 30 rejects 31 characters.
     */
    fun sendTextMessage(text: String?, atBean: AtBean?) {
        if (!canSendMessage()) {
            return
        }
        if (text.isNullOrEmpty()) {
            AppUtil.showToastRes(R.string.please_input_chat_content)
            return
        }
        val input = roomBean?.chat_room?.input
        if (input != null && input.max_word_length > 0 && text.length > input.max_word_length) {
            AppUtil.showToast(MainApplication.getAppContext()
                    .getString(R.string.chat_input_max_length, input.max_word_length))
            return
        }
        sendText(text, true, atBean)
    }

    /**
     * send=true sends to the world chat room with the room map attached. send=false builds a local
     * text in the room's own chat room and only shows it.
     */
    fun sendWorldMessage(content: String, send: Boolean) {
        if (send) {
            val extension = ChatRoomMessageExtension()
            val map: HashMap<String, Any?> = hashMapOf(
                    Pair<String, Any?>("", roomBean?.voice_room?.voice_room_id),
                    Pair<String, Any?>("", roomBean?.voice_room?.voice_room_type))
            extension.room = map
            val worldChatRoomId = roomBean?.world_chat_room?.nim_chat_room_id
            val wrapper = ChatRoomManager.sendTextMessage(worldChatRoomId.toString(), content, true, true, extension, null)
            wrapper.room = map
            addWorldMessage(wrapper)
        } else {
            val message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomBean?.chat_room?.nim_chat_room_id, content)
            addWorldMessage(ChatRoomMessageWrapper(message))
        }
    }

    /**
     * A random entry from spec_icon_urls overwrites icon_url on the passed emoji itself before
     * sending. The seat index is set only for a seated user.
     */
    fun sendEmoji(emoji: EmoticonBean?) {
        if (canSendMessage() && emoji != null) {
            val attachment = ChatRoomEmojiAttachment()
            attachment.emoji = emoji
            val seat = mySeat
            if (seat != null) {
                attachment.seat_index = seat.index
            }
            if (!emoji.spec_icon_urls.isNullOrEmpty()) {
                val index = RandomUtil.randomBelow(emoji.spec_icon_urls!!.size)
                emoji.icon_url = emoji.spec_icon_urls!![index]
            }
            sendAttachment(attachment)
        }
    }

    /**
     * 发送倒计时
     */
    fun sendCountdown(countdown: CountDownBean?) {
        // A null countdown sends nothing. The attachment carries the seats and seconds, and is
        // echoed locally by sendAttachment.
        if (countdown == null) {
            return
        }
        val attachment = ChatRoomCountdownAttachment()
        attachment.seat_infos = countdown.seat_infos
        attachment.seconds = countdown.seconds
        sendAttachment(attachment)
    }

    /**
     * Applies server data only while chatRoomId still matches the current chat room. A deep copy
     * is broadcast as two messages: the tip info alone, flagged when it has no series or the
     * series has stopped, then the rest without the tip, with hrl filled from heart_rate_list when
     * the heart-rate status is 1. The original data then updates local state directly.
     */
    fun applyDynamicData(data: VoiceRoomDynamicData?, chatRoomId: Long) {
        val info = roomBean ?: return
        val chatRoom = info.chat_room
        if (chatRoom != null && chatRoom.chat_room_id == chatRoomId) {
            if (data == null) {
                return
            }
            val copy = CloneUtil.deepCopy(data)
            if (copy != null) {
                val tipInfo = copy.tip_info
                if (tipInfo != null) {
                    val stop = tipInfo.seriesSendId.isNullOrEmpty() || tipInfo.seriesStop
                    val tipData = VoiceRoomDynamicData(tip_info = tipInfo, version = copy.version)
                    val tipAttachment = ChatRoomDynamicDataAttachment(tipData)
                    val message = ChatRoomManager.sendCustomMessage(roomBean?.chat_room?.nim_chat_room_id, "",
                            tipAttachment, stop, false, null, null)
                    val giftAttachment = CloneUtil.deepCopy(tipInfo)
                    handleGiftMessage(message, giftAttachment)
                }
                copy.tip_info = null
                val attachment = ChatRoomDynamicDataAttachment(copy)
                val heartRate = copy.heart_rate
                if (heartRate?.status == 1) {
                    if (!heartRate.heart_rate_list.isNullOrEmpty()) {
                        val list = ArrayList<String?>()
                        for (rate in heartRate.heart_rate_list!!) {
                            list.add(rate?.heart_rate)
                        }
                        heartRate.hrl = list
                    }
                }
                ChatRoomManager.sendCustomMessage(roomBean?.chat_room?.nim_chat_room_id, "", attachment,
                        false, false, null, null)
            }
            updateTopThreeUsers(data.top_three_users)
            handleDynamicData(data)
            val hcm = data.hcm
            if (hcm != null) {
                handleHeat(hcm, UserManager.getNickName())
            }
            if (!data.ranks.isNullOrEmpty()) {
                topRankChanged(data.ranks!![0])
            }
            updateDynamicBanner(data.dynamic_banner)
            updateGiftTitles(data.me)
        }
    }

    /**
     * Blocked while disable_end_time lies in the future, in milliseconds; a null end time counts
     * as 0.
     */
    fun canSendMessage(): Boolean {
        val input = roomBean?.chat_room?.input
        if (input != null) {
            if ((input.disable_end_time ?: 0L) > System.currentTimeMillis()) {
                AppUtil.showToast(input.operate_toast ?: "")
                return false
            }
        }
        return true
    }

    /**
     * send=true sends to the chat room and, when showLocal is set, passes the sent wrapper to
     * onReceiveMessage. send=false builds a local message only and always shows it.
     */
    fun sendAttachment(bean: IAttachmentBean, send: Boolean = true, showLocal: Boolean = true,
                       extension: ChatRoomMessageExtension? = null) {
        if (send) {
            val wrapper = ChatRoomManager.sendCustomMessage(roomBean?.chat_room?.nim_chat_room_id, "", bean,
                    false, false, extension, null)
            if (showLocal) {
                onReceiveMessage(wrapper)
            }
        } else {
            val message = ChatRoomManager.createCustomMessage(roomBean?.chat_room?.nim_chat_room_id, "", bean)
            onReceiveMessage(ChatRoomMessageWrapper(message))
        }
    }

    /**
     * An empty text is dropped silently here; sendTextMessage toasts for it first.
     */
    fun sendText(text: String?, send: Boolean, atBean: AtBean?) {
        if (text.isNullOrEmpty()) {
            return
        }
        if (send) {
            val extension = ChatRoomMessageExtension()
            if (atBean != null) {
                extension.ats = listOf(atBean)
            }
            val wrapper = ChatRoomManager.sendTextMessage(roomBean?.chat_room?.nim_chat_room_id, text, true, true,
                    extension, null)
            addMessage(wrapper)
        } else {
            val message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomBean?.chat_room?.nim_chat_room_id, text)
            addMessage(ChatRoomMessageWrapper(message))
        }
    }

    /**
     * Checks for an empty seat locally, then fetches the server queue and invites only if the
     * target is not already seated there.
     */
    fun inviteToSeat(accid: String, successCallback: () -> Unit) {
        val firstEmptySeat = rtcRoom?.getFirstEmptySeat(true)
        if (firstEmptySeat != null && firstEmptySeat.index >= 0) {
            fetchQueue { seats ->
                inviteIfNotOnSeat(seats, accid, successCallback)
            }
        } else {
            AppUtil.showToast("暂无空麦，无法邀请")
        }
    }

    fun fetchMembersNormalList(index: Int, callback: RequestCallback<List<VoiceSeatWaitUser>>) {
        rtcRoom?.fetchMembersNormalList(index, callback)
    }

    /**
     * Only anchors and managers can invite; a target already on a seat stops the invite with a
     * toast.
     */
    fun inviteIfNotOnSeat(seats: List<VoiceRoomSeat>, accid: String, successCallback: () -> Unit) {
        if (isAnchor || isManager) {
            val found = VoiceRoomSeat.find(seats, accid)
            for (seat in found) {
                if (seat != null && seat.isOn) {
                    AppUtil.showToast("操作失败:当前用户已在麦位上")
                    return
                }
            }
            rtcRoom?.inviteSeat(buildLocalUser(), accid, object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    successCallback()
                }

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable?) {}
            })
        }
    }

    fun inviteUsers(recordId: Long, roomId: Long, mUidList: List<Long>) {
        getSeatHelper()!!.approveSeatApply(recordId, mUidList, roomId, ApproveSeatCallback())
    }

    /**
     * After the server kicks or blocks the user, the returned string is passed as the IM kick
     * extension. Without an accid the IM kick is skipped.
     */
    fun kickUser(recordId: Long, targetUid: Long, duration: Long, accid: String?, black: Boolean) {
        val activity = currentActivity
        if (activity != null) {
            VoiceRoomApi().blockOrKickUser(black, targetUid, recordId, duration, object : ApiCallback<String>() {
                override fun onSuccess(messageExt: String) {
                    super.onSuccess(messageExt)
                    if (accid != null) {
                        kickMember(accid, messageExt)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    AppUtil.showErrorToast(e)
                }
            })
        }
    }

    fun kickMember(accid: String, messageExt: String) {
        if (isAnchor || isManager) {
            rtcRoom?.kickMember(accid, messageExt, object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {}

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable?) {}
            })
        }
    }

    /**
     * successCallback runs only on success; errors get ApiCallback's default handling.
     */
    fun updateRoomRelation(context: Context, enable: Boolean, firstId: Long, secondId: Long,
                           successCallback: () -> Unit) {
        VoiceRoomApi().setAdmin(enable, firstId, secondId, object : ApiCallback<Any>() {
            override fun onSuccess(result: Any?) {
                super.onSuccess(result)
                successCallback()
            }
        })
    }

    fun submitRoomAction(firstId: Long, secondId: Long, thirdId: Long, successCallback: () -> Unit) {
        val activity = currentActivity
        if (activity != null) {
            VoiceRoomApi().queryUserInRoom(firstId, secondId, thirdId, object : ApiCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    super.onSuccess(result)
                    successCallback()
                }
            })
        }
    }

    fun renameSeat(seat: VoiceRoomSeat, name: String) {
        val request = getSeatHelper()!!.buildRenameSeatBody(roomBean?.live_record?.live_record_id ?: 0L,
                seat.index, name)
        getSeatHelper()!!.submitSeatApply(request, object : ApiCallback<VoiceRoomSeatApplyBean>() {})
    }

    fun moveToSeat(id: Long, toSeat: VoiceRoomSeat) {
        val request = getSeatHelper()!!.buildSkipSeatBody(id, toSeat.index)
        getSeatHelper()!!.submitSeatApply(request, object : ApiCallback<VoiceRoomSeatApplyBean>() {})
    }

    /**
     * Needs a current activity. The callback runs only with a non-null result, and updateSeatList
     * follows the same rule.
     */
    fun updateRoomSwitch(roomId: Long, enable: Boolean, callback: (VoiceRoomUserEnterOrLeaveBean) -> Unit) {
        val activity = currentActivity
        if (activity != null) {
            VoiceRoomApi().toggleLiveRecord(roomId, enable,
                    object : ApiCallback<VoiceRoomUserEnterOrLeaveBean>() {
                        override fun onSuccess(result: VoiceRoomUserEnterOrLeaveBean?) {
                            super.onSuccess(result)
                            if (result != null) {
                                callback(result)
                            }
                        }
                    })
        }
    }

    fun updateSeatList(roomId: Long, seats: List<Int>, callback: (VoiceRoomUserEnterOrLeaveBean) -> Unit) {
        val activity = currentActivity
        if (activity != null) {
            VoiceRoomApi().updateSeats(roomId, seats,
                    object : ApiCallback<VoiceRoomUserEnterOrLeaveBean>() {
                        override fun onSuccess(result: VoiceRoomUserEnterOrLeaveBean?) {
                            super.onSuccess(result)
                            if (result != null) {
                                callback(result)
                            }
                        }
                    })
        }
    }

    /**
     * Mixing commands from anyone but an anchor or manager are dropped.
     */
    fun sendAudioMixing(action: Message) {
        if (isAnchor || isManager) {
            rtcRoom?.audioMixingControl(action)
        }
    }

    /**
     * The queue value is JSON holding the current and selected seat indexes; selectIndex defaults
     * to 0.
     */
    fun updateSeatQueue(queueKey: String, currentSeatIndex: Int, selectIndex: Int = 0) {
        val json = JsonUtils.toJson(SeatQueueBean(currentSeatIndex, selectIndex))
        sendQueueUpdate(queueKey, json)
    }

    /**
     * Changes the flag only when the id is the current room's.
     */
    fun setCollectStatus(collect: Boolean, voiceRoomId: Long) {
        val info = roomBean ?: return
        if (info.voice_room != null) {
            val voiceRoom = roomBean!!.voice_room
            if (voiceRoom != null && voiceRoomId == voiceRoom.voice_room_id) {
                roomBean!!.voice_room?.collect_status = collect
            }
        }
    }

    fun setWorldHeadLines(attachment: WorldHeadSysAttachment?) {
        if (attachment != null) {
            roomBean?.world_head_lines_vo = WorldHeadLinesVoBean(attachment.uid, attachment.nick_name,
                    attachment.avatar, attachment.voice_room_id, attachment.buffer_time,
                    attachment.effective_time, attachment.head_lines_text, attachment.diamonds, "",
                    attachment.version)
        }
    }

    fun removeRedPacket(packet: RedPacketInfoBean) {
        roomBean?.red_packets?.remove(packet)
    }

    /**
     * 取消排麦
     */
    fun cancelSeatApply(roomId: Long) {
        // Unlike the other seat calls, a missing seat helper skips the request without an error.
        val body = JSONObjectBuilder.build().put("operate", "CANCEL_APPLY")
                .put("live_record_id", liveRecordId).put("voice_room_id", roomId).create().toString()
        getSeatHelper()?.submitSeatApply(body, CancelQueueCallback())
    }

    override fun onAnchorMute(muted: Boolean) {}

    override fun onSeatApplyDenied(denied: Boolean) {}

    override fun onUpdateRoomReporter(report: String?) {}

    /**
     * Handles only every fifth callback: calls 1 to 4 return early, and call 5 resets the count
     * and is processed. Only the first entry is parsed. Each region's volume goes through
     * setVolumeOf, and then onSeatVolume pushes the changes.
     */
    inner class SyncContentListener : NELivePlayer.OnCurrentSyncContentListener {
        var count = 0

        override fun onCurrentSyncContent(syncContentList: List<String>?) {
            if (++count < 5) return
            count = 0
            if (syncContentList != null && syncContentList.isNotEmpty()) {
                val bean = JsonUtils.fromJson(syncContentList[0], PlayerSyncContentBean::class.java) as PlayerSyncContentBean?
                if (bean != null) {
                    val regions = bean.regions
                    if (regions != null && regions.isNotEmpty()) {
                        for (regionInfoBean in regions) {
                            if (regionInfoBean != null) {
                                setVolumeOf(regionInfoBean.uid, regionInfoBean.volume)
                            }
                        }
                        onSeatVolume(2)
                    }
                }
            }
        }
    }

    /**
     * Handles the room-end response: optionally reports it to the view, then leaves, resets state
     * and restores the mini entry.
     */
    private class RoomEndCallback(
        private val info: VoiceRoomCombineInfo,
        private val manager: VoiceRoomManager,
        private val notifyRoomEnd: Boolean,
        private val leaveRoom: Boolean
    ) : ApiCallback<VoiceRoomEndBean>() {
        /**
         * The bean may be null; teardown still runs below.
         */
        override fun onSuccess(bean: VoiceRoomEndBean?) {
            super.onSuccess(bean)
            // The view hears of the end only if notification was requested, a view callback is set
            // and a bean came back; the teardown below runs regardless.
            if (notifyRoomEnd && manager.viewCallback != null && bean != null) {
                val roomBackground = info.voice_room?.room_bg_img
                manager.viewCallback?.onRoomEnded(roomBackground ?: "", bean)
            }
            // When the view is told about the end, shouldLeave is false; otherwise leave only if
            // leaveRoom is set. notifyRoomEnd=false, leaveRoom=true gives true; notifyRoomEnd=true
            // gives false either way.
            manager.leaveRoomInternal(!notifyRoomEnd && leaveRoom, true)
            manager.resetState()
            // Success and failure both finish by making the mini entry visible again.
            VoiceRoomMiniEntryManager.getInstance().setVisibleFlag(true)
        }

        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            // A failed end request still leaves and resets, ignoring both flags, so local room
            // state is cleared without a server answer.
            manager.leaveRoomInternal(true, true)
            manager.resetState()
            VoiceRoomMiniEntryManager.getInstance().setVisibleFlag(true)
        }
    }

    private class RoomEndEmptyCallback : ApiCallback<VoiceRoomEndBean>()

    private class MicPermissionRunnerCallback(
        private val activity: FragmentActivity, private val runnable: Runnable
    ) : ResultListener() {
        /**
         * The runnable runs only when the microphone permission is granted; a denial shows a
         * settings prompt instead and drops it.
         */
        override fun onLoadingChanged(isGranted: Boolean) {
            if (isGranted) {
                runnable.run()
            } else {
                val dialog: BaseDialog = CommonDialog(activity, object : EmptyCallback() {
                    override fun onConfirmed() {
                        PermissionUtil.openPermissionSettings(activity)
                    }

                    override fun onCancel() {
                    }
                })
                dialog.setTitleText("提示")
                dialog.setMessageText("你未开启麦克风权限，请在设置中打开[麦克风]权限")
                dialog.setMessageLeftAligned(true)
                dialog.setConfirmText("前往开启")
                // Back cannot dismiss the prompt; confirm opens the app's permission settings,
                // cancel does nothing.
                dialog.setBackCancelable(false)
                dialog.display()
            }
        }

    }

    /**
     * The caller hears of a failure before the toast is shown.
     */
    private class SeatApplyCallback(private val callback: (Boolean) -> Unit) :
        ApiCallback<VoiceRoomSeatApplyBean>() {
        override fun onSuccess(t: VoiceRoomSeatApplyBean) {
            super.onSuccess(t)
            callback(true)
        }

        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            // The caller learns of the failure before the toast; a null or empty message falls
            // back to the fixed retry text.
            callback(false)
            val message = e?.message
            showMessageToast(if (message.isNullOrEmpty()) "操作失败，请稍后重试" else message)
        }
    }

    private class SeatApplyErrorToastCallback : ApiCallback<VoiceRoomSeatApplyBean>() {
        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            e.showErrorToast()
        }
    }

    private class SeatApplyFailToastCallback : ApiCallback<VoiceRoomSeatApplyBean>() {
        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            e.showErrorToast()
        }
    }

    private class SeatApplyMessageCallback : ApiCallback<VoiceRoomSeatApplyBean>() {
        override fun onSuccess(t: VoiceRoomSeatApplyBean) {
            super.onSuccess(t)
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    private class MicPermissionDialogCallback(private val activity: FragmentActivity) :
        ResultListener() {
        /**
         * Unlike MicPermissionRunnerCallback, a grant does nothing here; only a denial shows the
         * settings prompt.
         */
        override fun onLoadingChanged(isGranted: Boolean) {
            if (!isGranted) {
                val dialog: BaseDialog = CommonDialog(activity, object : EmptyCallback() {
                    override fun onConfirmed() {
                        PermissionUtil.openPermissionSettings(activity)
                    }

                    override fun onCancel() {
                    }
                })
                dialog.setTitleText("提示")
                dialog.setMessageText("你未开启麦克风权限，请在设置中打开[麦克风]权限")
                dialog.setMessageLeftAligned(true)
                dialog.setConfirmText("前往开启")
                dialog.setBackCancelable(false)
                dialog.display()
            }
        }

    }

    /**
     * A null bean is passed on unchanged; on failure the callback never runs.
     */
    private class UserListCallback(
        roomId: Long,
        userList: List<*>?,
        private val callback: (VoiceRoomUserEnterOrLeaveBean?) -> Unit
    ) : ApiCallback<VoiceRoomUserEnterOrLeaveBean>() {
        override fun onSuccess(bean: VoiceRoomUserEnterOrLeaveBean?) {
            super.onSuccess(bean)
            // The bean may be null and is passed on as is; a failure never calls back and only
            // toasts.
            callback(bean)
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    private class UserEnterLeaveCallback(
        uid: Long,
        isEnter: Boolean,
        private val callback: (VoiceRoomUserEnterOrLeaveBean?) -> Unit
    ) : ApiCallback<VoiceRoomUserEnterOrLeaveBean>() {
        override fun onSuccess(bean: VoiceRoomUserEnterOrLeaveBean?) {
            super.onSuccess(bean)
            callback(bean)
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    /**
     * Passes the queue's seats straight on; failures use SimpleRequestCallback's handling.
     */
    private class QueueSeatsCallback(private val callback: (List<VoiceRoomSeat>?) -> Unit) :
        SimpleRequestCallback<QueueContent>() {
        override fun onSuccess(content: QueueContent) {
            callback(content.seats)
        }
    }



    private class KickSeatUserCallback(private val seat: VoiceRoomSeat) :
        ((Boolean) -> Unit) {
        override fun invoke(success: Boolean) {
            if (success) {
                val user = seat.user
                // Toasted only after a successful kick; a seat without a user shows an empty name
                // between the quotes.
                showMessageToast("已将“${if (user != null) user.nick else ""}”踢下麦位")
            }
        }

    }

    private class CancelQueueCallback : ApiCallback<VoiceRoomSeatApplyBean>() {
        /**
         * Success always toasts a fixed confirmation; failure falls back to net_error when the
         * exception or its message is null.
         */
        override fun onSuccess(t: VoiceRoomSeatApplyBean?) {
            super.onSuccess(t)
            showMessageToast("取消排麦成功")
        }

        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            showMessageToast(e?.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    /**
     * Predicate matching a manager entry by uid, for searches over manager lists.
     */
    private class ManagerUidMatcher(private val uid: Long) : (IMManagerInfo) -> Boolean {
        override fun invoke(info: IMManagerInfo): Boolean {
            return info.uid == this.uid
        }

    }

    /**
     * Runs the action only on success.
     */
    private class RunActionVoidCallback(private val action: () -> Unit) :
        SimpleRequestCallback<Void?>() {
        override fun onSuccess(result: Void?) {
            action()
        }
    }

    /**
     * Ignores success, failure and exceptions alike, for calls whose outcome is not needed.
     */
    private class NoOpVoidCallback : RequestCallback<Void?> {
        override fun onSuccess(result: Void?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    /**
     * Routes the raw result to the List<String> overload, which does nothing.
     */
    private class ListRequestCallback : RequestCallback<Any?> {
        override fun onSuccess(result: Any?) {
            onSuccess(result as List<String>?)
        }

        fun onSuccess(list: List<String>?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    private class RoomEventListener : RoomEventAdapter() {
        override fun onInfo(info: NetInfo) {
        }

        override fun onError(code: Int, extra: Int) {
            if (code != -10001) {
                val message = "错误：code=$code"
            }
        }

        /**
         * A null status or any other code shows nothing.
         */
        override fun onStatus(status: NetStatus?) {
            // -10103 表示网络已断开
            if (status != null && status.code == -10103) {
                showMessageToast("网络已断开")
            }
        }

        override fun onReset() {
        }
    }

    private object IgnoreBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object DiscardBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object SkipBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object DropBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object EmptyBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    /**
     * Success shows a fixed toast; both failure paths show the same failure text.
     */
    private class KickUserRequestCallback : RequestCallback<Void?> {
        override fun onSuccess(result: Void?) {
            showMessageToast("踢出成功")
        }

        override fun onFailed(code: Int) {
            showMessageToast("踢出失败")
        }

        override fun onException(exception: Throwable?) {
            showMessageToast("踢出失败")
        }
    }

    private class NoOpRequestCallback : RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {
        }

        override fun onFailed(code: Int) {

        }

        override fun onException(exception: Throwable) {

        }
    }
}
