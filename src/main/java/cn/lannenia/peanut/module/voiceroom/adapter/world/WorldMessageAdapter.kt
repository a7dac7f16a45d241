/*
 * Fills each world-message row of a voice room list from a chat room message: loads the sender
 * avatar, picks a room type icon through getRoomTypeIcon, then sets nickname and message text.
 * Clicks on the row container and the avatar are registered as child clicks, so the host handles
 * them through BaseQuickAdapter's item child click listener rather than here.
 */
package cn.lannenia.peanut.module.voiceroom.adapter.world

import android.text.TextUtils
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMessageWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 语音房世界消息列表适配器
 */
class WorldMessageAdapter(data: List<IMessageWrapper>) :
    BaseQuickAdapter<IMessageWrapper, BaseViewHolder>(R.layout.item_voice_room_message_world, data) {

    override fun convert(helper: BaseViewHolder, item: IMessageWrapper?) {
        // A null item leaves the recycled row untouched.
        item ?: return
        val avatarImageView = helper.getView<RoundedImageView>(R.id.world_message_avatar_iv)
        // The avatar loads before the cast below, so it uses only the IMessageWrapper view of the
        // item.
        ImageLoaderHolder.getInstance().load(avatarImageView.context, avatarImageView, item.avatar)

        // Every item must be a ChatRoomMessageWrapper; any other IMessageWrapper throws
        // ClassCastException here.
        val roomMessageWrapper = item as ChatRoomMessageWrapper
        val worldRoomType = roomMessageWrapper.worldRoomType
        // The type icon is only set when the room type is non-empty.
        if (!TextUtils.isEmpty(worldRoomType)) {
            helper.setImageResource(R.id.world_message_type_iv, getRoomTypeIcon(worldRoomType))
        }

        helper.setText(R.id.world_message_nike_name_txt, roomMessageWrapper.nickName.toString())
        helper.setText(R.id.world_message_content_txt, roomMessageWrapper.message)
        helper.addOnClickListener(R.id.world_message_parent_cl, R.id.world_message_avatar_iv)
    }

    /**
     * Unknown room types fall back to the same icon as GODDESS.
     */
    private fun getRoomTypeIcon(worldRoomType: String): Int {
        // Matching is exact and case-sensitive: "MUSIC" gives icon_type_tran_yy, while "music"
        // falls through to the else branch.
        return when (worldRoomType) {
            "MUSIC" -> R.drawable.icon_type_tran_yy
            "FUN" -> R.drawable.icon_type_tran_yl
            "EXTENSION" -> R.drawable.icon_type_tran_kl
            "RADIO" -> R.drawable.icon_type_tran_dt
            "BLIND_DATE" -> R.drawable.icon_type_tran_xq
            "GODDESS" -> R.drawable.icon_type_tran_girl_s
            "MALEGOD" -> R.drawable.icon_type_tran_boy_s
            else -> R.drawable.icon_type_tran_girl_s
        }
    }
}
