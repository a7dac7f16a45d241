/*
 * Binds each room manager's avatar thumbnail and nickname. The remove icon is shown and wired for
 * clicks only when uid is above 0. Entries with uid 0 or below, such as the placeholder
 * VoiceRoomSetActivity inserts, get no remove action. Clicks on the icon reach the item child
 * click listener, which VoiceRoomSetActivity uses to revoke the manager.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getThumbnailUrl
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.IMManagerInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VoiceRoomManagerAdapter(data: List<IMManagerInfo>) :
        BaseQuickAdapter<IMManagerInfo, BaseViewHolder>(R.layout.item_voice_room_manager, data) {

    override fun convert(helper: BaseViewHolder, item: IMManagerInfo?) {
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val tvNick = helper.getView<TextView>(R.id.tv_nick)
        item?.let {
            ImageLoaderHolder.getInstance().load(mContext, ivAvatar, getThumbnailUrl(it.avatar), createAvatarOptions())
            tvNick.text = item.nick
            if (it.uid > 0) {
                ivRemove.visibility = View.VISIBLE
                helper.addOnClickListener(R.id.iv_remove)
            } else {
                // No click listener is added in this branch, and the icon is gone, so such rows
                // cannot trigger a removal.
                ivRemove.visibility = View.GONE
            }
        }
    }
}
