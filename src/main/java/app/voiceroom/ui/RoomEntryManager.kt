/*
 * Routes requests to enter a voice room through a chain of guards before any navigation happens.
 * enterRoom is the main path. It resolves a FragmentActivity, handles the case where the user is
 * already in this room, and blocks offline anchors on a seat. It hands off to an open
 * VoiceRoomActivity through an EventBus NewRoom event, or else asks VoiceRoomApi for room info and
 * walks through the not-live, password and confirmation steps. Those steps lead into
 * showEnterDialog and then joinRoomWithInfo, which leaves any other current room before calling
 * NavigationHelper.openVoiceRoom. Two shared flags, isJoiningRoom and isRoomCreating, block
 * overlapping requests, and each is cleared in both callbacks of its request.
 */
package app.voiceroom.ui

import app.voiceroom.seat.ui.VoiceRoomHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.bean.NewRoom
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.RoomCreateDialog
import app.voiceroom.dialog.VerifyCodeDialog
import app.common.ui.getAppString
import app.common.ui.showToast as showAppToast
import app.common.ui.showToast as showMessageToast
import app.deeplink.NavigationHelper
import app.svga.args.RouteArgs
import base.ActivityManagerUtil
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import org.greenrobot.eventbus.EventBus

object RoomEntryManager {

    /**
     * 是否正在进入房间
     */
    private var isJoiningRoom = false

    /**
     * 随机房间是否在加载中
     */
    private var isRoomCreating = false


