/*
 * Builds selectable rows for a list of contracts, each showing a shared prefix plus the contract's
 * name and highlighting those marked selected.
 */
package cn.lannenia.peanut.module.user.contract.adapter

import cn.mgg.planet.R
import cn.lannenia.im.bean.GiftContractInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ContractSelectAdapter(private val prefix: String?, list: MutableList<GiftContractInfo>?)
    : BaseQuickAdapter<GiftContractInfo, BaseViewHolder>(R.layout.item_contract_select,list) {
    override fun convert(helper: BaseViewHolder, item: GiftContractInfo) {
        helper.setText(R.id.desc_tv,prefix +"，为"+ item.name)
        // Selection styling follows item.select, so changing select and refreshing the row updates
        // the highlight.
        helper.itemView.isSelected = item.select
    }
}
