/*
 * Binds clue rows for the MC, who always sees the full clue text; the public flag only changes the
 * colors, the label text and the label background.
 */
package cn.lannenia.peanut.module.voiceroom.module.game

import app.gift.box.Clue
import app.common.ui.getColorCompat
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MCCluesAdapter : BaseQuickAdapter<Clue, BaseViewHolder>(R.layout.item_clue) {

    override fun convert(helper: BaseViewHolder, item: Clue) {
        helper.setText(R.id.clue_tv, item.clue)
        helper.setTextColor(R.id.clue_tv, getColorCompat(mContext, if (item.isPublic) R.color.color_90735f else R.color.color_372321))
                .setTextColor(R.id.public_tv, getColorCompat(mContext, if (item.isPublic) R.color.color_785943 else R.color.color_926e54))
                .setText(R.id.public_tv, if (item.isPublic) R.string.published else R.string.outward)
                .setBackgroundRes(R.id.public_tv, if (item.isPublic) 0 else R.drawable.shape_a68771_r12)
                .addOnClickListener(R.id.public_tv)
    }
}
