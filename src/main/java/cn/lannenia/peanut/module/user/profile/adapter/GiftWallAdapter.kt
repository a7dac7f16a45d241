/*
 * Shows gift icons on the profile gift wall. Each item's icon is loaded with gift_icon_holder
 * passed as both drawable options of ImageOptions, and the icon view is cleared through the image
 * loader when its row is recycled.
 */
package cn.lannenia.peanut.module.user.profile.adapter

import app.image.ImageLoader
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.bean.keep.GiftBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.view.View

/**
 * @des: 礼物墙
 */
class GiftWallAdapter(data: List<GiftBean>) :
    BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.item_gift_wall_profile, data) {

    override fun convert(helper: BaseViewHolder, item: GiftBean) {

        var imageView = helper.getView<NetImageView>(R.id.gift_icon_iv)

        ImageLoaderHolder.getInstance().load(
            mContext,
            imageView,
            item.icon,
            ImageLoader.ImageOptions(
                R.drawable.gift_icon_holder,
                R.drawable.gift_icon_holder
            )
        )
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Runs after the row leaves the list, and the next convert loads a fresh icon into the
        // same view.
        ImageLoaderHolder.getInstance().clear(mContext, holder.getView<View>(R.id.gift_icon_iv))

    }

}
