/*
 * Gathers view helpers for the voice room screens, reading room and role state from
 * VoiceRoomManager. It also holds one piece of shared state: whether a noble welcome popup is on
 * screen. Seat views forward taps through handleSeatClick to a VoiceRoomSeatListener. The
 * gift-record and apply-layout helpers set visibility from the manager's roles and seat type, and
 * the two constraint helpers move the red-packet entry between the topic anchors and the VIP
 * anchors. The welcome flag, together with the activity's queue, makes pollWelcomeNoblePopup show
 * popups one at a time.
 */
package app.voiceroom.seat.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.common.ui.BlindSeatOptions as createBlindSeatOptions
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import app.core.common.net.exception.ApiException
import app.image.ImageLoaderHolder
import app.popup.emoticon.NoblePrivilegePopup
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.ui.RoomEntryManager
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomSeatListener
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.view.AvatarView
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.bean.room.offline.JoinRoomError5210Bean
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity

/**
 * 语音房通用工具方法：座位点击绑定、贵族欢迎弹窗队列、红包入口约束等。
 */
object VoiceRoomHelper {

    /**
     * Shared by every call to pollWelcomeNoblePopup. It is true while a popup is up, so new
     * arrivals wait in the queue.
     */
    private var welcomePopupShowing = false

    /**
     * Called with no argument it resets the flag to false, which lets the next poll show a popup.
     */
    fun setWelcomePopupShowing(showing: Boolean = false) {
        welcomePopupShowing = showing
    }

    /**
     * PK 模式返回惩罚内容，否则返回房间话题；内容为空时使用占位文案。
     */
    fun buildRoomNoticeText(isPKMode: Boolean, data: VoiceRoomCombineInfo?): String {
        if (isPKMode) {
            val punishment = data?.voice_room_dynamic_data?.group_heart_rates?.punishment ?: ""
            // Uses the application context, so the text can be built without an activity. For
            // example, a null or empty topic gives txt_room_topic filled with the txt_null text.
            return MainApplication.getAppContext().getString(
                R.string.txt_pk_penalty_content,
                if (!TextUtils.isEmpty(punishment)) punishment else MainApplication.getAppContext().getString(R.string.txt_null)
            )
        }
        else {
            val voiceRoomTopic = data?.voice_room?.topic ?: ""
            return MainApplication.getAppContext().getString(
                R.string.txt_room_topic,
                if (TextUtils.isEmpty(voiceRoomTopic)) MainApplication.getAppContext().getString(R.string.txt_null) else voiceRoomTopic
            )
        }
    }

