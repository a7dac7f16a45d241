/*
 * Fills one channel row from a ListBean through the holder's view lookups: the cover loads
 * item.icon with icon_channel_avatar passed for both image options, and the name, topic and unread
 * count go into their text views.
 */
package app.qchat.channel

import android.content.Context
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.mgg.planet.R

/**
 * Binds one channel row: cover, name, topic (hidden when empty) and unread count (hidden at 0).
 */
object ChannelChildrenBinder {
    fun bind(context: Context, helper: DefaultViewHolder, item: ListBean) {
        val cover: RoundedImageView = helper.getView(R.id.iv_channel_cover)
        ImageLoaderHolder.getInstance().load(
            context, cover, item.icon,
            ImageLoader.ImageOptions(R.drawable.icon_channel_avatar, R.drawable.icon_channel_avatar)
        )
        helper.setText(R.id.tv_channel_name, item.name)
        helper.setText(R.id.tv_channel_context, item.topic)
        helper.setGone(R.id.tv_channel_context, !item.topic.isNullOrEmpty())
        // The unread count is written as its decimal string, e.g. 12 becomes "12", and the same
        // view's visibility is then set from item.unread > 0.
        helper.setText(R.id.tv_notice_count, item.unread.toString())
        helper.setGone(R.id.tv_notice_count, item.unread > 0)
    }
}
