/*
 * Shows each GiftBean of a gift package as a row with its icon, name and an "x"-prefixed count.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.widget.ImageView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.GiftBean

import com.chad.library.adapter.base.BaseQuickAdapter

import app.image.ImageLoaderHolder

class DiyGiftPackageAdapter(list: List<GiftBean>?) : BaseQuickAdapter<GiftBean, DefaultViewHolder>(R.layout.item_diy_gift_package, list) {

    override fun convert(helper: DefaultViewHolder, bean: GiftBean?) {
        bean?.run {
            helper.getView<ImageView>(R.id.iv_icon).apply {
                ImageLoaderHolder.getInstance().loadSimple(mContext, this, bean.icon)
            }

            helper.setText(R.id.name_tv, bean.name)
            helper.setText(R.id.gift_num_tv, "x$giftNum")
            // The count shows only above one: giftNum 3 displays "x3", while giftNum 1 hides it; a
            // null bean binds nothing.
            helper.setVisible(R.id.gift_num_tv, giftNum > 1)
        }
    }
}
