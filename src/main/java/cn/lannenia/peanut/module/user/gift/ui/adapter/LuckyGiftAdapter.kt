/*
 * Binds lucky gift rows, treating a gift as acquired when its number is above 0; that single flag
 * drives the icon alpha and the selected state of the name, price and count texts.
 */
package cn.lannenia.peanut.module.user.gift.ui.adapter

import android.widget.TextView
import app.common.ui.EmptyOptions as createIconImageOptions
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.LuckyGiftsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LuckyGiftAdapter(giftGroupList: List<LuckyGiftsBean>) : BaseQuickAdapter<LuckyGiftsBean, BaseViewHolder>(R.layout.item_gift_lucky, giftGroupList) {

    override fun convert(helper: BaseViewHolder, item: LuckyGiftsBean) {
        // For number 2 the icon is fully opaque and the count shows the cumulative text with "2";
        // for 0 the icon drops to 0.4 alpha and the not-acquired text shows.
        val isActivated = item.number > 0

        // 礼物图片
        val imageView = helper.getView<RoundedImageView>(R.id.lucky_gift_img)
        ImageLoaderHolder.getInstance().loadImage(mContext, imageView, item.icon, createIconImageOptions())
        helper.setAlpha(R.id.lucky_gift_img, if (isActivated) 1.0f else 0.4f)

        // 礼物名称
        val nameTxt = helper.getView<TextView>(R.id.lucky_name_txt)
        nameTxt.text = item.name
        nameTxt.isSelected = isActivated

        // 礼物价格
        val priceTxt = helper.getView<TextView>(R.id.lucky_price_txt)
        priceTxt.text = priceTxt.context.getString(R.string.txt_gift_suit_money, item.price)
        priceTxt.isSelected = isActivated

        // 累计获得的个数
        val numTxt = helper.getView<TextView>(R.id.lucky_num_txt)
        numTxt.isSelected = isActivated
        // Reads the selected flag just set on this view, so the text follows isActivated.
        numTxt.text = if (numTxt.isSelected) numTxt.context.getString(
            R.string.txt_cumulative_collection,
            item.number.toString()
        ) else {
            numTxt.context.getString(R.string.txt_not_acquired)
        }
    }
}
