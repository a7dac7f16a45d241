/*
 * Shows a mixed list of contract entries, starting empty, where each entry's type field chooses
 * which of three registered row providers draws it.
 */
package cn.lannenia.peanut.module.user.contract.adapter

import cn.lannenia.peanut.bean.ContractInfoWrapper

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

import app.contract.wall.adapter.AddContractProvider
import app.contract.wall.adapter.ContractWallProvider
import app.contract.wall.list.ContractWallEmptyProvider

class ContractWallAdapter : MultipleItemRvAdapter<ContractInfoWrapper, BaseViewHolder> {

    public constructor() : super(ArrayList()) {
        // This runs after the super constructor so that registerItemProvider has filled the
        // delegate before any row is bound.
        finishInitialize()
    }

    override fun getViewType(contract: ContractInfoWrapper): Int {
        return contract.type
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(ContractWallProvider())
        mProviderDelegate.registerProvider(ContractWallEmptyProvider())
        mProviderDelegate.registerProvider(AddContractProvider())
    }

}
