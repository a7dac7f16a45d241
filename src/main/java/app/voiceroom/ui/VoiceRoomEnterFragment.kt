/*
 * Moves the user into another voice room when a NewRoom event arrives on EventBus. The fragment
 * registers on attach and unregisters on detach, and toNewRoom runs on the main thread. It refuses
 * a switch to the current room, or any switch while the user is seated in offline mode. An anchor
 * or seated user must confirm in a dialog first; anyone else goes straight on. fetchRoom asks the
 * server to join, enterRoom quits the current room through VoiceRoomManager and opens
 * VoiceRoomActivity, and promptPassword sits between them when the room has a password and the
 * user is not its anchor.
 */
package app.voiceroom.ui

import android.content.Context
import android.content.Intent
import app.base.fragment.BaseFragment
import app.common.ui.getAppString
import app.common.ui.showErrorToast
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.svga.args.RouteArgs
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.VerifyCodeDialog
import app.voiceroom.seat.ui.VoiceRoomHelper
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.NewRoom
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceRoomEnterFragment : BaseFragment() {
    private val roomRequester = VoiceRoomApi(null, this)

    /**
     * Set while a switch is under way, so a second NewRoom event is dropped. It is cleared on
     * cancel, on the blocked offline path, and as soon as fetchRoom starts.
     */
    private var entering = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }


    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toNewRoom(event: NewRoom) {
        val currentRoomBean = VoiceRoomManager.getInstance().roomBean
        if (currentRoomBean != null && event.room_id == currentRoomBean.voice_room?.voice_room_id) {
            showFragmentMessage(this, "当前已在该房间中")
            return
        }

        // The same-room check runs first, so a repeat event for the current room still shows its
        // message even while a switch is in progress.
        if (entering) return
        entering = true
        val callback = object : EmptyCallback() {


            override fun onConfirmed() {
                fetchRoom(event.room_id)
            }

            override fun onCancel() {
                entering = false
            }
        }

        // In offline mode no confirmation is asked. A seated user gets the offline join dialog and
        // stays put; anyone else fetches the new room directly.
        if (VoiceRoomManager.getInstance().isOfflineMode) {
            if (VoiceRoomManager.getInstance().isMeOnSeat) {
                VoiceRoomHelper.showOfflineJoinDialog(requireContext(), null, true)
                entering = false
                return
            }

            fetchRoom(event.room_id)
            return
        }

        // Anchors and seated users must confirm. The shared callback fetches the room on confirm
        // and clears entering on cancel.
        if (VoiceRoomManager.getInstance().isAnchor) {
            val dialog: BaseDialog = CommonDialog(requireContext())
            dialog.setTitleText(getAppString(R.string.dialog_title_is_close_room))
            dialog.setMessageText(getAppString(R.string.dialog_msg_you_are_author))
            dialog.setListener(callback)
            dialog.display()
        } else if (VoiceRoomManager.getInstance().isMeOnSeat) {
            val dialog: BaseDialog = CommonDialog(requireContext(), callback)
            dialog.setTitleText(getAppString(R.string.dialog_title_is_exit_room))
            dialog.setMessageText(getAppString(R.string.dialog_msg_you_are_on_seat))
            dialog.setTitleLeftAligned(true)
            dialog.display()
        } else {
            fetchRoom(event.room_id)
        }
    }

    private fun enterRoom(info: VoiceRoomCombineInfo, roomId: Long) {
        // The current room is quit before the new activity starts, so VoiceRoomManager holds no
        // old room state when the new one is set up.
        VoiceRoomManager.getInstance().quitRoom()
        startActivity(Intent(activity, VoiceRoomActivity::class.java).also {
            it.putExtras(RouteArgs.voiceRoomBundle(info, roomId, null))
        })
    }

    private fun fetchRoom(roomId: Long) {
        // entering is cleared before the request goes out, so another event can start a second
        // join while this one is still in flight.
        entering = false
        roomRequester.joinRoom(roomId, object : ApiCallback<VoiceRoomCombineInfo>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                // The error is toasted only when showOfflineJoinDialog returns false.
                if (!VoiceRoomHelper.showOfflineJoinDialog(requireContext(), e)) {
                    e.showErrorToast()
                }
            }

            override fun onSuccess(r: VoiceRoomCombineInfo?) {
                val activity = activity
                // A missing or finishing host activity, or a null result, drops the join without
                // any message.
                if (activity == null || activity.isFinishing || r == null) return
                val password = r.voice_room?.password
                // A null or empty password, or an anchor, enters at once. Otherwise the typed
                // value must match the room's password first.
                if (password.isNullOrEmpty() || r.isAnchor) {
                    enterRoom(r, roomId)
                } else {
                    promptPassword(r, roomId)
                }
            }
        })
    }

    private fun promptPassword(info: VoiceRoomCombineInfo, roomId: Long) {
        VerifyCodeDialog.show(requireActivity().supportFragmentManager,
            getString(R.string.input_pass_word),
            getString(R.string.enter_room),
            object : EmptyCallback() {
                override fun onCheck(value: Any?): Boolean {
                    super.onCheck(value)

                    // Only a String equal to the room password enters and returns true. Any other
                    // value toasts the error and returns false.
                    return if (value is String && value == info.voice_room?.password) {
                        enterRoom(info, roomId)
                        true

                    } else {
                        showFragmentToast(this@VoiceRoomEnterFragment, R.string.pass_word_error)
                        false
                    }
                }
            })
    }

}
