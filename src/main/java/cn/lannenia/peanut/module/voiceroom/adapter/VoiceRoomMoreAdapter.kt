/*
 * Binds each menu entry to one row: its icon goes through the shared image loader, its name
 * becomes the row text, and a marker view follows the entry's selected flag.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.widget.ImageView

import app.voiceroom.seat.MenuEntry
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomMoreAdapter(data: List<MenuEntry>) :
        BaseQuickAdapter<MenuEntry, DefaultViewHolder>(R.layout.item_voice_room_more, data) {

    override fun convert(helper: DefaultViewHolder, item: MenuEntry) {
        val iconView = helper.getView<ImageView>(R.id.iv_icon)
        // No image options are passed, so the loader's defaults apply.
        ImageLoaderHolder.getInstance().load(mContext, iconView, item.icon)
        helper.setText(R.id.tv_name, item.name)
        // The new-item marker shows only when selected is true. A null value counts as false.
        helper.setVisible(R.id.new_item_iv, item.selected ?: false)
    }
}
