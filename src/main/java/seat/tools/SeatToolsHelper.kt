/*
 * Builds the row of action buttons shown for a voice-room seat or user inside a parent dialog.
 * addSeatTools picks the actions from whether the target is the current user or someone else, and
 * from the room's mode and the caller's role. It then turns each action into a TextView in the
 * given container. Almost every action dismisses the parent dialog before it acts. Kicking opens a
 * confirmation dialog whose two buttons call kickUser with a different final flag.
 */
package seat.tools

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.bean.WishListInfoBean
import cn.lannenia.peanut.dialog.MineWishListDialog

import androidx.fragment.app.DialogFragment

import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.common.ui.showToast as showAppToast
import app.prefs.UserManager
import app.voiceroom.dialog.SimpleCallback
import app.voiceroom.seat.ui.SeatDialogHelper
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import chat.room.state.RoomStateHolder
import guard.dialog.OpenRoomGuardDialog

import app.core.common.ClickUtils
import app.net.ApiCallback
import app.core.common.net.exception.ApiException

object SeatToolsHelper {

    /**
     * The container only gains children, so calling this twice on the same container stacks
     * duplicate buttons.
     */
    fun addSeatTools(
        activity: FragmentActivity,
        toolsContainer: ViewGroup,
        voiceRoomSeat: VoiceRoomSeat?,
        targetUID: Long?,
        parentDialog: DialogFragment
    ) {
        if (voiceRoomSeat == null && targetUID == null) return
        // An explicit targetUID wins over the seat's user. A seat with no user and no targetUID
        // yields null and shows nothing.
        val uid = targetUID ?: voiceRoomSeat?.getUser()?.uid
        if (uid == null) return

        val actions = mutableListOf<SeatToolItem>()

        // The branch is chosen by comparing against the logged-in uid.
        if (uid == UserManager.currentUid()) { // 自己
            // Self tools all need the seat, so a targetUID-only call for oneself adds no tools.
            voiceRoomSeat ?: return
            // The label flips on isMuteBySelf, so it always offers the opposite of the current
            // state.
            val muteTitle = if (voiceRoomSeat.isMuteBySelf) "开麦" else "闭麦"
            actions.addTool(title = muteTitle) {
                VoiceRoomManager.instance.muteOwnMic()
                parentDialog.dismissAllowingStateLoss()
            }

            actions.addTool(title = getAppString(R.string.txt_down_seat)) {
                parentDialog.dismissAllowingStateLoss()
                // Blind mode leaves the seat through a dialog. Otherwise only a successful
                // leaveMySeat posts a RoomStateHolder.
                if (VoiceRoomManager.instance.isBlindMode) {
                    SeatDialogHelper.showDownSeatDialog(activity.supportFragmentManager)
                } else {
                    VoiceRoomManager.instance.leaveMySeat { s: Boolean ->
                        if (s) org.greenrobot.eventbus.EventBus.getDefault().post(RoomStateHolder())
                    }
                }
            }

            actions.addTool(title = "心愿单") {
                // The fast-click check runs before dismissing, so a rapid second tap neither
                // closes the dialog nor sends a second request.
                if (ClickUtils.isFastClick()) return@addTool

                parentDialog.dismissAllowingStateLoss()
                // Fetches the wish list of the current user. On failure a server_error toast is
                // shown. On success the dialog opens with the bean, which may be null.
                VoiceRoomApi(activity).getWishList(UserManager.currentUid(), object :
                    ApiCallback<WishListInfoBean>() {
                    override fun onFailure(e: ApiException?) {
                        showAppToast(R.string.server_error)
                    }

                    override fun onSuccess(t: WishListInfoBean?) {
                        MineWishListDialog(activity, t).show()
                    }
                })
            }

            // 开通守护/续费守护
            if (VoiceRoomManager.instance.isFiveSeatMode) {
                // Maps the seat index to a guard type and flag. Index 0 gives a blank type, so no
                // guard tool is added. Index 1 gives GOLD with 0, and any other index, e.g. 3,
                // gives SILVER with 1.
                val guardType = when (voiceRoomSeat.index) {
                    0 -> "" to 0
                    1 -> "GOLD" to 0
                    else -> "SILVER" to 1
                }
                if (guardType.first.isNotBlank()) {
                    // The label says renew when the user already holds that guard level, and open
                    // otherwise.
                    val title = when {
                        TextUtils.equals(guardType.first, "GOLD") -> {
                            if (VoiceRoomManager.instance.isGoldGuard) getAppString(R.string.txt_guard_renew_gold) else getAppString(
                                R.string.txt_guard_open_gold
                            )
                        }
                        else -> {
                            if (VoiceRoomManager.instance.isSilverGuard) getAppString(R.string.txt_guard_renew_silver) else getAppString(
                                R.string.txt_guard_open_silver
                            )
                        }
                    }
                    actions.addTool(title) {
                        parentDialog.dismissAllowingStateLoss()
                        // 拉起开通守护
                        val dialog = OpenRoomGuardDialog()
                        // Only the numeric second element reaches the guard dialog. The type
                        // string only selects the label.
                        dialog.arguments = (
                            bundleOf(
                                "type_need_open_guard" to guardType.second
                            )
                        )
                        dialog.show(
                            activity.supportFragmentManager,
                            OpenRoomGuardDialog::class.java.name
                        )
                    }
                }
            }
        } else { // 其他人
            // Without a room bean, tools for other users cannot be role-checked, so nothing is
            // shown.
            val roomBean = VoiceRoomManager.instance.roomBean ?: return
            if (roomBean.isAnchor || roomBean.isManager) {
                // Mute and pull-down need a seat. Kicking from the room is still offered when only
                // targetUID was given.
                voiceRoomSeat?.also { seat ->
                    actions.addTool(if (seat.isMute) "解除禁麦" else "禁麦") {
                        VoiceRoomManager.instance.muteOtherSeatUser(seat)
                        parentDialog.dismissAllowingStateLoss()
                    }

                    actions.addTool("抱TA下麦") {
                        // 拉其他人下麦
                        VoiceRoomManager.instance.kickSeatUser(seat)
                        parentDialog.dismissAllowingStateLoss()
                    }
                }

                actions.addTool("踢出房间") {
                    parentDialog.dismissAllowingStateLoss()
                    // The uid is passed both as a number and as its string form.
                    showKickDialog(activity, uid, "$uid")
                }
            }
        }


        // 展示菜单
        if (actions.isNotEmpty()) {
            // The container is made visible only when at least one tool exists. Otherwise its
            // visibility is left as it was.
            toolsContainer.visibility = View.VISIBLE
            actions.forEach { toolsContainer.addView(createToolView(activity, it)) }
        }
    }

