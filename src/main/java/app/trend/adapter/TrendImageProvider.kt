/*
 * Binds one post image tile for TrendPostImageWrapper.TYPE_IMAGE: loads the wrapper's url into the
 * image view and registers both the image and its delete button for the adapter's child-click
 * callback, where the owner distinguishes preview from removal by view id.
 */
package app.trend.adapter

import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.TrendPostImageWrapper
import com.chad.library.adapter.base.provider.BaseItemProvider

class TrendImageProvider: BaseItemProvider<TrendPostImageWrapper, DefaultViewHolder>() {

    override fun layout(): Int {
        return R.layout.item_trend_post_image
    }

    override fun viewType(): Int {
        return TrendPostImageWrapper.TYPE_IMAGE
    }

    override fun convert(helper: DefaultViewHolder, item: TrendPostImageWrapper, position: Int) {
        val iv_image = helper.getView<NetImageView>(R.id.iv_image)
        ImageLoaderHolder.getInstance().loadImage(mContext, iv_image, item.url)
        helper.addOnClickListener(R.id.iv_image, R.id.iv_delete)
    }
}
