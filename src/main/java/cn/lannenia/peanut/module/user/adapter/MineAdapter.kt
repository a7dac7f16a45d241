/*
 * Builds a multi-type list for a profile screen: each MineItem's itemType chooses which of four
 * registered providers draws its row, and the button provider gets the adapter's own item-click
 * listener.
 */
package cn.lannenia.peanut.module.user.adapter

import cn.lannenia.base.adapter.DefaultViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.MultipleItemRvAdapter

import app.mine.tab.MineItem
import app.mine.tab2.MineBaseInfoProvider
import app.mine.tab2.MineButtonProvider
import app.mine.tab2.MineItemProvider
import app.mine.tab2.MineVipProvider

class MineAdapter(list: List<MineItem>?) :
    MultipleItemRvAdapter<MineItem, DefaultViewHolder>(list) {
    init {
        // Sets up the provider delegate and calls registerItemProvider; without it no row type can
        // be bound.
        finishInitialize()
    }

    override fun getViewType(entity: MineItem): Int {
        return entity.itemType
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(MineBaseInfoProvider())
        mProviderDelegate.registerProvider(MineVipProvider())
        mProviderDelegate.registerProvider(MineItemProvider())
        mProviderDelegate.registerProvider(object : MineButtonProvider() {
            override fun getItemClickListener(): BaseQuickAdapter.OnItemClickListener {
                // Read at call time, so a listener set on the adapter after construction is the
                // one returned.
                return this@MineAdapter.onItemClickListener
            }

        })
    }
}
