/*
 * Binds the selectable red packet time options into the same row layout the amount list uses. It
 * writes the option name into the number text and highlights the selected option with the same
 * colors. The row's image view is left untouched.
 */
package cn.lannenia.peanut.module.voiceroom.module.redpacket.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.VoiceRoomRedPacket
import com.chad.library.adapter.base.BaseQuickAdapter

class TimeListAdapter(data: List<VoiceRoomRedPacket.TimeInfosBean>) : BaseQuickAdapter<VoiceRoomRedPacket.TimeInfosBean, DefaultViewHolder>(R.layout.layout_amount_item, data) {

    override fun convert(helper: DefaultViewHolder, bean: VoiceRoomRedPacket.TimeInfosBean?) {

        if (bean != null) {
            val numberTv = helper.getView<TextView>(R.id.number_tv)
            numberTv.text = bean.name.toString()
            // Both branches reset the selected state and the color, so recycled rows don't keep a
            // stale highlight.
            if (bean.isSelect) {
                numberTv.isSelected = true
                numberTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_fd437a))
            } else {
                numberTv.isSelected = false
                numberTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_b7b7bf))
            }
        }

    }
}
