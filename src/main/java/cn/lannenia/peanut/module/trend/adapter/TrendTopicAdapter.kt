/*
 * Binds each topic to a row with its cover image, title and description. The cover loads through
 * the shared ImageLoaderHolder instance using the image view's own context. A null bean leaves the
 * row as it was.
 */
package cn.lannenia.peanut.module.trend.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.TopicsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.image.ImageLoaderHolder

class TrendTopicAdapter(topicList: ArrayList<TopicsBean>) : BaseQuickAdapter<TopicsBean, DefaultViewHolder>(R.layout.item_trend_topic, topicList) {
    override fun convert(helper: DefaultViewHolder, bean: TopicsBean?) {
        if (bean != null) {
            val avatarImageView = helper.getView<RoundedImageView>(R.id.trendTopicAvatarIv)
            ImageLoaderHolder.getInstance().load(avatarImageView.context, avatarImageView, bean.cover)
            helper.setText(R.id.trendTopicNameTxt, bean.title)
            helper.setText(R.id.trendTopicDescTxt, bean.desc)
        }
    }
}