    /**
     * itemView 未设置点击监听时，为座位状态、头像和心动值绑定点击。
     */
    fun bindSeatClickListeners(itemView: View,  listener: VoiceRoomSeatListener?, seatIndex: Int,  list: List<VoiceRoomSeat?>) {
        // The check is on itemView itself, not its children; once itemView has a listener, no
        // child is bound.
        if (itemView.hasOnClickListeners()) return
        // The state icon and avatar send type 0 and the heart value sends type 1. seatIndex and
        // list are captured, so each click reads whatever that list holds at the index at click
        // time.
        itemView.findViewById<ImageView>(R.id.iv_seat_state).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handleSeatClick(seatIndex, 0, listener, list)
            }
        })
        itemView.findViewById<AvatarView>(R.id.iv_avatar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handleSeatClick(seatIndex, 0, listener, list)
            }
        })
        itemView.findViewById<TextView>(R.id.tv_heart_beat_value).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handleSeatClick(seatIndex, 1, listener, list)
            }
        })
    }

    /**
     * 五人麦位时隐藏上麦申请布局。
     */
    fun updateApplyLayoutVisibility(applyLayoutCL: ConstraintLayout) {
        applyLayoutCL.visibility = if (TextUtils.equals(
                VoiceRoomManager.getInstance().seatType,
                "FIVE_SEAT"
            )
        ) View.GONE else View.VISIBLE
    }

    /**
     * 根据类型（0=头像，1=心动值）将点击转交给监听器。
     */
    private fun handleSeatClick(seatIndex: Int,  type: Int,  listener: VoiceRoomSeatListener?,  list: List<VoiceRoomSeat?>) {
        // An index past the end of the list is ignored, e.g. seatIndex 8 in a list of 8. A null
        // entry is passed on as a new VoiceRoomSeat(0).
        if (list.size > seatIndex) {
            var seat = list[seatIndex]
            if (seat == null) seat = VoiceRoomSeat(0)
            if (type == 0) listener?.onSeatUpdated(seat, seatIndex) else listener?.onSeatClicked(seat, seatIndex)
        }
    }

    fun loadAvatar(ivAvatar: RoundedImageView, avatar: String?) {
        ImageLoaderHolder.getInstance().load(ivAvatar.context, ivAvatar, avatar, createBlindSeatOptions())
    }

    /**
     * 主播、房管或自己在麦上时显示送礼记录入口，否则隐藏。
     */
    fun updateGiftRecordVisibility(tvGiftGivingRecord: TextView) {
        // 主播或房管
        val isAnchor = VoiceRoomManager.getInstance().isAnchor
        val isAdmin = VoiceRoomManager.getInstance().isManager
        // Each role flag is read from the manager on every call, so the view follows role changes
        // only when this is called again.
        if (isAnchor || isAdmin || VoiceRoomManager.getInstance().isMeOnSeat) {
            tvGiftGivingRecord.visibility = View.VISIBLE
        } else {
            tvGiftGivingRecord.visibility = View.GONE
        }
    }

    /**
     * 错误码为 5120 或已处于离线模式时，提示不能加入其他房间并可返回原房间。
     */
    fun showOfflineJoinDialog(context: Context,  e: ApiException? = null,  isOfflineInRoom: Boolean = false): Boolean {
        // Returns true when the dialog is shown, so callers can stop their own handling. Without
        // code 5120 or the offline flag, it does nothing and returns false.
        if ((e != null && e.code == 5120) || isOfflineInRoom) {
            val commonDialog: BaseDialog = CommonDialog(context)
            commonDialog.setTitleText(getAppString(R.string.hint))
            commonDialog.setMessageText(getAppString(R.string.hint_offline_no_join_other))
            commonDialog.setConfirmText(getAppString(R.string.txt_back_room))
            commonDialog.setTouchOutsideCancelable(true)
            commonDialog.setListener(object : EmptyCallback() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    // The safe cast yields null for any other kind of error data, and also when e
                    // is null.
                    val dataBean = e?.data as? JoinRoomError5210Bean
                    val roomId = dataBean?.self_offline_mode_voice_room_id ?: VoiceRoomManager.getInstance().voiceRoomId
                    // 优先回到离线模式所在的房间，否则回到当前房间
                    RoomEntryManager.enterRoom(context, roomId)
                }
            })
            commonDialog.display()
            return true
        }

        return false
    }

    /**
     * 红包入口与轮播左侧对齐，并位于话题下方。
     */
    fun applyRedPacketTopicConstraints(csContent: ConstraintLayout, redView: View) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(csContent)
        // Sides are ConstraintSet constants: 3 top, 4 bottom, 6 start, 7 end. Bottom and end are
        // cleared first so old anchors don't pull against the new start and top links.
        constraintSet.clear(R.id.red_packet_cl, 4)
        constraintSet.clear(R.id.red_packet_cl, 7)
        constraintSet.connect(R.id.red_packet_cl, 6, R.id.view_flipper, 6,getAppDimension(5))
        constraintSet.connect(R.id.red_packet_cl, 3, R.id.topic_view_stub, 4,getAppDimension(10))
        constraintSet.applyTo(csContent)
    }

    /**
     * 红包入口与 VIP 视图底部对齐，并位于其左侧。
     */
    fun applyRedPacketVipConstraints(csContent: ConstraintLayout, redView: View) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(csContent)
        constraintSet.clear(R.id.red_packet_cl, 4)
        constraintSet.clear(R.id.red_packet_cl, 7)
        // All four old links are cleared here, so the entry no longer follows the start and top
        // links set by applyRedPacketTopicConstraints.
        constraintSet.clear(R.id.red_packet_cl, 6)
        constraintSet.clear(R.id.red_packet_cl, 3)
        // The entry's bottom aligns with vip_view_fl's bottom, and its end meets vip_view_fl's
        // start with a getAppDimension(20) margin.
        constraintSet.connect(R.id.red_packet_cl, 4, R.id.vip_view_fl, 4, getAppDimension(0))
        constraintSet.connect(R.id.red_packet_cl, 7,R.id.vip_view_fl, 6, getAppDimension(20))
        constraintSet.applyTo(csContent)
    }

    /**
     * 依次弹出贵族进房欢迎弹窗。
     */
    fun VoiceRoomActivity.pollWelcomeNoblePopup(ivWelcome: View) {
        // Does nothing while a popup is up or the queue is empty. The dismiss listener polls
        // again, so a queue of three shows its popups one after another.
        if (welcomeNobleQueue.size > 0 && !welcomePopupShowing) {
            val bean = welcomeNobleQueue.poll()
            val noblePrivilegePopup = NoblePrivilegePopup(
                ivWelcome.context,
                bean.nickName,
                bean.privilegeName
            )
            noblePrivilegePopup.setOnDismissListener { /* 关闭后继续弹出下一个 */
                // The flag is cleared before the next poll; otherwise that poll would see a popup
                // still showing and stop.
                welcomePopupShowing = false
                pollWelcomeNoblePopup(ivWelcome)
            }
            if (!noblePrivilegePopup.isShowing) {
                // The flag is set only when this popup is actually shown.
                welcomePopupShowing = true
                noblePrivilegePopup.showAt(ivWelcome)
            }
        }
    }
}
