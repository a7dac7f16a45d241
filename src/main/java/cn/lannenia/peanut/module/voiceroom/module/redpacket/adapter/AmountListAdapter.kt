/*
 * Binds the selectable red packet amount options. Each row shows the amount, an optional label
 * image, and a selected or unselected color driven by the bean's isSelect flag. A null bean leaves
 * the row untouched.
 */
package cn.lannenia.peanut.module.voiceroom.module.redpacket.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.VoiceRoomRedPacket
import com.chad.library.adapter.base.BaseQuickAdapter

class AmountListAdapter(data: List<VoiceRoomRedPacket.AmountInfosBean>) : BaseQuickAdapter<VoiceRoomRedPacket.AmountInfosBean, DefaultViewHolder>(R.layout.layout_amount_item, data) {

    override fun convert(helper: DefaultViewHolder, bean: VoiceRoomRedPacket.AmountInfosBean?) {

        if (bean != null) {
            val numberTv = helper.getView<TextView>(R.id.number_tv)
            val numberIv = helper.getView<ImageView>(R.id.number_iv)
            numberTv.text = bean.amount.toString()
            // The label image is shown and loaded only when label is non-empty; otherwise the view
            // is gone, so recycled rows never keep an old label image.
            if (!TextUtils.isEmpty(bean.label)) {
                numberIv.visibility = View.VISIBLE
                ImageLoaderHolder.getInstance().loadSimple(mContext, numberIv, bean.label)
            } else {
                numberIv.visibility = View.GONE
            }
            // Both branches set the selected state and the color, so a recycled row never keeps
            // the previous item's highlight.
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
