/*
 * Shows gift slots where a null entry stands for an empty slot: a GiftBean loads its icon into the
 * rounded image and hides the placeholder, while null shows the placeholder image and hides the
 * icon.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.view.View
import android.widget.ImageView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.keep.GiftBean

import com.chad.library.adapter.base.BaseQuickAdapter

import app.image.ImageLoaderHolder

class DiyIncludeGiftAdapter(list: List<GiftBean?>?) :
    BaseQuickAdapter<GiftBean, DefaultViewHolder>(R.layout.item_diy_include_gift, list) {

    override fun convert(helper: DefaultViewHolder, bean: GiftBean?) {
        val giftIconIv = helper.getView<RoundedImageView>(R.id.gift_icon_iv)
        val pitIconIv = helper.getView<ImageView>(R.id.pit_icon_iv)
        if (bean != null) {
            // Both branches set both visibilities, so a reused holder does not keep the other
            // state's view showing.
            pitIconIv.visibility = View.GONE
            giftIconIv.visibility = View.VISIBLE
            ImageLoaderHolder.getInstance().loadSimple(mContext, giftIconIv, bean.icon)
        } else {
            giftIconIv.visibility = View.GONE
            pitIconIv.visibility = View.VISIBLE
        }
    }
}
