/*
 * Shows recommended QChatStarInfoBean entries as item_planet_recommend rows with an icon, a name
 * and an introduction. A null bean leaves the row as it was, and no click listeners are added.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.ImageView
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.ArrayList

/**
 * 星球推荐
 */
class PlanetRecommendAdapter(qChatStarInfoArray: ArrayList<QChatStarInfoBean>) :
    BaseQuickAdapter<QChatStarInfoBean, DefaultViewHolder>(
        R.layout.item_planet_recommend,
        qChatStarInfoArray
    ) {
    override fun convert(helper: DefaultViewHolder, bean: QChatStarInfoBean?) {
        if (bean != null) {
            val avatarIv: ImageView = helper.getView<RoundedImageView>(R.id.planet_recommend_avatar_iv)
            // Loads the icon with the image view's own context rather than the adapter's mContext.
            ImageLoaderHolder.getInstance()
                .loadSimple(avatarIv.context, avatarIv, bean.icon)
            helper.setText(R.id.planet_recommend_name_txt, bean.name)
            helper.setText(R.id.planet_recommend_desc_txt, bean.introduction)
        }
    }


}
