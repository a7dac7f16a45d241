/*
 * Item provider for list view type 1 that inflates a fixed layout. convert is left empty, so
 * nothing from the item is bound to the row.
 */
package app.contract.wall.list

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class ContractWallEmptyProvider : BaseItemProvider<ContractInfoWrapper, BaseViewHolder>() {
    override fun viewType(): Int = 1

    override fun layout(): Int = R.layout.list_item_contract_wall_empty

    override fun convert(helper: BaseViewHolder, item: ContractInfoWrapper?, position: Int) {

    }
}
