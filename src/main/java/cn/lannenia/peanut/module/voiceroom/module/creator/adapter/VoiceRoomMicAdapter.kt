/*
 * Binds each VoiceRoomType to an item_room_mic_node row. The name goes into the text view, and the
 * selected flag becomes the image's selected state.
 */
package cn.lannenia.peanut.module.voiceroom.module.creator.adapter

import android.widget.ImageView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.VoiceRoomType

import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomMicAdapter(voiceRoomTypeList: List<VoiceRoomType>) :
    BaseQuickAdapter<VoiceRoomType, DefaultViewHolder>(
        R.layout.item_room_mic_node,
        voiceRoomTypeList
    ) {

    override fun convert(helper: DefaultViewHolder, item: VoiceRoomType?) {
        // A null item skips binding, so a recycled row keeps the text and selection of whatever
        // item it showed before.
        item?.let { it ->
            helper.setText(R.id.mic_node_name_img, it.name)
            helper.getView<ImageView>(R.id.mic_node_img).apply {
                isSelected = it.selected
            }
        }
    }
}
