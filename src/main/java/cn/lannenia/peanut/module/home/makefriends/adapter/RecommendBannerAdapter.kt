/*
 * Shows banner beans by loading each imageUrl into the item's SVGAImageView through
 * ImageLoaderHolder. It is built without data, so items must be supplied later.
 */
package cn.lannenia.peanut.module.home.makefriends.adapter

import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.home.makefriend.BannersBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView

class RecommendBannerAdapter : BaseQuickAdapter<BannersBean, BaseViewHolder> {
    protected constructor() : super(R.layout.item_recommend_banner)

    public override fun convert(helper: BaseViewHolder, item: BannersBean?) {
        // A null item, or a null imageUrl, leaves the recycled image view unchanged.
        if (item == null) return
        helper.getView<SVGAImageView>(R.id.home_banner_image)?.let { imageView ->
            item.imageUrl?.let {
                ImageLoaderHolder.getInstance().loadImage(imageView.context, imageView, it)
            }
        }
    }
}
