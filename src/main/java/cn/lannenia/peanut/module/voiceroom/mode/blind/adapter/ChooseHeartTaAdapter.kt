/*
 * Binds each seat in the heart-mode seat picker: its avatar, its seat number and its nickname, or
 * a fallback seat label when there is no nickname. The current user's own occupied seat is dimmed
 * to 0.3 alpha, and every other seat is reset to full alpha. A full bind through convert sets
 * everything except the choice marker. That marker is toggled only by convertPayloads when the
 * "PAYLOAD_CHOOSE_HEART_SEAT" payload arrives, so after changing a seat's select flag, callers
 * must notify with that payload.
 */
package cn.lannenia.peanut.module.voiceroom.mode.blind.adapter

import android.text.TextUtils
import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

import com.chad.library.adapter.base.BaseQuickAdapter

import app.common.ui.HeartBgOptions
import app.common.ui.getAppString
import app.image.ImageLoaderHolder
import app.prefs.UserManager

/**
 * 心动模式上麦选择的麦位座位TA 适配器
 */
class ChooseHeartTaAdapter(voiceRoomSeatList: ArrayList<VoiceRoomSeat>) :
    BaseQuickAdapter<VoiceRoomSeat, DefaultViewHolder>(
        R.layout.item_choose_heart_seat,
        voiceRoomSeatList
    ) {

    override fun convert(helper: DefaultViewHolder, item: VoiceRoomSeat?) {
        item ?: return
        item.let {
            val heartAvatarImg = helper.getView<RoundedImageView>(R.id.heart_avatar_iv)
            ImageLoaderHolder.getInstance().load(
                heartAvatarImg.context, heartAvatarImg,
                item.user?.avatar, HeartBgOptions()
            )
            val heartNumTxt = helper.getView<TextView>(R.id.heart_num_txt)
            // An empty seat takes its selected state from its index alone: index 5 is selected and
            // index 4 is not. An occupied seat takes it from the user's sex being 1.
            heartNumTxt.isSelected =
                if (item.user == null) item.index > 4
                else item.user?.sex == 1
            heartNumTxt.text = item.index.toString()
            helper.setText(
                R.id.heart_nike_name_txt, if (TextUtils.isEmpty(item.user?.nick)) {
                    getAppString(R.string.txt_seat)
                } else {
                    item.user?.nick
                }
            )
            // 当前用户自己的座位置灰显示
            val userId = UserManager.getUid()
            // The extra user check stops an empty seat, whose uid reads as null, from matching a
            // null current uid and being dimmed.
            if (userId == item.user?.uid && item.user != null) {
                dimView(R.id.heart_avatar_iv, helper)
                dimView(R.id.heart_num_txt, helper)
                dimView(R.id.heart_nike_name_txt, helper)
            } else {
                // Rows are recycled, so alpha must be reset here. Otherwise a row dimmed for the
                // user's own seat would stay dimmed when reused for another seat.
                helper.setAlpha(R.id.heart_avatar_iv, 1f)
                helper.setAlpha(R.id.heart_num_txt, 1f)
                helper.setAlpha(R.id.heart_nike_name_txt, 1f)
            }
        }
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: VoiceRoomSeat?,payloads: List<Any?>) {
        super.convertPayloads(helper, item, payloads)
        // Payloads are checked one by one and unknown ones are ignored. With a null item the
        // marker is hidden.
        payloads.forEach {
            when (it) {
                "PAYLOAD_CHOOSE_HEART_SEAT" -> {
                    helper.setVisible(R.id.heart_choose_iv,item?.select == true)
                }
            }
        }
    }

    fun dimView(id: Int, helper: DefaultViewHolder) {
        helper.setAlpha(id, 0.3f)
    }

}
