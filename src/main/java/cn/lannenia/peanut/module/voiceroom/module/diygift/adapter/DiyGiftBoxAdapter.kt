/*
 * Binds each GiftBox into a row of item_diy_gift_box, loading its icon and showing its title and
 * diamond text, with selection styling taken from the box's own isSelect. The adapter keeps no
 * selection state of its own, so a row's look changes only when that row is bound again.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.GiftBox

import com.chad.library.adapter.base.BaseQuickAdapter

import app.image.ImageLoaderHolder

class DiyGiftBoxAdapter(list: List<GiftBox>?) :
    BaseQuickAdapter<GiftBox, DefaultViewHolder>(R.layout.item_diy_gift_box, list) {

    /**
     * diamond is formatted into txt_diy_gift_box_diamond. isSelect drives both the gradient
     * background and the check icon, so the two always change together.
     */
    override fun convert(helper: DefaultViewHolder, box: GiftBox?) {
        // A null box skips every step below, so the row keeps whatever it last showed.
        box?.run {
            helper.getView<ImageView>(R.id.iv_icon).apply {
                ImageLoaderHolder.getInstance().loadSimple(mContext, this, box.icon)
            }
            helper.setText(R.id.name_tv, box.title)
            helper.setText(
                R.id.desc_tv,
                mContext.getString(R.string.txt_diy_gift_box_diamond, box.diamond)
            )
            // Both branches set a background, so a recycled row never keeps the previous row's
            // gradient.
            helper.getView<ConstraintLayout>(R.id.root_cl).setBackgroundResource(
                if (box.isSelect) R.drawable.shape_bf6ee6_to_7568f0_r12 else R.drawable.shape_8676eb_to_6365dd_r12
            )
            helper.setVisible(R.id.icon_select_iv, box.isSelect)
        }
    }

}
