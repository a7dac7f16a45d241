/*
 * Shows search results as QChatStarInfoBean rows with a name, an optional introduction and a cover
 * image; the adapter starts with null data, so results are supplied after construction.
 */
package cn.lannenia.peanut.module.qchat.adapter

import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 探险号搜索结果Adapter
 */
class QchatSearchAdapter : BaseQuickAdapter<QChatStarInfoBean, DefaultViewHolder>(
    R.layout.q_chat_search_item,
    null
) {

    override fun convert(helper: DefaultViewHolder, item: QChatStarInfoBean) {
        helper.setText(R.id.qchat_name_tv, item.name)
        helper.setText(R.id.qchat_desc_tv, item.introduction)
        // The introduction shows only when it is non-null and non-empty; an empty string hides the
        // view.
        helper.setGone(R.id.qchat_desc_tv, !item.introduction.isNullOrEmpty())
        val coverIv = helper.getView<RoundedImageView>(R.id.qchat_cover_iv)
        ImageLoaderHolder.getInstance().loadSimple(mContext, coverIv, item.cover)
    }
}
