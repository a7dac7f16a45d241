/*
 * Binds the claim list of a red packet: avatar, nickname, claim time as HH:mm, the amount through
 * a diamond count string, and a best-luck badge. The whole row and the avatar are registered as
 * child click targets.
 */
package cn.lannenia.peanut.module.voiceroom.module.redpacket.adapter

import app.image.ImageLoaderHolder
import app.util.format.TimeUtils
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.RedPacketContentBean
import com.chad.library.adapter.base.BaseQuickAdapter

class RedPacketDetailListAdapter(data: MutableList<RedPacketContentBean>) : BaseQuickAdapter<RedPacketContentBean, DefaultViewHolder>(R.layout.layout_red_packet_detail_list_item, data) {

    override fun convert(helper: DefaultViewHolder, bean: RedPacketContentBean?) {

        if (bean != null) {
            val iv_avatar = helper.getView<RoundedImageView>(R.id.iv_avatar)
            ImageLoaderHolder.getInstance().loadSimple(mContext, iv_avatar, bean.avatar)
            helper.setText(R.id.tv_nick_name, bean.nick_name)
            // The time is formatted with the pattern HH:mm, so only hours and minutes show.
            helper.setText(R.id.tv_time, TimeUtils.formatWithPattern(bean.time, "HH:mm"))
            helper.setText(R.id.diamond_count_tv, mContext.getString(R.string.text_diamond_count, bean.amount))
            // setGone shows the view when its flag is true, so the best-luck badge appears only
            // when is_max equals 1.
            helper.setGone(R.id.best_luck_tv, bean.is_max == 1)

        }
        // Click targets are registered even for a null bean, so the row stays tappable.
        helper.addOnClickListener(R.id.root_cl)
        helper.addOnClickListener(R.id.iv_avatar)
    }
}
