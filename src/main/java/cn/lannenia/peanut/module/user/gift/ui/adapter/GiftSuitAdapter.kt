/*
 * Binds each GiftGroupBean of a suit list into an item_gift_suit row: a background image with
 * suit-specific loading and error placeholders, the name, the amount tip and a collection badge
 * chosen by bindCollectState.
 */
package cn.lannenia.peanut.module.user.gift.ui.adapter

import android.widget.TextView
import app.common.ui.createOptions as createImageOptions
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.GiftGroupBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 套装-adapter
 */
class GiftSuitAdapter(giftGroupList: List<GiftGroupBean>) : BaseQuickAdapter<GiftGroupBean, BaseViewHolder>(R.layout.item_gift_suit, giftGroupList) {

    override fun convert(helper: BaseViewHolder, item: GiftGroupBean) {
        val imageView = helper.getView<RoundedImageView>(R.id.gift_suit_bg_img)
        ImageLoaderHolder.getInstance().loadImage(mContext, imageView, item.bg_url,
                createImageOptions(
                        R.drawable.space_load_gift_group,
                        R.drawable.space_error_gift_group
                ))
        bindCollectState(helper, item)
        helper.setText(R.id.gift_suit_name_txt, item.name)
        helper.setText(R.id.gift_suit_count_txt, item.amount_tip)
    }

    /**
     * A complete value of null counts as not complete, so the badge keeps the collecting text and
     * in-progress background until the flag is exactly true.
     */
    private fun bindCollectState(holder: BaseViewHolder, bean: GiftGroupBean) {
        val giftCollectionTxt = holder.getView<TextView>(R.id.gift_suit_icon_txt)
        giftCollectionTxt.text = if (bean.complete == true) {
            giftCollectionTxt.context.getString(R.string.txt_gift_collected)
        } else {
            giftCollectionTxt.context.getString(R.string.txt_gift_collecting)
        }
        giftCollectionTxt.setBackgroundResource(if (bean.complete == true) {
            R.drawable.icon_gift_have_over
        } else {
            R.drawable.icon_gift_have_ing
        })
    }
}