    private fun MutableList<SeatToolItem>.addTool(title: String, listener: View.OnClickListener) {
        add(SeatToolItem(title, listener))
    }

    private fun createToolView(
        activity: FragmentActivity,
        item: SeatToolItem,
    ): TextView {

        // Each button is centered 15dip white text with horizontal padding from
        // getAppDimension(15), wired to the item's listener.
        val toolView = TextView(activity).apply {
            text = item.title
            setPadding(getAppDimension(15), 0, getAppDimension(15), 0)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            setTextColor(ContextCompat.getColor(activity, R.color.white))
            setOnClickListener(item.listener)
        }
        return toolView
    }

    /**
     * Both buttons kick the same user and differ only in the last kickUser argument: false on
     * cancel, true on confirm.
     */
    private fun showKickDialog(activity: FragmentActivity, uid: Long, s: String) {
        CommonDialog(activity).apply {
            setTitleText("是否将该用户踢出房间")
            setMessageText("拉黑后，该用户将无法进入当前直播间，可到房管设置-黑名单移除该用户")
            setConfirmText("踢出并拉黑")
            setCancelText("踢出10分钟")
            setListener(object : SimpleCallback() {
                override fun onCancel() {
                    super.onCancel()
                    // The room bean is read at click time, not when the dialog is built. Missing
                    // room or chat ids fall back to 0.
                    val roomBean = VoiceRoomManager.instance.roomBean
                    VoiceRoomManager.instance.kickUser(
                        roomBean?.voice_room?.voice_room_id ?: 0,
                        roomBean?.chat_room?.chat_room_id ?: 0,
                        uid,
                        s,
                        false
                    )
                }

                override fun onConfirmed() {
                    val roomBean = VoiceRoomManager.instance.roomBean
                    VoiceRoomManager.instance.kickUser(
                        roomBean?.voice_room?.voice_room_id ?: 0,
                        roomBean?.chat_room?.chat_room_id ?: 0,
                        uid,
                        s,
                        true
                    )
                }
            })
            // A close button is also shown, so the dialog can be left without kicking.
            setShowClose(true)
            show()
        }
    }
}
