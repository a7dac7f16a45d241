/*
 * Shows each RoomSeatTypeBean as a row with its type name and marks the chosen type by setting
 * isSelected on both the name text and a check image. Full binds and payload refreshes both go
 * through bindView, so a caller can post the "PAYLOAD_REFRESH_ROOM_TYPE" payload to redraw
 * selection without a full rebind.
 */
package cn.lannenia.peanut.module.voiceroom.module.creator.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.room.RoomSeatTypeBean

import com.chad.library.adapter.base.BaseQuickAdapter

class RoomSeatTypeAdapter(roomSeatTypeList: ArrayList<RoomSeatTypeBean>) :
    BaseQuickAdapter<RoomSeatTypeBean, DefaultViewHolder>(
        R.layout.item_create_room_seat_type,
        roomSeatTypeList
    ) {

    override fun convert(helper: DefaultViewHolder, bean: RoomSeatTypeBean?) {
        bindView(helper, bean)
    }

    fun bindView(holder: DefaultViewHolder, roomSeatTypeBean: RoomSeatTypeBean?) {
        roomSeatTypeBean?.let {
            holder.getView<TextView>(R.id.room_type_name_txt).apply {
                text = it.typeName
                isSelected = it.isSelect
            }
            holder.getView<ImageView>(R.id.room_type_select_iv).isSelected = it.isSelect
        }
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: RoomSeatTypeBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // Each payload equal to the refresh string triggers one rebind, other payloads are
        // ignored, and a null item leaves the row untouched.
        payloads.forEach { payload ->
            if (payload == "PAYLOAD_REFRESH_ROOM_TYPE") {
                bindView(helper, item)
            }
        }
    }
}
