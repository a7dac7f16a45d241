/*
 * Binds GuideItem entries into the channel children row layout: an icon loaded with
 * icon_channel_avatar passed for both image options, the title, and the description.
 */
package cn.lannenia.peanut.module.qchat.adapter

import app.image.ImageLoader
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.GuideItem
import com.chad.library.adapter.base.BaseQuickAdapter

//星球指南
class NavigationListAdapter(item: MutableList<GuideItem>) :
    BaseQuickAdapter<GuideItem, DefaultViewHolder>(
        R.layout.q_chat_fragment_channel_children_item,
        item
    ) {

    override fun convert(helper: DefaultViewHolder, item: GuideItem?) {
        if (item == null) return
        // tv_notice_count belongs to the row layout shared with channel rows and is hidden on
        // every guide row.
        helper.setGone(R.id.tv_notice_count, false)
        val channelCoverIv: RoundedImageView = helper.getView(R.id.iv_channel_cover)
        ImageLoaderHolder.getInstance().load(
            mContext, channelCoverIv, item.icon, ImageLoader.ImageOptions(
                R.drawable.icon_channel_avatar,
                R.drawable.icon_channel_avatar
            )
        )
        helper.setText(R.id.tv_channel_name, item.title)
        helper.setText(R.id.tv_channel_context, item.desc)
        // The second argument of setGone is visibility, so tv_channel_context shows only for a
        // non-null, non-empty desc; for example, "" hides it even though the text was set just
        // above.
        helper.setGone(R.id.tv_channel_context, !item.desc.isNullOrEmpty())
    }
}