    /**
     * 打开随机房间
     */
    fun leaveCurrentRoom() {
        // Refused while enterRoom is waiting on its joinRoom reply, so a random room cannot start
        // a second entry on top of that one.
        if (isJoiningRoom) {
            showMessageToast("正在进入房间")
            return
        }
        // A second tap while the random-room request is pending is dropped silently; the flag is
        // reset in both onSuccess and onError, so a failed request does not lock this out.
        if (isRoomCreating) return
        isRoomCreating = true
        VoiceRoomApi().getRandomRooms(
            object : ApiCallback<VoiceRoomListBean?>() {
                override fun onSuccess(bean: VoiceRoomListBean?) {
                    isRoomCreating = false
                    super.onSuccess(bean)
                    // A null bean ends here with nothing shown. Otherwise the returned
                    // voice_room_id goes through the full enterRoom path with a null context, so
                    // the top Activity is used and an id of 0 or less is dropped there.
                    bean?.let {
                        enterRoom(null, it.voice_room_id)
                    }

                }

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    isRoomCreating = false
                }
            },
        )
    }

    /**
     * Last step before navigation. When another room is current, it reports the leave start,
     * leaves through leaveRoomInternal and reports the result. It navigates only inside that
     * listener, so the old room is left before the new one opens. With no current room, or when
     * the current id equals roomId, it navigates at once.
     */
    fun joinRoomWithInfo(
        roomId: Long,
        roomBundle: Bundle?,
        info: VoiceRoomCombineInfo?,
        callback: ((Boolean) -> Unit)?,
    ) {
        val currentRoom = VoiceRoomManager.getInstance().roomBean
        // A current room whose voice_room is null counts as a different room, because its null id
        // never equals roomId.
        if (currentRoom != null && currentRoom.voice_room?.voice_room_id != roomId) {
            // The old room's ids are captured before leaving so that the same values reach the
            // start, success and fail reports.
            val leaveRoomId = currentRoom.voice_room?.voice_room_id ?: 0L
            val leaveNertcRoomId = currentRoom.live_record?.nim_media_room_name
            val leaveNimRoomId = currentRoom.chat_room?.nim_chat_room_id
            RoomEventReporter.reportLeaveServerStart(
                leaveRoomId,
                leaveNertcRoomId,
                leaveNimRoomId,
            )
            VoiceRoomManager.getInstance().leaveRoomInternal(
                false,
                false,
                true,
                object : BooleanListener {
                    override fun onToggle(isOpen: Boolean) {
                        if (isOpen) {
                            RoomEventReporter.reportLeaveServerSuccess(
                                leaveRoomId,
                                leaveNertcRoomId,
                                leaveNimRoomId,
                            )
                        } else {
                            RoomEventReporter.reportLeaveServerFail(
                                leaveRoomId,
                                leaveNertcRoomId,
                                leaveNimRoomId,
                                null,
                            )
                        }
                        // The callback gets true and the new room opens whether or not the leave
                        // succeeded; isOpen only chooses which report is sent.
                        callback?.invoke(true)
                        NavigationHelper.openVoiceRoom(info, roomId, roomBundle, null)
                    }
                },
            )
        } else {
            callback?.invoke(true)
            NavigationHelper.openVoiceRoom(info, roomId, roomBundle, null)
        }
    }

    /**
     * Asks for confirmation when entering would take the user away from a role in the current
     * room: an anchor is warned about closing the room, and a user on a seat about leaving it.
     * Only the confirm path reaches joinRoomWithInfo, so if the dialog is not confirmed the
     * callback is never invoked from here. With neither role, the join runs straight away.
     */
    fun showEnterDialog(
        activity: FragmentActivity,
        roomId: Long,
        roomBundle: Bundle?,
        info: VoiceRoomCombineInfo?,
        callback: ((Boolean) -> Unit)?,
    ) {
        val confirmCallback = object : EmptyCallback() {
            override fun onConfirmed() {
                joinRoomWithInfo(roomId, roomBundle, info, callback)
            }
        }

        if (VoiceRoomManager.getInstance().isAnchor) {
            val dialog = CommonDialog(activity)
            dialog.setTitleText(getAppString(R.string.dialog_title_is_close_room))
            dialog.setMessageText(getAppString(R.string.dialog_msg_you_are_author))
            dialog.setListener(confirmCallback)
            dialog.display()
            return
        } else if (VoiceRoomManager.getInstance().isMeOnSeat) {
            // Here the listener goes to the constructor instead of setListener, and the title is
            // left-aligned; the confirm path is the same as for the anchor.
            val dialog = CommonDialog(activity, confirmCallback)
            dialog.setTitleText(getAppString(R.string.dialog_title_is_exit_room))
            dialog.setMessageText(getAppString(R.string.dialog_msg_you_are_on_seat))
            dialog.setTitleLeftAligned(true)
            dialog.display()
        } else {
            joinRoomWithInfo(roomId, roomBundle, info, callback)
        }
    }

    /**
     * 进入房间
     * @param context 上下文，不是 FragmentActivity 时从 ActivityManagerUtil 取 top Activity
     * @param roomId 房间号
     * @param roomBundle 路由参数 Bundle
     * @param callback 可选回调，进入结果 (true=成功, false=失败)
     */
    fun enterRoom(
        context: Context?,
        roomId: Long,
        roomBundle: Bundle? = null,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        // An id of 0 or less returns silently and never invokes the callback.
        if (roomId <= 0L) {
            return
        }

        // 统一解析 Activity
        val activity = context as? FragmentActivity
            ?: ActivityManagerUtil.getInstance().getTopActivity() as? FragmentActivity
            ?: return
        // A missing bundle or key gives an empty string, so only an explicit from of home, as
        // buildRoomBundleWithUser writes it, reopens the room page below.
        val from = roomBundle?.getString("from") ?: ""
        // 已在当前房间：来源为 home 时重新打开房间页，否则提示
        val currentRoom = VoiceRoomManager.getInstance().roomBean
        // Entering the room already joined never calls the API. From home, it starts
        // VoiceRoomActivity again with a bundle rebuilt from the current room; otherwise only a
        // toast is shown. The callback is not invoked in either case.
        if (currentRoom != null) {
            val currentRoomId = currentRoom.voice_room?.voice_room_id ?: 0L
            if (roomId == currentRoomId) {
                if ("home" == from) {
                    val intent = Intent(activity, VoiceRoomActivity::class.java)
                    intent.putExtras(RouteArgs.voiceRoomBundle(currentRoom, roomId, roomBundle))
                    activity.startActivity(intent)
                } else {
                    showMessageToast("当前已在该房间中")
                }
                return
            }
        }

        // 离线状态拦截
        val manager = VoiceRoomManager.getInstance()
        // All three conditions must hold: an anchor on a seat in offline mode gets the offline
        // dialog instead of a join.
        if (manager.isOfflineMode && manager.isAnchor && manager.isMeOnSeat) {
            VoiceRoomHelper.showOfflineJoinDialog(activity, null, true)
            return
        }

        // With a VoiceRoomActivity already in the stack, the switch is handed to it as a NewRoom
        // event. The method stops before setting isJoiningRoom or calling the API, so the callback
        // is not invoked here.
        if (ActivityManagerUtil.getInstance().containsActivity(VoiceRoomActivity::class.java)) {
            EventBus.getDefault().post(NewRoom(roomId))
            return
        }

        if (isJoiningRoom) {
            showMessageToast("正在进入房间")
            return
        }
        // Set right before the request and cleared in both callbacks, so a second enterRoom or
        // leaveCurrentRoom during the request is refused with a toast.
        isJoiningRoom = true

        // Each start report is followed by exactly one success or fail report from the callbacks
        // below.
        RoomEventReporter.reportJoinInfoStart(roomId)
        VoiceRoomApi(activity).joinRoom(
            roomId,
            object : ApiCallback<VoiceRoomCombineInfo?>() {
                override fun onSuccess(info: VoiceRoomCombineInfo?) {
                    super.onSuccess(info)
                    val nertcRoomId = info?.live_record?.nim_media_room_name
                    val nimRoomId = info?.chat_room?.nim_chat_room_id
                    RoomEventReporter.reportJoinInfoSuccess(
                        roomId,
                        nertcRoomId,
                        nimRoomId,
                    )
                    // Cleared before any dialog appears, so a pending password or confirmation
                    // dialog does not block a new enterRoom.
                    isJoiningRoom = false
                    // A room that is not live ends with its tip_msg or a default text, plus
                    // callback(false); this is the only place in this object that reports false.
                    if (info != null && !info.living) {
                        val tipMsg = info.no_live?.tip_msg ?: "当前房间未在直播中"
                        showMessageToast(tipMsg)
                        callback?.invoke(false)
                        return
                    }
                    // A null info is reported as a success but stops here, with no navigation and
                    // no callback.
                    if (info != null) {
                        // The password only applies to non-anchors, and a null or empty password
                        // skips the dialog. For example, password 1234 with isAnchor false opens
                        // VerifyCodeDialog, and entering 1234 leads on to showEnterDialog.
                        if (!info.voice_room?.password.isNullOrEmpty() && !info.isAnchor) {
                            VerifyCodeDialog.show(
                                activity.supportFragmentManager,
                                activity.getString(R.string.input_pass_word),
                                activity.getString(R.string.enter_room),
                                object : EmptyCallback() {
                                    override fun onCheck(password: Any?): Boolean {
                                        super.onCheck(password)
                                        // The input must be a String equal to the room password;
                                        // onCheck returns true on a match and false after the
                                        // wrong-password toast.
                                        if (password is String && password == info.voice_room?.password) {
                                            showEnterDialog(
                                                activity,
                                                roomId,
                                                roomBundle,
                                                info,
                                                callback,
                                            )
                                            return true
                                        }
                                        showAppToast(R.string.pass_word_error)
                                        return false
                                    }
                                })
                        } else {
                            showEnterDialog(activity, roomId, roomBundle, info, callback)
                        }
                    }
                }

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    isJoiningRoom = false
                    RoomEventReporter.reportJoinInfoFail(roomId, error?.message)
                    // 未弹出引导时提示错误信息
                    if (!VoiceRoomHelper.showOfflineJoinDialog(activity, error)) {
                        val message = error?.message ?: getAppString(R.string.net_error)
                        showMessageToast(message)
                    }
                }
            },
        )
    }

    /**
     * Decides what a create-room action does. The anchor of the current room goes back to
     * VoiceRoomActivity, a non-anchor in a room is asked to leave first, and a user in no room
     * gets RoomCreateDialog with roomTypeEnum under the type key, even when it is null.
     */
    fun enterCurrentRoomOrPrompt(context: Context?, roomTypeEnum: String?) {
        val activity = context as? FragmentActivity
            ?: ActivityManagerUtil.getInstance().getTopActivity() as? FragmentActivity
            ?: return
        val wrapper = VoiceRoomManager.getInstance().roomBean
        if (wrapper != null && wrapper.isAnchor) {
            // 已在房间且是主播 → 直接跳回
            val intent = Intent(activity, VoiceRoomActivity::class.java)
            // A missing voice_room becomes id 0 in the bundle, because enterRoom's id check is not
            // on this path.
            val voiceRoomId = wrapper.voice_room?.voice_room_id ?: 0L
            intent.putExtras(RouteArgs.voiceRoomBundle(wrapper, voiceRoomId, null))
            activity.startActivity(intent)
            return
        }

        if (wrapper != null) {
            val dialog = CommonDialog(activity)
            dialog.setTitleText("创建房间需要先退出当前房间，是否确认？")
            dialog.setMessageLeftAligned(true)
            dialog.setListener(object : EmptyCallback() {
                override fun onConfirmed() {
                    // Confirming only leaves the current room; nothing in this listener opens
                    // RoomCreateDialog afterwards.
                    VoiceRoomManager.getInstance().leaveRoomInternal(false, false, true)
                }

                // Overridden with an empty body, so declining runs no code of this object.
                override fun onReset() {
                }
            })
            dialog.display()
        } else {
            // 未在房间 → 显示创建房间弹窗
            DialogManager.show(
                activity,
                RoomCreateDialog::class.java,
                bundleOf(Pair("type", roomTypeEnum)),
            )
        }
    }

    /**
     * 构建房间参数的 Bundle
     */
    fun buildRoomBundle(from: String?, isGift: Boolean, openGame: Boolean): Bundle? {
        // Always delegates with a null user, so the result is never null despite the nullable
        // return type.
        return buildRoomBundleWithUser(from, isGift, openGame, null)
    }

    /**
     * 构建房间参数的 Bundle
     */
    fun buildRoomBundleWithUser(
        from: String? = "",
        isRoomGiftInfo: Boolean = false,
        isOpenGame: Boolean = false,
        user: BaseUser? = null,
    ): Bundle {
        // Each key is written only when it carries a value, so an empty from, false flags and a
        // null user add nothing. For example, ("home", true, false, null) gives from=home and
        // room_info_gift=true, and enterRoom reads that from to reopen the current room page.
        val bundle = bundleOf()
        if (!from.isNullOrEmpty()) {
            bundle.putString("from", from)
        }
        if (isRoomGiftInfo) {
            bundle.putBoolean("room_info_gift", isRoomGiftInfo)
        }
        if (isOpenGame) {
            bundle.putBoolean("room_open_game", isOpenGame)
        }
        if (user != null) {
            bundle.putParcelable("room_follow_user", user)
        }
        return bundle
    }
}
