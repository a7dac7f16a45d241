/*
 * Binds QuickCreateBean entries to item_quick_create, loading bean.image into the cover view and
 * filling the title and description texts.
 */
package cn.lannenia.peanut.module.qchat.adapter

import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.QuickCreateBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 快速创建星球adapter
 */
class QuickCreateListAdapter(data: List<QuickCreateBean>) :
    BaseQuickAdapter<QuickCreateBean, DefaultViewHolder>(R.layout.item_quick_create, data) {
    override fun convert(helper: DefaultViewHolder, bean: QuickCreateBean?) {
        if (bean != null) {
            val coverIv: RoundedImageView = helper.getView(R.id.quick_create_star_iv)
            ImageLoaderHolder.getInstance().loadSimple(
                mContext,
                coverIv,
                bean.image
            )
            helper.setText(R.id.quick_create_star_title_tv, bean.title)
            helper.setText(R.id.quick_create_star_desc_tv, bean.desc)
            // Both text views are hidden on every row even though their text is set just above,
            // which leaves the cover image as the only bound content shown.
            helper.setGone(R.id.quick_create_star_title_tv, false)
            helper.setGone(R.id.quick_create_star_desc_tv, false)
        }
    }
}
