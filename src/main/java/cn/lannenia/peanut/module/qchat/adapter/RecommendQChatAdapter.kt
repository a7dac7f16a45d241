/*
 * Shows recommended QChatStarInfoBean cards whose background cycles through three drawables by
 * position, and fills in the cover, name and introduction when those views exist. Every bind also
 * reports a tracking event that carries the item's server_id.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.ImageView
import android.widget.TextView
import app.common.JSONObjectBuilder
import app.core.common.stat.EventTracker
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 推荐探险号
 */
class RecommendQChatAdapter(list: MutableList<QChatStarInfoBean>) :
    BaseQuickAdapter<QChatStarInfoBean, BaseViewHolder>(R.layout.item_home_qchat_rec, list) {

    /**
     * Order matters: the card at position p uses backgroundResIds[p % 3].
     */
    val backgroundResIds = listOf(
        R.drawable.star_bg1,
        R.drawable.star_bg2,
        R.drawable.star_bg3
    )

    override fun convert(helper: BaseViewHolder, item: QChatStarInfoBean) {
        val index = backgroundResIds.size
        // Example: adapterPosition 4 gives 4 % 3 = 1, so the card gets star_bg2; positions 0, 3
        // and 6 all get star_bg1.
        helper.itemView.setBackgroundResource(backgroundResIds[helper.adapterPosition % index])
        // getView is typed nullable here, so a layout without one of these ids simply skips that
        // field.
        helper.getView<ImageView?>(R.id.cover_iv)?.apply {
            ImageLoaderHolder.getInstance().loadSimple(mContext, this, item.cover)
        }
        helper.getView<TextView?>(R.id.qchat_name_tv)?.apply {
            text = item.name
        }
        helper.getView<TextView?>(R.id.desc_tv)?.apply {
            text = item.introduction
        }
        // Builds a JSON object string of the form {"star_id": server_id} for the event.
        val param = JSONObjectBuilder.build().put("star_id", item.server_id).create().toString()
        // Runs on every bind, so a card scrolled back into view is reported again.
        EventTracker.trackEvent(mContext, -212, 26, param)
    }
}
