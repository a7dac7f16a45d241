/*
 * Binds clue rows for audience members, so a clue's text is shown only once the clue is public. A
 * private clue shows a placeholder string, a muted color and a lock icon in its place.
 */
package cn.lannenia.peanut.module.voiceroom.module.game

import app.gift.box.Clue
import app.common.ui.getColorCompat
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudienceCluesAdapter : BaseQuickAdapter<Clue, BaseViewHolder>(R.layout.item_clue) {
    override fun convert(helper: BaseViewHolder, item: Clue) {
        // setGone shows a view when its flag is true. A public clue shows the published label and
        // hides the lock. A private clue hides the label and shows the lock, and the lock image is
        // cleared to 0 for public clues.
        helper.setText(R.id.clue_tv, if (item.isPublic) item.clue else mContext.getString(R.string.no_published_tip))
                .setTextColor(R.id.clue_tv, getColorCompat(mContext, if (item.isPublic) R.color.color_372321 else R.color.color_846651))
                .setTextColor(R.id.public_tv, getColorCompat(mContext, R.color.color_785943))
                .setText(R.id.public_tv, if (item.isPublic) R.string.published else R.string.outward)
                .setBackgroundRes(R.id.public_tv, if (item.isPublic) 0 else R.drawable.shape_a68771_r12)
                .setGone(R.id.public_tv, item.isPublic)
                .setGone(R.id.lock_iv, !item.isPublic)
                .setImageResource(R.id.lock_iv, if (!item.isPublic) R.drawable.lock else 0)
    }
}
