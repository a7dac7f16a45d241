/*
 * Binds the unlock slot row (view type 2) of the contract wall list, showing the wrapper's unlock
 * value as the price text.
 */
package app.contract.wall.adapter

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.ContractInfoWrapper

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class AddContractProvider : BaseItemProvider<ContractInfoWrapper, BaseViewHolder>() {
    override fun viewType(): Int {
        return 2
    }

    override fun layout(): Int {
        return R.layout.list_item_contract_wall_add
    }

    override fun convert(helper: BaseViewHolder, wrapper: ContractInfoWrapper?, position: Int) {

        // A null wrapper shows the text "null", because toString on a null value returns that
        // string.
        helper
            .setText(
                R.id.unlock_price_txt,
                wrapper?.unlock.toString()
            )
    }
}
