/*
 * Sends the results of the room's blind-date mode and keeps its controls in step with the room. A
 * published pairing becomes a chat tip for each pair plus one result attachment. The helper also
 * shows or removes the hold-hand wall, wires the self-apply-seat button, sets whether the match
 * button shows, and pushes a progress record into the room queue. It keeps no state of its own:
 * every method reads the room state from the VoiceRoomManager singleton. showBlindResult sends all
 * per-pair tips before the result attachment.
 */
package app.voiceroom.seat.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import app.core.common.json.JsonUtils
import app.ui.binding.HoldHandWallBinding
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.bean.blind.BlindProgressBean
import cn.lannenia.im.bean.blind.BlindPublishBean
import cn.lannenia.im.bean.blind.MaxHeartUserBean
import cn.lannenia.im.bean.blind.PublishBlindResultBean
import cn.lannenia.im.custom.blind.ToggleBlindResultAttachment
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

object BlindHelper {

    /**
     * 发布相亲配对结果：发送配对成功提示和结果消息
     */
    fun showBlindResult(context: Context, bean: PublishBlindResultBean?) {
        // A null bean or null pair list skips the tips, but the result attachment below is still
        // sent with null fields.
        sendBlindSuccessTips(context, bean?.pair_vo_list)
        sendBlindResultAttachment(bean)
    }

    /**
     * 为每一对配对成功的麦上用户发送高亮昵称的提示
     */
    fun sendBlindSuccessTips(context: Context, pairList: ArrayList<BlindPublishBean>?) {
        val seatList = VoiceRoomManager.getInstance().seatList
        if (seatList == null || pairList == null) return

        pairList.forEach {
            // The seat indexes are used directly as positions in the seat list, so each one must
            // lie within it.
            val firstSeatUser = seatList[it.seat_index_one].user
            val secondSeatUser = seatList[it.seat_index_two].user
            val firstUserName = firstSeatUser?.nick
            val secondUserName = secondSeatUser?.nick
            // A pair is skipped silently when either seat has no user or an empty nickname; for
            // example, an empty seat gives a null nick and no tip for that pair.
            if (!TextUtils.isEmpty(firstUserName) && !TextUtils.isEmpty(secondUserName)) {
                val tip = context.getString(
                    R.string.txt_blind_success_attachment,
                    firstUserName,
                    secondUserName
                )

                // Both nicknames are highlighted with the same colour inside the formatted tip
                // text.
                val highLightTexts = ArrayList<HighLightBean>()
                highLightTexts.add(HighLightBean(firstUserName,"#e6e1bf88"))
                highLightTexts.add(HighLightBean(secondUserName,"#e6e1bf88"))

                // One attachment is sent per pair, so three valid pairs produce three separate tip
                // messages.
                VoiceRoomManager.getInstance().sendAttachment(
                    ChatRoomMultiTipAttachment(
                        tip,
                        highLightTexts
                    )
                )
            }
        }
    }

    /**
     * 发送结果广播
     */
    fun sendBlindResultAttachment(bean: PublishBlindResultBean?){
        val attachment = ToggleBlindResultAttachment()
        // The fields are copied as they are; a null bean still yields an attachment, sent with
        // both fields null.
        attachment.pair_vo_list = bean?.pair_vo_list
        attachment.max_heart_user = bean?.max_heart_user
        VoiceRoomManager.getInstance().sendAttachment(attachment)
    }


    /**
     * 相亲模式下显示牵手墙，否则移除
     */
    fun bindHoldHandWall(
        holdHandWall: FrameLayout,
        holdHandWallBinding: HoldHandWallBinding,
        maxHeartUser: MaxHeartUserBean?,
    ) {
        if (VoiceRoomManager.getInstance().isBlindMode) {
            // The childCount check means the binding root is added and given its listener only
            // once; adding a view that already has a parent would throw IllegalStateException.
            if (holdHandWall.childCount == 0) {
                holdHandWallBinding.root.setOnClickListener(HandWallClickListener.INSTANCE)
                holdHandWall.addView(holdHandWallBinding.root)
            }
            // The avatars are refreshed on every call in blind mode, even when the wall was
            // already attached; a null maxHeartUser passes null avatar values.
            VoiceRoomHelper.loadAvatar(holdHandWallBinding.handWallLeftAvatarIv, maxHeartUser?.avatar_one)
            VoiceRoomHelper.loadAvatar(holdHandWallBinding.handWallRightAvatarIv, maxHeartUser?.avatar_two)
        } else {
            if (holdHandWall.childCount > 0) {
                holdHandWall.removeAllViews()
            }
        }
    }

    /**
     * 已在麦上时提示，否则申请上麦
     */
    fun bindSelfApplySeatClick(
        selfApplySeatIv: ImageView,
        selfApplySeat: (seat: VoiceRoomSeat?) -> Unit,
    ) {
        selfApplySeatIv.setOnClickListener {
            // Users already on a seat get a toast; anyone else triggers the callback with a null
            // seat, so the callback decides which seat to request.
            if (VoiceRoomManager.getInstance().isMeOnSeat){//是否在麦上
                //已在座上
                showMessageToast(getAppString(R.string.txt_current_on_seat))
            }
            else selfApplySeat(null)
        }
    }

    /**
     * 非主播、非房管时按开关显示按钮
     */
    fun updateBlindButtonVisibility(showBlindButton: Boolean,btnBlindMatch: View){
        // The button shows only when the flag is true and the user is neither anchor nor manager;
        // a manager with the flag on still gets GONE.
        btnBlindMatch.visibility = if (showBlindButton&&!VoiceRoomManager.getInstance().isAnchor
            &&!VoiceRoomManager.getInstance().isManager) View.VISIBLE else View.GONE
    }

    /**
     * 相亲模式下保存进度（阶段 0 与当前时间）
     */
    fun saveBlindProgress(){
        if (VoiceRoomManager.getInstance().isBlindMode) {
            // The stage is always 0 and the time is the current epoch millis; the bean is sent as
            // JSON under the "blind_progress" key, and nothing is sent outside blind mode.
            val bean = BlindProgressBean(0,System.currentTimeMillis())
            VoiceRoomManager.getInstance().sendQueueUpdate("blind_progress", JsonUtils.toJson(bean))
        }
    }
}
