/*
 * Shows contract wall entries on the profile, loading each item's avatar and its level icon into
 * the row's two image views. When a row is recycled, the image loader clears both views before the
 * row is bound again for another entry.
 */
package cn.lannenia.peanut.module.user.profile.adapter

import android.view.View
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.ContractInfoWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView

/**
 * @des: 契约室墙适配器
 */
class ContractWallAdapter(data: MutableList<ContractInfoWrapper>) :
        BaseQuickAdapter<ContractInfoWrapper, BaseViewHolder>(R.layout.item_contract_wall_profile, data) {

    override fun convert(helper: BaseViewHolder, item: ContractInfoWrapper) {
        ImageLoaderHolder.getInstance().loadSimple(mContext, helper.getView<NetImageView>(R.id.avatar_iv), item.avatar)
        // The icon is read through item.level, so each wrapper needs a level for this line to
        // bind.
        ImageLoaderHolder.getInstance().loadSimple(mContext, helper.getView<SVGAImageView>(R.id.contract_icon), item.level.icon)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        ImageLoaderHolder.getInstance().clear(mContext, holder.getView<View>(R.id.contract_icon))
        ImageLoaderHolder.getInstance().clear(mContext, holder.getView<View>(R.id.avatar_iv))
    }
}
