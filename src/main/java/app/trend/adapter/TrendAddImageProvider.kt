/*
 * Binds the add-image tile of a post image list under TrendPostImageWrapper.TYPE_ADD; it reads
 * nothing from the item and only registers the add button for the adapter's child-click callback.
 */
package app.trend.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.TrendPostImageWrapper
import com.chad.library.adapter.base.provider.BaseItemProvider

class TrendAddImageProvider : BaseItemProvider<TrendPostImageWrapper, DefaultViewHolder>() {

    override fun layout(): Int {
        return R.layout.item_trend_post_add
    }

    override fun viewType(): Int {
        return TrendPostImageWrapper.TYPE_ADD
    }

    override fun convert(helper: DefaultViewHolder, item: TrendPostImageWrapper?, position: Int) {
        helper.addOnClickListener(R.id.iv_add)
    }
}
