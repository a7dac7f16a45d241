/*
 * Adapts a list of VoiceRoomType entries into theme rows, so each row's picture and selection
 * views come from its item alone.
 */
package cn.lannenia.peanut.module.voiceroom.module.creator.adapter

import android.text.TextUtils
import android.widget.ImageView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.VoiceRoomType

import com.chad.library.adapter.base.BaseQuickAdapter

import app.image.ImageLoaderHolder

class VoiceRoomThemeAdapter(voiceRoomTypeList: List<VoiceRoomType>) :
    BaseQuickAdapter<VoiceRoomType, DefaultViewHolder>(
        R.layout.item_room_theme,
        voiceRoomTypeList
    ) {

    /**
     * The row is bound only when bg_img is non-empty. The select marker and the select background
     * both follow item.selected.
     */
    override fun convert(helper: DefaultViewHolder, item: VoiceRoomType?) {
        // A null item counts as empty, so its row is not bound and keeps whatever a recycled view
        // last showed.
        TextUtils.isEmpty(item?.bg_img).let { i ->
            if (!i) {
                helper.getView<ImageView>(R.id.room_theme_img).apply {
                    // Once the emptiness check has passed, item?.bg_img is a non-empty string.
                    ImageLoaderHolder.getInstance().loadSimple(context, this, item?.bg_img)
                }
                // Changing item.selected updates these views only after the row is bound again.
                helper.setVisible(R.id.room_theme_select_img, item?.selected == true)
                helper.setVisible(R.id.room_theme_bg_img, item?.selected == true)
            }
        }
    }
}
