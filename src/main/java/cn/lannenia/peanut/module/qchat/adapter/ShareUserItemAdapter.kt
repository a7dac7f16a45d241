/*
 * Binds one channel row of a nested list: a name, an icon and a share button whose text,
 * background and color follow the item's isSelect flag. A full bind sets either look, while a
 * partial refresh with the payload NOTIFY_TEXTVIEW_COLOR repaints only the button. The button's
 * tap is exposed as a child click, and ShareUserListAdapter hands this adapter its own listener.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.ListBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      ShareUserItemAdapter
 * @Description:     分享频道列表
 */
class ShareUserItemAdapter(data: List<ListBean>) :
    BaseQuickAdapter<ListBean, DefaultViewHolder>(R.layout.layout_share_channel_item, data) {
    override fun convert(helper: DefaultViewHolder, bean: ListBean?) {
        // A null bean skips all binding, so the recycled row keeps what it last showed, but the
        // click registration below still runs.
        bean?.let {
            helper
                .setText(R.id.nick_name_tv, bean.name)

            //用户头像
            val icon = helper.getView<RoundedImageView>(R.id.avatar_iv)
            val iconUrl = bean.icon
            ImageLoaderHolder.getInstance().loadImage(mContext, icon, iconUrl)
            //分享按钮
            val shareTv = helper.getView<TextView>(R.id.share_tv)
            if (bean.isSelect) {
                shareTv.text = "已分享"
                shareTv.setBackgroundResource(R.drawable.shape_f4f8fb_r12)
                shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_c1c1c1))
            } else {
                shareTv.text = "分享"
                shareTv.setBackgroundResource(R.drawable.selector_00c6e7_f2f5fb_r25)
                shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_17d2de))
            }
        }
        helper.addOnClickListener(R.id.share_tv)
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: ListBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // A partial refresh can only move the button to the shared look; an unselected item keeps
        // whatever the button already shows.
        if (item == null) return
        for (payload in payloads) {
            if (payload is String) {
                if ("NOTIFY_TEXTVIEW_COLOR" == payload) {
                    val shareTv = helper.getView<TextView>(R.id.share_tv)
                    if (item.isSelect) {
                        shareTv.text = "已分享"
                        shareTv.setBackgroundResource(R.drawable.shape_f4f8fb_r12)
                        shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_c1c1c1))
                    }
                }
            }
        }
    }
}
