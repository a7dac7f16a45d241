/*
 * Binds each voice room entry to an item_flow_quit row, showing the room name, the cover image
 * loaded through the shared image loader, a room type icon and a heat count. The type icon and the
 * heat text each choose between two display paths, based on the item's own values.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.widget.ImageView
import android.widget.TextView

import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.VoiceRoomListBean

import com.chad.library.adapter.base.BaseQuickAdapter

import java.text.DecimalFormat

class FlowRoomQuitAdapter(data: List<VoiceRoomListBean>) : BaseQuickAdapter<VoiceRoomListBean, DefaultViewHolder>(R.layout.item_flow_quit, data) {

    override fun convert(helper: DefaultViewHolder, item: VoiceRoomListBean) {
        val title: TextView = helper.getView(R.id.name_tv)
        val heatView: TextView = helper.getView(R.id.tv_room_heat)
        val avatarView: NetImageView = helper.getView(R.id.avatar_iv)
        val ivType: NetImageView = helper.getView(R.id.iv_room_type)
        title.text = item.name
        ImageLoaderHolder.getInstance().load(
            mContext,
            avatarView,
            item.cover,
            createEmptyImageOptions()
        )
        // A null or empty icon URL shows the bundled default drawable instead of going to the
        // loader.
        if (item.icon.isNullOrEmpty())
            ivType.setImageResource(R.drawable.icon_type_default)
        else {
            val options = createEmptyImageOptions()
            // Fit-center scaling is applied only to the type icon's options, not to the options
            // used for the cover.
            options.scaleType = ImageView.ScaleType.FIT_CENTER
            ImageLoaderHolder.getInstance().load(
                mContext,
                ivType,
                item.icon,
                options
            )
        }

        val heat = item.heat
        // The limit is inclusive, so 10000 still shows as "10000". Fractions are truncated, so
        // 9999.9 shows as "9999".
        if (heat <= 10000f) {
            heatView.text = heat.toInt().toString()
        } else {
            // Above the limit, heat is shown in units of ten thousand with up to two decimals and
            // no trailing zeros. For example, 12345 gives "1.23W" and 20000 gives "2W".
            val format = DecimalFormat("0.##").format(heat / 10000f)
            heatView.text = "${format}W"
        }
    }
}
