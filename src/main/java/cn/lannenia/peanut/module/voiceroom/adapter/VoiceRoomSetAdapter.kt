/*
 * Binds each MenuEntry to one row of item_voice_room_set: the entry's icon is loaded into iv_icon
 * through the shared ImageLoaderHolder, and its name is put in tv_name.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.widget.ImageView

import app.voiceroom.seat.MenuEntry
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomSetAdapter(data: List<MenuEntry>) :
        BaseQuickAdapter<MenuEntry, DefaultViewHolder>(R.layout.item_voice_room_set, data) {

    override fun convert(helper: DefaultViewHolder, item: MenuEntry) {
        val iconView = helper.getView<ImageView>(R.id.iv_icon)
        ImageLoaderHolder.getInstance().load(mContext, iconView, item.icon)
        helper.setText(R.id.tv_name, item.name)
    }
}
